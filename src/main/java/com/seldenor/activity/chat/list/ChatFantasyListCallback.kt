/*
 * Reloads the AI characters' list, on pull-to-refresh and from the retry row.
 */
package com.seldenor.activity.chat.list

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import refresh.RefreshListener

class ChatFantasyListCallback(private val activity: ChatFantasyListActivity) :
    SwipeRefreshLayout.OnRefreshListener, RefreshListener {
    override fun onRefresh() = activity.requestChatFantasyList()
}
