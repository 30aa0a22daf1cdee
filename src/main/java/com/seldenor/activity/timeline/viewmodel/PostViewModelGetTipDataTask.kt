/*
 * Calls addInfo on a new TimelineRequests and passes the unwrapped result into
 * viewModel.uploadResult.
 */
package com.seldenor.activity.timeline.viewmodel

import com.seldenor.webservice.api.dynamic.TimelineRequests

internal class PostViewModelGetTipDataTask(
    private val viewModel: PostViewModel
) {

    suspend fun execute() {
        viewModel.uploadResult.postValue(TimelineRequests().addInfo().unwrap())
    }

}
