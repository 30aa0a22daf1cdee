/*
 * Stands in for a lambda chosen by index. index 0 maps a KeywordItemEntity to its noValue text,
 * using !! so that null throws. index 1 passes a mutable map to h1.d_2, index 2 returns the
 * argument unchanged, and index 3 returns k0.h_2.b. Indices 4 to 9 pass a Char to one of the
 * kotlin.time functions. Indices 10 and 11 return the context element if it is a u_2 or an x0_2,
 * otherwise null, and any other index requires Unit and returns Unit. An argument of the wrong
 * type throws ClassCastException.
 */
package com.seldenor.webservice.api.profile.task

import com.seldenor.webservice.api.profile.AllKeywordEntity
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.u_2
import kotlinx.coroutines.x0_2

// Runs the function selected by index on the given argument.
class MappingFunction(val index: Int): (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when(index){
            0 -> (p1 as AllKeywordEntity.KeywordItemEntity?)!!.noValue.toString()
            1 -> {
                val map: MutableMap<String, Any> = p1 as MutableMap<String, Any>
                h1.d_2(map)
            }
            2 -> {
                p1
            }
            3 -> {
                p1 as Void?
                k0.h_2.b
            }
            4 -> {
                p1 as Char
                kotlin.time.b(p1)
            }
            5 -> {
                p1 as Char
                kotlin.time.e(p1)
            }
            6 -> {
                p1 as Char
                kotlin.time.c(p1)
            }
            7 -> {
                p1 as Char
                kotlin.time.a(p1)
            }
            8 -> {
                p1 as Char
                kotlin.time.f(p1)
            }
            9 -> {
                p1 as Char
                kotlin.time.d(p1)
            }
            10 -> {
                p1 as CoroutineContext.Element
                // The hard cast requires a CoroutineContext.Element, while the safe cast turns a
                // different element type into null rather than an exception.
                p1 as? u_2
            }
            11 -> {
                p1 as CoroutineContext.Element
                p1 as? x0_2
            }
            else -> {
                p1 as Unit
                Unit
            }
        }
    }
}
