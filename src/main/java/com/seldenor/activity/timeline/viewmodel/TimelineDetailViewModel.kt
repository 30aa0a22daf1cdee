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

    fun requestTimelineDetailTask(dynamicNo: String) { viewModelScope.launch { fetchTimelineDetail(dynamicNo) } }

    /**
     * nextParams may be null and is passed unchanged to the reply-list fetch.
     */
    fun requestTimelineDetailReplyListTask(dynamicNo: String, nextParams: String?) {
        viewModelScope.launch { fetchTimelineDetailReplyList(dynamicNo, nextParams) }
    }

    fun addLike(dynamicNO: String) { viewModelScope.launch { addLikeTask(dynamicNO) } }

    fun reply(dynamicNO: String, message: String) { viewModelScope.launch { replyTask(dynamicNO, message) } }
}
