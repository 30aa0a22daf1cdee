/*
 * Launches each liked-by list request for a dynamicNo and nextParams in viewModelScope, so it
 * stops when the ViewModel is cleared.
 */
package com.seldenor.activity.timeline.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class TimelineLikedByViewModel : ViewModel() {

    val likedByList = MutableLiveData<Any?>()

    fun requestTimelineLikedByList(dynamicNo: String, nextParams: String?) {
        viewModelScope.launch { TimelineLikedByViewModelRequestLikedByListTask(this@TimelineLikedByViewModel, dynamicNo, nextParams).execute() }
    }
}
