/*
 * Holds one contact-us message row, either a request or a reply.
 */
package com.seldenor.activity.other.adapter

data class ContactUsItemEntity(
    val type: Int,
    val date: String,
    val content: String,
    val hasReplyItem: Boolean = false,
    val isLastItem: Boolean = false,
    val link: String? = null
)
