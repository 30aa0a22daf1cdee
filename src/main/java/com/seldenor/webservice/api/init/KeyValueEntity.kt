/*
 * Holds a no and word pair read from JSON, and bases equality and hashing on both strings.
 */
package com.seldenor.webservice.api.init

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class KeyValueEntity: Serializable {
    @SerializedName("no")
    private val no: String? = null

    @SerializedName("word")
    private val word: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other is KeyValueEntity) {
            val oo = other
             return this.no == oo.no && this.word == oo.word
           }
        return false
    }

    override fun hashCode(): Int {
        var result = no?.hashCode() ?: 0
        result = 31 * result + (word?.hashCode() ?: 0)
        // A constant false hash is folded in last. With both fields null the result is 31*0+1237 =
        // 1237, and equal objects still get equal hashes.
        result = 31 * result + false.hashCode()
        return result
    }

    override fun toString(): String {
        return "KeyValueEntity(no=$no, word=$word, isSelected=false)"
    }
}
