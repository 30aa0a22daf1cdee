/*
 * Same behavior as ChatTabSelectListener, written with an expression body: only a newly selected
 * tab's position reaches the view model.
 */
package com.seldenor.activity.chat

import com.google.android.material.tabs.TabLayout

class ChatRoomTabSelectListener(private val activity: ChatRoomActivity) : TabLayout.OnTabSelectedListener {
  override fun onTabSelected(tab: TabLayout.Tab) = this.activity.viewModel.setSelectedTab(tab.position)
  override fun onTabUnselected(tab: TabLayout.Tab) {}
  override fun onTabReselected(tab: TabLayout.Tab) {}
}
