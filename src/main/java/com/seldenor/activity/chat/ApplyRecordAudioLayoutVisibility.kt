/*
 * Hides the audio recording layout, first waiting 100 ms when focus was gained, which suspends the
 * calling coroutine.
 */
package com.seldenor.activity.chat

import com.seldenor.util.extension.hide
import kotlinx.coroutines.delay

/**
 * 应用录制音频布局的可见性。
 *
 * @param hasFocus 是否获得焦点
 */
private suspend fun ChatRoomActivity.applyRecordAudioLayoutVisibility(hasFocus: Boolean) {
    if (hasFocus) {
        // 获得焦点时先延迟 100 毫秒
        delay(100)
    }
    binding.activityChatRoomRecordAudioLayout.hide()
}
