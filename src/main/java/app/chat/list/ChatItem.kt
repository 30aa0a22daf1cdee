/*
 * Pairs a chat list entry with a nullable PPL used for display.
 */
package app.chat.list

import com.seldenor.webservice.api.chat.ChatListItemEntity
import com.seldenor.webservice.api.chat.PPL

data class ChatItem(
    val originalItem: ChatListItemEntity,
    val ppl: PPL?
)
