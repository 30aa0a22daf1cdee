/*
 * Connects the chat list's refresh, scroll-to-load and retry events to ChatListFragment requests.
 * onComplete2 clears nextCursor and requests both the banner and the list, so the list starts from
 * the beginning. The scroll and retry paths call requestChatList without touching nextCursor.
 */
package com.seldenor.activity.chat.list

import app.widget.swipe.ActionCallback

import com.seldenor.ui.CustomRecyclerView

import refresh.RefreshListener as RefreshableCallback

import app.ui.common.RecyclerToggleListener

/**
 * Refresh, load-more and retry callbacks for [ChatListFragment].
 */
class ChatListLoadListener(
    private val kind: Int,
    private val fragment: ChatListFragment,
) : RefreshableCallback, RecyclerToggleListener, ActionCallback {
    override fun onComplete2() {
        fragment.nextCursor = null
        fragment.requestBanner()
        fragment.requestChatList()
    }

    /**
     * Both kind values behave the same way. When enabled is true, the custom scroll listener is
     * removed before the request, and a false value does nothing.
     */
    override fun setScrollable(view: CustomRecyclerView, enabled: Boolean) {
        when (kind) {
            1 -> {
                if (enabled) {
                    view.setCustomRecyclerViewScrollListener(null)
                    fragment.requestChatList()
                }
            }
            else -> {
                if (enabled) {
                    view.setCustomRecyclerViewScrollListener(null)
                    fragment.requestChatList()
                }
            }
        }
    }

    /**
     * The loading row is shown and the retry button hidden before the request starts.
     */
    override fun onRefresh() = onComplete2()

    override fun onLoadMore() {
        fragment.loadingViewType.visible = true
        fragment.retryButtonViewType.hasItems = false
        fragment.requestChatList()
    }
}
