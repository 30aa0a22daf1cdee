/*
 * Deletes the timeline item for dynamicNo through deleteTimeline and passes the unwrapped result
 * into viewModel.deleteResult.
 */
package com.seldenor.activity.timeline.viewmodel

import com.seldenor.webservice.api.dynamic.TimelineRequests

internal class TimelineGridViewModelDeleteTimelineTask(
    private val viewModel: TimelineGridViewModel,
    private val dynamicNo: String
) {

    suspend fun execute() {
        viewModel.deleteResult.postValue(TimelineRequests().deleteTimeline(dynamicNo).unwrap())
    }

}
