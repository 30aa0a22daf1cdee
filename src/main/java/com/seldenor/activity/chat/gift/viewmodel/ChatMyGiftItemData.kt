/*
 * Holds one gift row, with display strings already formatted.
 */
package com.seldenor.activity.chat.gift.viewmodel

data class ChatMyGiftItemData(
    val id: String,
    val name: String,
    val photoUrl: String,
    val path: String?,
    val quantity: String,
    val getStatus: Boolean?
)
