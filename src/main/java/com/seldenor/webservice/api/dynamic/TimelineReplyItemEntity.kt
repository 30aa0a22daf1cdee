/*
 * Holds one record of the lists that listReplies returns, or the single reply that addReply
 * returns. Gson fills each field from its annotated JSON key and leaves it null when the key is
 * absent.
 */
package com.seldenor.webservice.api.dynamic

import com.seldenor.util.extension.isSameGender
import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class TimelineReplyItemEntity(
    @SerializedName("userNO")
    val userNo: String? = null,
    @SerializedName("pic")
    val pic: String? = null,
    @SerializedName("age")
    val age: String? = null,
    @SerializedName("nickname")
    val nickname: String? = null,
    @SerializedName("reMsg")
    val reMsg: String? = null,
    @SerializedName("dynamicMsgTime")
    val dynamicMsgTime: String? = null,
    @SerializedName("sex")
    private val sex: String? = null,
    @SerializedName("pic_frame")
    val picFrame: String? = null
) : Serializable {
    /**
     * Returns false when sex is null; otherwise isSameGender decides.
     */
    fun hasValidSex(): Boolean = sex != null && sex.isSameGender()
}
