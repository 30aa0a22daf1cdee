/*
 * Sends the view model's selected gift with the count parsed from the name text, and hides the
 * gift bottom sheet only when sending succeeds.
 */
package com.seldenor.activity.chat

import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * 发送选中的礼物。
 */
internal suspend fun ChatRoomActivity.sendSelectedGift() {
    val selectedGift = viewModel.selectedGift.value
    val giftCount = binding.nameText.text.toString().toInt()
    // With no gift selected, nothing is sent and the sheet stays as it is.
    if (selectedGift == null) {
        return
    }
    if (viewModel.sendGift(selectedGift, giftCount)) {
        // 礼物发送成功，隐藏礼物面板
        BottomSheetBehavior.from(binding.actionLayout).state = BottomSheetBehavior.STATE_HIDDEN
    }
}
