/*
 * Pushes a heartbeat event's level and experience into the level progress display, treating
 * missing values as zero.
 */
package com.seldenor.activity.chat

import com.seldenor.webservice.api.chat.HeartBeatEntity

internal suspend fun ChatRoomActivity.updateLevel(ev: HeartBeatEntity.HeartBeatDataEntity.Event) {
    val currentLevel = ev.level ?: 0
    val currentExp = ev.exp ?: 0L
    val nextLevel = ev.totalExp ?: 0L
    updateLevelProgress(currentExp, currentLevel, nextLevel)
    viewModel.quantity.value = ev.level ?: 0
}
