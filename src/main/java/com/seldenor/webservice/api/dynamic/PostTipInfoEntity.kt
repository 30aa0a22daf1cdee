/*
 * Serializable, Gson-mapped holder for a JSON "provision" object made of three nullable strings:
 * title, description and descriptionRed. The class sets no values itself, so they come only from
 * deserialization. Both classes compare, hash and print by field value, so copies parsed from the
 * same JSON count as equal.
 */
package com.seldenor.webservice.api.dynamic

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class PostTipInfoEntity : Serializable {
    @SerializedName("provision")
    val provisionEntity: ProvisionEntity? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PostTipInfoEntity) return false
        val that = other
        if (provisionEntity != that.provisionEntity) return false
        return true
    }

    override fun hashCode(): Int {
        // A missing provision hashes to 0, which agrees with equals, where two null provisions
        // match.
        return provisionEntity?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "PostTipInfoEntity(provisionEntity=$provisionEntity)"
    }

    class ProvisionEntity : Serializable {
        @SerializedName("title")
        val title: String? = null

        @SerializedName("description")
        val description: String? = null

        @SerializedName("descriptionRed")
        val descriptionRed: String? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ProvisionEntity) return false
            val that = other
            if (title != that.title) return false
            if (description != that.description) return false
            if (descriptionRed != that.descriptionRed) return false
            return true
        }

        override fun hashCode(): Int {
            // A null field adds 0, and each step multiplies by 31. For example, only title "a"
            // (hash 97) gives (97*31+0)*31+0 = 93217.
            var result = title?.hashCode() ?: 0
            result = 31 * result + (description?.hashCode() ?: 0)
            result = 31 * result + (descriptionRed?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "ProvisionEntity(title=$title, description=$description, descriptionRed=$descriptionRed)"
        }
    }
}
