/*
 * Calls listLikes with dynamicNo and nextParams and passes the unwrapped result into
 * viewModel.likedByList. Because execute suspends, it must run inside a coroutine.
 */
package com.seldenor.activity.timeline.viewmodel

import com.seldenor.webservice.api.dynamic.TimelineRequests

internal class TimelineLikedByViewModelRequestLikedByListTask(
    private val viewModel: TimelineLikedByViewModel,
    private val dynamicNo: String,
    private val nextParams: String?
) {

    suspend fun execute() {
        viewModel.likedByList.postValue(TimelineRequests().listLikes(dynamicNo, nextParams).unwrap())
    }

}
