/*
 * Feeds a running count into levelLiveData from a one-second fixed-period ticker held in
 * chatChannel, then cancels the ticker.
 */
package com.seldenor.activity.chat

import kotlinx.coroutines.channels.TickerMode
import kotlinx.coroutines.channels.ticker

/**
 * 按下录音后定时器控制
 */
internal suspend fun ChatRoomActivity.runRecordingTimer() {
    chatChannel = ticker(1000, mode = TickerMode.FIXED_PERIOD)
    var index = 0
    for (tick in chatChannel!!) {
        // The count is raised before use, so values 1 to 32 are passed and the loop ends after
        // about 32 seconds.
        levelLiveData.value = ++index
        if (index > 31) break
    }
    chatChannel?.cancel()
}
