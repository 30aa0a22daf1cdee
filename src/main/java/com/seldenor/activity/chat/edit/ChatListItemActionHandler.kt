/*
 * The callback of the editable chat list: it gets the tapped row's entity, its position and the
 * action string that EditChatListItemClickListener sends.
 */
package com.seldenor.activity.chat.edit

import com.seldenor.webservice.api.chat.ChatListItemEntity

typealias ChatListItemActionHandler = (item: ChatListItemEntity, position: Int, action: String) -> Unit
