/*
 * Handles ChatListFragment events as one-argument observer callbacks, with kind deciding how data
 * is cast and used. Kind 0 reacts to init data: it reloads the list when VIP status changes and
 * toggles the chat item view type. Kind 1 handles a refresh event, and any other kind handles a
 * clear-unread event. Both of those act only on true and hand false back to their event holder
 * first.
 */
package com.seldenor.activity.chat.list

import com.seldenor.webservice.api.chat.ChatListItemEntity
import com.seldenor.webservice.api.init.InitEntity

/**
 * Observer callbacks for [ChatListFragment]; [kind] selects the handled event.
 */
class ChatListDataCallback(
    private val kind: Int,
    private val fragment: ChatListFragment,
) : Function1<Any?, Unit> {
    override fun invoke(data: Any?) {
        when (kind) {
            0 -> {
                val fragment = fragment
                val entity = data as InitEntity?
                val vip = entity?.vip
                // A null entity or null VIP leaves hasLoaded untouched and skips the reload check.
                if (vip != null) {
                    val hasVip = vip.show
                    // The list reloads only when the stored status and the new one differ. For
                    // example, hasLoaded false and an active VIP trigger a reload from a cleared
                    // cursor, and hasLoaded then becomes true. A second event with the same status
                    // does nothing.
                    if (fragment.hasLoaded xor hasVip) {
                        fragment.binding?.refreshLayout?.isRefreshing = true
                        fragment.nextCursor = null
                        fragment.requestChatList()
                    }
                    fragment.hasLoaded = hasVip
                }

                // Enabled only when the chat flag is exactly true. A null entity or null flag
                // disables it.
                fragment.chatItemViewType.hasItems = entity?.aiChat == true
                fragment.binding?.recyclerView?.adapter?.notifyDataSetChanged()
            }
            1 -> {
                if (data as Boolean) {
                    com.seldenor.data.AppSettingsState.chatListRefreshEvent.value = false
                    fragment.binding?.refreshLayout?.isRefreshing = true
                    fragment.nextCursor = null
                    fragment.requestChatList()
                }
            }
            else -> {
                // Only the first element of each itemsByDate value is reset. The list is then
                // redrawn once, after every count is zeroed.
                if (data as Boolean) {
                    com.seldenor.data.AppSettingsState.clearUnreadEvent.value = false
                    fragment.itemsByDate.forEach { (_, teste) ->
                        teste.originalItem.setUnreadCount(0)
                    }
                    fragment.binding?.recyclerView?.adapter?.notifyDataSetChanged()
                }
            }
        }
    }
}
