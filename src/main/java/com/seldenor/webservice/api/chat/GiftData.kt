/*
 * Describes a gift parsed from JSON, and is Serializable so it can be passed whole wherever
 * java.io serialization is used. All eight fields are nullable with defaults, so Kotlin generates
 * a no-argument constructor: absent keys keep the defaults, while an explicit JSON null replaces
 * them with null. equals and hashCode use all eight fields in one order, with a null counting as 0
 * in the hash.
 */
package com.seldenor.webservice.api.chat

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class GiftData(
        @SerializedName("app") val app: String? = "",
        @SerializedName("gift_name") val giftName: String? = "",
        @SerializedName("no") val no: Int? = 0,
        @SerializedName("path") val path: String? = "",
        @SerializedName("pic_path") val picPath: String? = "",
        @SerializedName("price") val price: Int? = 0,
        @SerializedName("sort") val sort: Int? = 0,
        @SerializedName("status") val status: Int? = 0) : Serializable {

    /**
     * Example: if every field is null, each step is 31*0+0 and the result is 0. A boxed Int such
     * as price 5 adds its own value 5, because Int.hashCode returns the value itself.
     */
    override fun hashCode(): Int {
        var result = (this.app?.hashCode() ?: 0)
        result = 31 * result + (this.giftName?.hashCode() ?: 0)
        result = 31 * result + (this.no?.hashCode() ?: 0)
        result = 31 * result + (this.path?.hashCode() ?: 0)
        result = 31 * result + (this.picPath?.hashCode() ?: 0)
        result = 31 * result + (this.price?.hashCode() ?: 0)
        result = 31 * result + (this.sort?.hashCode() ?: 0)
        result = 31 * result + (this.status?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "GiftData(app=" + this.app + ", giftName=" + this.giftName + ", no=" + this.no + ", path=" + this.path + ", picPath=" + this.picPath + ", price=" + this.price + ", sort=" + this.sort + ", status=" + this.status + ")"
    }

    override fun equals(obj: Any?): Boolean {
        if (this === obj) return true
        if (obj !is GiftData) return false
        if (this.app != obj.app) return false
        if (this.giftName != obj.giftName) return false
        if (this.no != obj.no) return false
        if (this.path != obj.path) return false
        if (this.picPath != obj.picPath) return false
        if (this.price != obj.price) return false
        if (this.sort != obj.sort) return false
        if (this.status != obj.status) return false
        return true
    }


}
