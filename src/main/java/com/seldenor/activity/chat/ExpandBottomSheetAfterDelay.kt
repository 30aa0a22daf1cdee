/*
 * Expands the action bottom sheet after a 100 ms pause, suspending the caller's coroutine
 * meanwhile.
 */
package com.seldenor.activity.chat

import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlinx.coroutines.delay

/**
 * 延迟展开底部表单。
 */
internal suspend fun ChatRoomActivity.expandBottomSheetAfterDelay() {
    // 延迟 100 毫秒
    delay(100)
    BottomSheetBehavior.from(binding.actionLayout).state = BottomSheetBehavior.STATE_EXPANDED
}
