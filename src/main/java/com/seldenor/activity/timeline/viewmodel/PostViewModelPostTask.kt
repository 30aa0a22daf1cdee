/*
 * Sends a new timeline entry through addTimeline and passes the unwrapped response into
 * viewModel.uploadProgress.
 */
package com.seldenor.activity.timeline.viewmodel

import com.seldenor.webservice.api.dynamic.TimelineRequests

internal class PostViewModelPostTask(
    private val viewModel: PostViewModel,
    private val content: String?,
    private val photoPath: String
) {

    suspend fun execute() {
        // Surrounding whitespace is trimmed from content, and null content is sent as null.
        viewModel.uploadProgress.postValue(TimelineRequests().addTimeline(content?.trim(), photoPath).unwrap())
    }

}
