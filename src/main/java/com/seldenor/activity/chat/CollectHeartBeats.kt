/*
 * Feeds application-wide heartbeat events to a HeartBeatCollector bound to this activity.
 */
package com.seldenor.activity.chat

import com.seldenor.SeldeNorApplication

internal suspend fun ChatRoomActivity.collectHeartBeats() {
    (application as SeldeNorApplication).heartBeatEvents.collect(HeartBeatCollector(this))
}
