/*
 * Redraws the whole gift list each time the view model's selected index flow emits.
 */
package com.seldenor.activity.chat

/**
 * 收集选择的索引。
 */
private suspend fun ChatRoomActivity.collectSelectedIndex() {
    viewModel.selectedIndexFlow
        .collect {
            binding.itemList.adapter?.notifyDataSetChanged()
        }
}
