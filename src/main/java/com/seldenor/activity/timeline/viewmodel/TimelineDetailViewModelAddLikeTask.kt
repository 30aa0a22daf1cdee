/*
 * Sends a like for dynamicNo through addLike and passes the unwrapped response into
 * viewModel.likeResult.
 */
package com.seldenor.activity.timeline.viewmodel

import com.seldenor.webservice.api.dynamic.TimelineRequests

internal class TimelineDetailViewModelAddLikeTask(
    private val viewModel: TimelineDetailViewModel,
    private val dynamicNo: String
) {

    suspend fun execute() {
        viewModel.likeResult.postValue(TimelineRequests().addLike(dynamicNo).unwrap())
    }

}
