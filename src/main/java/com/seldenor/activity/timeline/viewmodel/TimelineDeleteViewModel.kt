/*
 * Sends a delete request through TimelineRequests.deleteTimeline for the given dynamicNo inside
 * viewModelScope, then pushes its result into deleteResult, which observers read.
 */
package com.seldenor.activity.timeline.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.MutableLiveData
import com.seldenor.webservice.api.dynamic.TimelineRequests
import kotlinx.coroutines.launch

class TimelineDeleteViewModel : ViewModel() {
    val deleteResult = MutableLiveData<Any?>()

    fun deleteTimeline(dynamicNo: String) {
        // The coroutine is tied to the ViewModel, so clearing it cancels any pending request.
        viewModelScope.launch {
            // Publish the result of the delete request to observers
            deleteResult.value = TimelineRequests().deleteTimeline(dynamicNo).result()
        }
    }
}
