/*
 * Fetches details for dynamicNo through getDetail and passes the unwrapped result into
 * viewModel.detailResult, building a new TimelineRequests on each call.
 */
package com.seldenor.activity.timeline.viewmodel

import com.seldenor.webservice.api.dynamic.TimelineRequests

internal class TimelineDetailViewModelRequestDetailTask(
    private val viewModel: TimelineDetailViewModel,
    private val dynamicNo: String
) {

    suspend fun execute() {
        viewModel.detailResult.postValue(TimelineRequests().getDetail(dynamicNo).unwrap())
    }

}
