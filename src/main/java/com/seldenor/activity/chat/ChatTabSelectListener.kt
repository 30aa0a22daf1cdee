/*
 * Passes the position of a newly selected tab to the chat room view model; unselect and reselect
 * are ignored, so tapping the current tab changes nothing.
 */
package com.seldenor.activity.chat

import com.google.android.material.tabs.TabLayout

class ChatTabSelectListener(private val activity: ChatRoomActivity) : TabLayout.OnTabSelectedListener {
  override fun onTabSelected(tab: TabLayout.Tab) {
    this.activity.viewModel.setSelectedTab(tab.position)
  }
  override fun onTabUnselected(tab: TabLayout.Tab) {}
  override fun onTabReselected(tab: TabLayout.Tab) {}
}
