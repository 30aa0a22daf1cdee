/*
 * Merges one heartbeat event into the message map keyed by its timestamp, then hides the
 * empty-state layout and scrolls to the end.
 */
package com.seldenor.activity.chat

import com.seldenor.webservice.api.chat.HeartBeatEntity
import java.util.Date

internal suspend fun ChatRoomActivity.applyHeartBeatEvent(ev: HeartBeatEntity.HeartBeatDataEntity.Event) {
    viewModel.clearUnread()

    val date = Date(ev.ts)
    // Messages are keyed by their timestamp Date, so an event with a known ts replaces the shown
    // entry instead of adding a duplicate.
    if (messageMap.containsKey(date)) {
        val data = ev.toChatRoomData()
        parseMessageContent(data)
        val old = messageMap[date]
        if (old != null) {
            // keep the local files of the message already shown
            messageMap[date] = data.copy(
                localPhotoFile = old.localPhotoFile,
                localVideoCoverFile = old.localVideoCoverFile,
                localVideoFile = old.localVideoFile,
                localAudioFile = old.localAudioFile
            )
            refreshMessageDates()
        }
    } else {
        val data = ev.toChatRoomData()
        parseMessageContent(data)
        messageMap[date] = data
        refreshMessageDates()
    }

    hideNoDataLayout()
    scrollToBottom()
}
