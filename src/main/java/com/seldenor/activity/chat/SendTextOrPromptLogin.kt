/*
 * Sends the typed text when the user's level meets the required level. Otherwise it hides the
 * keyboard, shows a toast and opens a dialog one second later.
 */
package com.seldenor.activity.chat

import android.widget.Toast
import com.seldenor.R
import com.seldenor.data.login.LoginRepository
import com.seldenor.helper.AppNavigationHelper
import kotlinx.coroutines.delay

/**
 * 发送文本消息或提示登录。
 */
private suspend fun ChatRoomActivity.sendTextOrPromptLogin() {
    // A missing required level falls back to 0.
    if (LoginRepository.isLevelAtLeast(userInfo?.settingHoney?.chat?.honey ?: 0)) {
        // 用户等级允许发送消息，发送消息
        val feedContent = binding.inputEdit.text.toString()
        if (feedContent.isNotBlank()) {
            requestSendTextTask(feedContent)
            binding.inputEdit.setText("")
        }
        return
    }
    // 用户等级不允许发送消息，弹出提示
    hideKeyboard()
    Toast.makeText(this, R.string.SeldeNor_string00000443, Toast.LENGTH_SHORT).show()
    delay(1000)
    AppNavigationHelper.showDialog(this)
}
