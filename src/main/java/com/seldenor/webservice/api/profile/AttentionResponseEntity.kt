/*
 * Holds Gson's parse of an attention response: a match flag, message-box flags and an optional
 * cooldown block read from the "cd" key.
 */
package com.seldenor.webservice.api.profile

import com.google.gson.annotations.SerializedName

/**
 * Absent keys leave the flags false and likeCD null.
 */
data class AttentionResponseEntity(
    @SerializedName("match")
    val match: Boolean? = false,
    @SerializedName("attentionMsgBox")
    val attentionMsgBox: Boolean? = false,
    @SerializedName("attentionMsgBoxClose")
    val attentionMsgBoxClose: Boolean? = false,
    @SerializedName("cd")
    val likeCD: LikeCDEntity? = null,
) {
    // Prints the cooldown field under the label "likeCDEntity"
    override fun toString(): String {
        return "AttentionResponseEntity(match=$match, attentionMsgBox=$attentionMsgBox, attentionMsgBoxClose=$attentionMsgBoxClose, likeCDEntity=$likeCD)"
    }
}
