/*
 * Fetches the daily pick list off the main thread and sends the result to one of three LiveData
 * fields, chosen by response status. Observers watch the field for the case they handle: the list
 * on success, the error type, or the whole response for an API error.
 */
package com.seldenor.activity.home.lobby.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.seldenor.webservice.ErrorType
import com.seldenor.webservice.ResponseEntity
import com.seldenor.webservice.api.call.DailyPickApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ApiResult as ApiResponse
import unnamed.Status

class DailyPickViewModel : ViewModel() {
    val dailyPicks = MutableLiveData<List<Any>>()
    val picksResponse = MutableLiveData<ApiResponse<*>>()
    val errorType = MutableLiveData<ErrorType>()

    fun loadDailyPicks() {
        viewModelScope.launch {
            // The network call and the conversion both run on the IO dispatcher. withContext
            // suspends here and then resumes on viewModelScope's dispatcher to branch on the
            // response.
            val response = withContext(Dispatchers.IO) {
                DailyPickApi().getDailyPicks().toApiResponse()
            }
            when (response.status) {
                Status.SUCCESS -> {
                    // A null entity or null data both publish an empty list, so dailyPicks never
                    // receives null from this branch.
                    val responseEntity = response.data as ResponseEntity<*>?
                    dailyPicks.postValue(responseEntity?.data as List<Any>? ?: emptyList())
                }
                Status.FAILURE -> {
                    errorType.postValue(response.errorType!!)
                }
                Status.ERROR -> {
                    picksResponse.postValue(response)
                }
            }
        }
    }
}
