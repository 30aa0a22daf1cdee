/*
 * Holds the interest and topic keyword lists decoded by Gson, and either list is null when its key
 * is absent. Items are Serializable and compare by no and type only.
 */
package com.seldenor.webservice.api.profile

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AllKeywordEntity(

    @SerializedName("interest")
    val interest: List<KeywordItemEntity>?,
    @SerializedName("topic")
    val topic: List<KeywordItemEntity>?) {

    class KeywordItemEntity : Serializable {
        @SerializedName("no")
        val no = 0

        @SerializedName("type")
        val type = 0

        @SerializedName("word")
        val word: String? = null

        /**
         * Selection state, left out of equals and hashCode so toggling it never moves an item
         * inside a HashSet.
         */
        var isSelected = false


        fun getNoValue() = this.no
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as KeywordItemEntity

            if (no != other.no) return false
            if (type != other.type) return false

            return true
        }

        /**
         * Example: no=3 and type=2 give 31*3+2 = 95, so the hash matches equals, which also
         * ignores word.
         */
        override fun hashCode(): Int {
            var result = no
            result = 31 * result + type
            return result
        }

        override fun toString(): String {
            return "KeywordItemEntity(no=$no, type=$type, word=$word, isSelected=$isSelected)"
        }

    }
}
