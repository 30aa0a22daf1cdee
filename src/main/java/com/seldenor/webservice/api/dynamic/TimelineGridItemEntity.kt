/*
 * Serializable, Gson-mapped grid cell that pairs a dynamicNO with a dynamicPic string. It is
 * compared and hashed by both values, so equal pairs collapse in sets and maps.
 */
package com.seldenor.webservice.api.dynamic

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class TimelineGridItemEntity : Serializable {
    @SerializedName("dynamicNO")
    val dynamicNO: String? = null

    @SerializedName("dynamicPic")
    val dynamicPic: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TimelineGridItemEntity) return false
        val that = other
        if (dynamicNO != that.dynamicNO) return false
        if (dynamicPic != that.dynamicPic) return false
        return true
    }

    override fun hashCode(): Int {
        // A null field adds 0, so an item with both fields missing hashes to 0.
        var result = dynamicNO?.hashCode() ?: 0
        result = 31 * result + (dynamicPic?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TimelineGridItemEntity(dynamicNO=$dynamicNO, dynamicPic=$dynamicPic)"
    }


}
