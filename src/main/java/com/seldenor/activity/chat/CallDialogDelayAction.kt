/*
 * Shows a toast, suspends 800 ms without blocking the main thread, then opens the dialog;
 * cancelling the coroutine during the wait skips the dialog.
 */
package com.seldenor.activity.chat

import android.widget.Toast
import com.seldenor.R
import com.seldenor.helper.AppNavigationHelper
import kotlinx.coroutines.delay

// ChatRoomActivity 内通话弹窗相关私有方法
internal suspend fun ChatRoomActivity.showCallDialogAfterDelay() {
    Toast.makeText(
        this,
        R.string.SeldeNor_string00000443,
        Toast.LENGTH_SHORT
    ).show()
    delay(800)
    AppNavigationHelper.showDialog(this@showCallDialogAfterDelay)
}
