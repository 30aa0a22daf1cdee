/*
 * Sends message for dynamicNo through addMsg and passes the unwrapped result into
 * viewModel.replyResult, using a new TimelineRequests on each call.
 */
package com.seldenor.activity.timeline.viewmodel

import com.seldenor.webservice.api.dynamic.TimelineRequests

internal class TimelineDetailViewModelReplyTask(
    private val viewModel: TimelineDetailViewModel,
    private val dynamicNo: String,
    private val message: String
) {

    suspend fun execute() {
        viewModel.replyResult.postValue(TimelineRequests().addMsg(dynamicNo, message).unwrap())
    }

}
