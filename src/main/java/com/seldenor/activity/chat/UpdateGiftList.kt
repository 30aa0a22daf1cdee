/*
 * Replaces the gift list adapter's items with the given list and redraws it; when no adapter is
 * set, only the invalidate runs.
 */
package com.seldenor.activity.chat

import android.util.Log
import app.chat.ui.GiftAdapter
import com.seldenor.webservice.api.profile.GiftItemEntity

internal suspend fun ChatRoomActivity.updateGiftList(it: List<GiftItemEntity>) {
    binding.itemList.adapter?.let { adapter ->
        adapter as GiftAdapter
        Log.d("ChatRoomActivity", "onCreate: collect ${it.count()}")
        val selected = viewModel.selectedGiftFlow.value
        // A selection already on the adapter wins, and the view model's selection only fills an
        // empty one.
        if (adapter.selectedGift == null) {
            adapter.selectedGift = selected
        }
        adapter.items.clear()
        adapter.items.addAll(it)
        adapter.notifyDataSetChanged()
    }
    binding.itemList.invalidate()
}
