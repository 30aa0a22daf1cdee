/*
 * Calls CallApi.catch for callId on the IO dispatcher and, on success, stores the response's
 * agoraToken in talkTimer. Error and exception results go to errorData and exceptionData.
 */
package com.seldenor.activity.call.viewmodel

import com.seldenor.webservice.ResponseEntity
import com.seldenor.webservice.api.call.CallApi
import com.seldenor.webservice.api.call.CatchEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun CallViewModel.catchRequest() {
    val apiResult = withContext(Dispatchers.IO) {
        CallApi().`catch`(callId.value).result
    }
    // Status ordinals: 0 = success, 1 = error, 2 = exception
    when (apiResult.status.ordinal) {
        0 -> (apiResult.data as ResponseEntity<CatchEntity>?)?.data?.let {
            // A null token is stored as an empty string rather than keeping the previous value.
            talkTimer.value = it.agoraToken ?: ""
        }

        1 -> errorData.value = apiResult.errorType!!
        2 -> exceptionData.value = apiResult
        else -> throw NoWhenBranchMatchedException()
    }
}
