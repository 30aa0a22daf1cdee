/*
 * Serializable, Gson-mapped timeline entry holding the poster's userNO, pic, age and nickname. It
 * also holds the entry's dynamicNO, time, description, picture, like and message counts, like
 * state and pic_frame. The strings are fixed after parsing, while the counts and isLike are var
 * and can be updated in place. equals, hashCode and toString cover every field.
 */
package com.seldenor.webservice.api.dynamic

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class TimelineItemEntity : Serializable {
    @SerializedName("userNO")
    val userNo: String? = null

    @SerializedName("pic")
    val pic: String? = null

    @SerializedName("age")
    val age: String? = null

    @SerializedName("nickname")
    val nickname: String? = null

    @SerializedName("dynamicNO")
    val dynamicNO: String? = null

    @SerializedName("dynamicTime")
    val dynamicTime: String? = null

    @SerializedName("description")
    val description: String? = null

    @SerializedName("dynamicPic")
    val dynamicPic: String? = null

    /**
     * totalLike, totalMsg and isLike are part of equals and hashCode, so changing them changes the
     * hash. Do not change them while the item is a key in a HashSet or HashMap.
     */
    @SerializedName("totalLike")
    var totalLike = 0

    @SerializedName("totalMsg")
    var totalMsg = 0

    @SerializedName("isLike")
    var isLike = false

    /**
     * The JSON key pic_frame differs from the property name, so this annotation is what maps it.
     */
    @SerializedName("pic_frame")
    val picFrame: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TimelineItemEntity) return false
        val that = other
        if (userNo != that.userNo) return false
        if (pic != that.pic) return false
        if (age != that.age) return false
        if (nickname != that.nickname) return false
        if (dynamicNO != that.dynamicNO) return false
        if (dynamicTime != that.dynamicTime) return false
        if (description != that.description) return false
        if (dynamicPic != that.dynamicPic) return false
        if (totalLike != that.totalLike) return false
        if (totalMsg != that.totalMsg) return false
        if (isLike != that.isLike) return false
        if (picFrame != that.picFrame) return false
        return true
    }

    override fun hashCode(): Int {
        var result = userNo?.hashCode() ?: 0
        result = 31 * result + (pic?.hashCode() ?: 0)
        result = 31 * result + (age?.hashCode() ?: 0)
        result = 31 * result + (nickname?.hashCode() ?: 0)
        result = 31 * result + (dynamicNO?.hashCode() ?: 0)
        result = 31 * result + (dynamicTime?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (dynamicPic?.hashCode() ?: 0)
        // Int counts are added as they are, and the Boolean uses its hashCode. With all strings
        // null, totalLike 1, totalMsg 0 and isLike false (1237), the steps give 1, then 31, then
        // 961+1237 = 2198, then 68138.
        result = 31 * result + totalLike
        result = 31 * result + totalMsg
        result = 31 * result + isLike.hashCode()
        result = 31 * result + (picFrame?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TimelineItemEntity(userNo=$userNo, pic=$pic, age=$age, nickname=$nickname, dynamicNO=$dynamicNO, dynamicTime=$dynamicTime, description=$description, dynamicPic=$dynamicPic, totalLike=$totalLike, totalMsg=$totalMsg, isLike=$isLike, picFrame=$picFrame)"
    }


}
