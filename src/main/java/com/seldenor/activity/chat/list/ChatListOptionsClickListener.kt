/*
 * The long-press menu of a chat list row: item 0 pins or unpins the conversation, item 1 marks it
 * read and item 2 deletes it; the list then shows the change.
 */
package com.seldenor.activity.chat.list

import android.content.DialogInterface
import androidx.lifecycle.lifecycleScope
import app.chat.list.ChatItem
import com.seldenor.helper.AppNavigationHelper
import com.seldenor.webservice.api.chat.ChatApi
import kotlinx.coroutines.launch
import unnamed.Status

/**
 * pinned is the row's current state; menu item 0 flips it, unpinning through delFavorite or
 * pinning through favorite.
 */
class ChatListOptionsClickListener(
    private val pinned: Boolean,
    private val fragment: ChatListFragment,
    private val item: ChatItem,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // The dialog closes before the request starts, so a second tap cannot send the choice
        // again.
        dialog.dismiss()
        val userNo = item.originalItem.getUserId()
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            // Any index other than 0 and 1 falls through to deleteMessage.
            val result = when (which) {
                0 -> if (pinned) ChatApi().delFavorite(userNo) else ChatApi().favorite(userNo)
                1 -> ChatApi().clearUnread(arrayOf(userNo))
                else -> ChatApi().deleteMessage(arrayOf(userNo))
            }
            // Only after the server accepts the change is the local row updated to match, so a
            // failed request leaves the list as it was.
            when (result.status) {
                Status.SUCCESS -> {
                    when (which) {
                        0 -> item.originalItem.favorite = if (pinned) 0 else 1
                        1 -> item.originalItem.setUnreadCount(0)
                        else -> {
                            // The row is removed from items and its userNo key from itemsByDate,
                            // so a later page or a heartbeat does not show it again.
                            fragment.items.remove(item)
                            fragment.itemsByDate.remove(userNo)
                        }
                    }
                    fragment.binding?.recyclerView?.adapter?.notifyDataSetChanged()
                }
                // FAILURE and ERROR leave the row and the list unchanged.
                Status.FAILURE -> fragment.showError(result.errorType!!, true)
                Status.ERROR -> AppNavigationHelper.handleApiError(fragment.requireContext(), result.code, result.message)
            }
        }
    }
}
