/*
 * Loads a user's grid timeline and deletes grid entries, running each request in viewModelScope.
 */
package com.seldenor.activity.timeline.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.seldenor.webservice.api.dynamic.TimelineGridItemEntity
import kotlinx.coroutines.launch

class TimelineGridViewModel : ViewModel() {

    val gridResult = MutableLiveData<Any?>()
    val deleteResult = MutableLiveData<Any?>()

    fun requestUserGridTimelineTask(userId: String?, nextParams: String?) {
        viewModelScope.launch { TimelineGridViewModelRequestUserGridTask(this@TimelineGridViewModel, userId, nextParams).execute() }
    }

    fun deleteTimeline(item: TimelineGridItemEntity) {
        // An item whose dynamicNO is null is skipped without any signal: no coroutine starts and
        // deleteResult is not changed.
        item.dynamicNO?.let { viewModelScope.launch { TimelineGridViewModelDeleteTimelineTask(this@TimelineGridViewModel, it).execute() } }
    }
}
