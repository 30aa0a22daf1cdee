/*
 * Rebuilds the gift tab bar from a list of titles, one tab with a custom view per title, and
 * attaches a new selection listener.
 */
package com.seldenor.activity.chat

import com.seldenor.R

internal suspend fun ChatRoomActivity.updateGiftTabs(it: List<String>) {
    binding.tabLayout.apply {
        // Clearing first keeps repeated emissions from stacking duplicate tabs.
        removeAllTabs()
        for (title in it) {
            val tab = newTab()
            tab.customView = layoutInflater.inflate(R.layout.view_chat_gift_tab, null)
            tab.text = title
            addTab(tab)
        }
        setOnTabSelectedListener(ChatRoomTabSelectListener(this@updateGiftTabs))
    }
}
