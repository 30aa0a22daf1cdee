/*
 * Calls listUsers with userNo and nextParams, with nextParams forwarded exactly as given, and
 * passes the unwrapped result into viewModel.gridResult.
 */
package com.seldenor.activity.timeline.viewmodel

import com.seldenor.webservice.api.dynamic.TimelineRequests

internal class TimelineGridViewModelRequestUserGridTask(
    private val viewModel: TimelineGridViewModel,
    private val userNo: String?,
    private val nextParams: String?
) {

    suspend fun execute() {
        viewModel.gridResult.postValue(
            TimelineRequests().listUsers(userNo, nextParams).unwrap()
        )
    }

}
