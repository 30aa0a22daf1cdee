/*
 * Serializable chat list entry; title is private, unlike the other properties.
 */
package com.seldenor.activity.chat.list.adapter

import java.io.Serializable

data class ChatFantasyListItem(
    val id: String,
    val photoUrl: String,
    private val title: String,
    val message: String,
    val name: String
) : Serializable
