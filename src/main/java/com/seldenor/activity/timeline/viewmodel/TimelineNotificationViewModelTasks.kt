/*
 * Suspend extension for TimelineNotificationViewModel that posts the listNotices result for
 * nextParams to notificationList, and the block that the view model launches to run it.
 */
package com.seldenor.activity.timeline.viewmodel

import com.seldenor.webservice.api.dynamic.TimelineRequests
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

internal suspend fun TimelineNotificationViewModel.requestTimelineNotificationListTask(nextParams: String?) {
    notificationList.postValue(TimelineRequests().listNotices(nextParams))
}

/** The block TimelineNotificationViewModel.requestTimelineNotificationList launches, under the name the Java file builds it by. */
class `TimelineNotificationViewModel$requestTimelineNotificationList$1`(
    val viewModel: TimelineNotificationViewModel,
    val nextParams: String?,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.requestTimelineNotificationListTask(nextParams)
}
