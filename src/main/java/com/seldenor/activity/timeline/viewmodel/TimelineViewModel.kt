/*
 * Calls TimelineRequests directly for the main list, the attention list and likes, and passes each
 * response's data to the matching LiveData field through i. A new TimelineRequests is built for
 * every call, and each launch runs independently in viewModelScope.
 */
package com.seldenor.activity.timeline.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.seldenor.webservice.api.dynamic.TimelineRequests
import kotlinx.coroutines.launch

class TimelineViewModel : ViewModel() {
    private val _uiState = MutableLiveData<Any?>()
    private val events = MutableLiveData<Any?>()
    val mainList = MutableLiveData<Any?>()
    val likeList = MutableLiveData<Any?>()
    val addLikeResult = MutableLiveData<Any?>()

    fun requestTimelineMainList(nextParams: String?) {
        viewModelScope.launch {
            mainList.postValue(TimelineRequests().listTimeline(nextParams))
        }
    }

    fun requestTimelineLikeList(nextParams: String?) {
        viewModelScope.launch {
            // likeList is filled from listAttention, not from a like endpoint.
            likeList.postValue(TimelineRequests().listAttention(nextParams))
        }
    }

    fun addLike(dynamicNO: String) {
        viewModelScope.launch {
            addLikeResult.postValue(TimelineRequests().addLike(dynamicNO))
        }
    }
}
