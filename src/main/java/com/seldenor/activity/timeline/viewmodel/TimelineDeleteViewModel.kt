/*
 * Sends a request through DynamicService's dislikeTimeline for the given dynamicNo inside
 * viewModelScope, then pushes its result into deleteResult, which observers read.
 */
package com.seldenor.activity.timeline.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.seldenor.webservice.api.dynamic.DynamicService
import kotlinx.coroutines.launch
import unnamed.ValueHolder
import unnamed.ValueHolderImpl

class TimelineDeleteViewModel : ViewModel() {
    val deleteResult: ValueHolder = ValueHolderImpl()

    fun deleteTimeline(dynamicNo: String) {
        // The coroutine is tied to the ViewModel, so clearing it cancels any pending request.
        viewModelScope.launch {
            // Publish the result of the delete request to observers
            deleteResult.update(DynamicService().dislikeTimeline(dynamicNo).result())
        }
    }
}
