/*
 * Gson model for the getReply response. Each list entry pairs one submitted application with its
 * replies, and unread is a count.
 */
package com.seldenor.webservice.api.contact

import com.google.gson.annotations.SerializedName

data class ContactUsReplyDataEntity(

    @SerializedName("list")
    val list : List<ContactUsListItemEntity>,
    @SerializedName("unread")
    val unread : Int,

) {

    /**
     * reply is a list, so one application can carry zero or more replies.
     */
    data class ContactUsListItemEntity(
        @SerializedName("application")
        val requestItemEntity : ContactUsRequestItemEntity,
        @SerializedName("reply")
        val reply : List<ContactUsReplyItemEntity>,
    )

    data class ContactUsRequestItemEntity(
        @SerializedName("desc")
        val desc : String,
        @SerializedName("dt")
        val dt : String,
    )

    /**
     * Each reply adds a link next to its content and timestamp string.
     */
    data class ContactUsReplyItemEntity(
        @SerializedName("content")
        val content : String,
        @SerializedName("dt")
        val dt : String,
        @SerializedName("link")
        val link : String,
    )

}
