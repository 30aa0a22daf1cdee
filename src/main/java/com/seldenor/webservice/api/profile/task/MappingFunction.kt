/*
 * Stands in for a lambda chosen by index. index 0 maps a KeywordItemEntity to its number as text
 * (the chat list's keyword picker uses it as KeywordItemTransform), using !! so that null throws.
 * index 2 returns the argument unchanged, and any other index requires Unit and returns Unit (the
 * audio recorder passes 12 as a callback that does nothing). The shrinker merged library lambdas
 * into the same class (indices 1 and 3 to 11: kotlin.time and kotlinx.coroutines internals); no app
 * code reaches them and they need classes that can't be had, so they are left out. An argument of
 * the wrong type throws ClassCastException.
 */
package com.seldenor.webservice.api.profile.task

import com.seldenor.webservice.api.profile.AllKeywordEntity

// Runs the function selected by index on the given argument.
class MappingFunction(val index: Int): (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when(index){
            0 -> (p1 as AllKeywordEntity.KeywordItemEntity?)!!.no.toString()
            2 -> {
                p1
            }
            else -> {
                p1 as Unit
                Unit
            }
        }
    }
}
