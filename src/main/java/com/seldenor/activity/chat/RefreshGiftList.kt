/*
 * Asks the gift list adapter, when one is set, to rebind every item.
 */
package com.seldenor.activity.chat

/**
 * 刷新礼物列表。
 */
private fun ChatRoomActivity.refreshGiftList() {
    binding.itemList.adapter?.notifyDataSetChanged()
}
