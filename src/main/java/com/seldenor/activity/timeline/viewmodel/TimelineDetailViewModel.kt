/*
 * Backs a timeline detail screen. Each public method launches its own coroutine in viewModelScope,
 * and the results are kept in four public LiveData fields. Nothing here serializes calls, so two
 * quick likes or replies can run at the same time.
 */
package com.seldenor.activity.timeline.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class TimelineDetailViewModel : ViewModel() {

    val detailResult = MutableLiveData<Any?>()
    val replyListResult = MutableLiveData<Any?>()
    val likeResult = MutableLiveData<Any?>()
    val replyResult = MutableLiveData<Any?>()

    fun requestTimelineDetailTask(dynamicNo: String) { viewModelScope.launch { TimelineDetailViewModelRequestDetailTask(this@TimelineDetailViewModel, dynamicNo).execute() } }

    /**
     * nextParams may be null and is passed unchanged to the reply-list fetch.
     */
    fun requestTimelineDetailReplyListTask(dynamicNo: String, nextParams: String?) {
        viewModelScope.launch { TimelineDetailViewModelRequestReplyListTask(this@TimelineDetailViewModel, dynamicNo, nextParams).execute() }
    }

    fun addLike(dynamicNO: String) { viewModelScope.launch { TimelineDetailViewModelAddLikeTask(this@TimelineDetailViewModel, dynamicNO).execute() } }

    fun reply(dynamicNO: String, message: String) { viewModelScope.launch { TimelineDetailViewModelReplyTask(this@TimelineDetailViewModel, dynamicNO, message).execute() } }
}
