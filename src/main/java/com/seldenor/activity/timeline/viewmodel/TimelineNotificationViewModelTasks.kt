/*
 * Suspend extension for TimelineNotificationViewModel that passes the listNotices data for
 * nextParams to notifications through i.
 */
package com.seldenor.activity.timeline.viewmodel

import com.seldenor.webservice.api.dynamic.TimelineRequests

internal suspend fun TimelineNotificationViewModel.requestTimelineNotificationListTask(nextParams: String?) {
    notifications.i(TimelineRequests().listNotices(nextParams).data)
}
