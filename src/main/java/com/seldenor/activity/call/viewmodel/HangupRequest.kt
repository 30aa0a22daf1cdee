/*
 * Ends the given call on the IO dispatcher. On success, it records showLikePop in isRinging and
 * sets the flags that stop both timer loops. Error and exception results go to their LiveData
 * fields.
 */
package com.seldenor.activity.call.viewmodel

import com.seldenor.webservice.ResponseEntity
import com.seldenor.webservice.api.call.CallApi
import com.seldenor.webservice.api.call.EndCallEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun CallViewModel.hangupRequest(callNo: String) {
    val apiResult = withContext(Dispatchers.IO) {
        CallApi().endCall(callNo).result
    }
    // Status ordinals: 0 = success, 1 = error, 2 = exception
    when (apiResult.status.ordinal) {
        0 -> {
            (apiResult.data as ResponseEntity<EndCallEntity>?)?.data?.let {
                // isRinging becomes false when showLikePop is null, and the run block also sets it
                // to false when the body or its data is null.
                isRinging.value = it.showLikePop ?: false
            } ?: run { isRinging.value = false }

            // Both loops run only while their flag is false, so startCallWaitingTimerLoop and
            // startCallTimerLoop exit at their next check.
            timerRunning = true
            waitingRunning = true
        }

        1 -> errorData.value = apiResult.errorType!!
        2 -> exceptionData.value = apiResult
        else -> throw NoWhenBranchMatchedException()
    }
}
