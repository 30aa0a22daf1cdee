/*
 * Sets the gift adapter's userPoint to the level and rebinds all items, skipping any adapter that
 * is not a GiftAdapter.
 */
package com.seldenor.activity.chat

import app.chat.ui.GiftAdapter

/**
 * 更新礼物适配器等级。
 *
 * @param level 等级
 */
internal fun ChatRoomActivity.updateGiftAdapterLevel(level: Int) {
    val adapter = binding.itemList.adapter.takeIf { it is GiftAdapter } ?: return
    (adapter as GiftAdapter).userPoint = level
    adapter.notifyDataSetChanged()
}
