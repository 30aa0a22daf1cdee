/*
 * Calls CallApi.call on the IO dispatcher, then routes the result by status ordinal: success
 * passes the calling-check data to applyCallingCheck and may start the waiting timer, while error
 * and exception results go to their own LiveData fields.
 */
package com.seldenor.activity.call.viewmodel

import com.seldenor.webservice.ResponseEntity
import com.seldenor.webservice.api.call.CallApi
import com.seldenor.webservice.api.call.CallingCheckEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun CallViewModel.callRequest() {
    val apiResult = withContext(Dispatchers.IO) {
        // Both values are force-unwrapped, so they must be set before this runs.
        CallApi().call(waitingTime.value!!, userName.value!!).result
    }
    // Status ordinals: 0 = success, 1 = error, 2 = exception
    when (apiResult.status.ordinal) {
        0 -> (apiResult.data as ResponseEntity<CallingCheckEntity>?)?.data?.let {
            applyCallingCheck(it)
            // Comparing with false means a null likeCount does not start the timer.
            if (likeCount.value == false) {
                startCallWaitingTimer()
            }
        }

        1 -> errorData.value = apiResult.errorType!!
        2 -> exceptionData.value = apiResult
        else -> throw NoWhenBranchMatchedException()
    }
}
