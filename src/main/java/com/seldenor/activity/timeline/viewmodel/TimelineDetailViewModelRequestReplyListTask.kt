/*
 * Fetches messages for dynamicNo through listMessages, with nextParams forwarded exactly as given,
 * and passes the unwrapped result into viewModel.replyListResult.
 */
package com.seldenor.activity.timeline.viewmodel

import com.seldenor.webservice.api.dynamic.TimelineRequests

internal class TimelineDetailViewModelRequestReplyListTask(
    private val viewModel: TimelineDetailViewModel,
    private val dynamicNo: String,
    private val nextParams: String?
) {

    suspend fun execute() {
        viewModel.replyListResult.postValue(TimelineRequests().listMessages(dynamicNo, nextParams).unwrap())
    }

}
