/*
 * Starts the talk for callId on the IO dispatcher. On success, it seeds the pay and heartbeat
 * countdowns from the server, with defaults of 60 and 3, and stores the response type in
 * waitingTime. These are set before startCallTimer is called.
 */
package com.seldenor.activity.call.viewmodel

import com.seldenor.webservice.ResponseEntity
import com.seldenor.webservice.api.call.CallApi
import com.seldenor.webservice.api.call.StartCallEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun CallViewModel.startTalkRequest() {
    val apiResult = withContext(Dispatchers.IO) {
        CallApi().startTalk(callId.value).result
    }
    // Status ordinals: 0 = success, 1 = error, 2 = exception
    when (apiResult.status.ordinal) {
        0 -> (apiResult.data as ResponseEntity<StartCallEntity>?)?.data?.let {
            talkTimeout = it.nextPaySec ?: 60
            maxRetries = it.nextHeartSec ?: 3
            // type must be non-null in a successful response, or this throws before startCallTimer
            // is reached.
            waitingTime.value = it.type!!
            startCallTimer()
        }

        1 -> errorData.value = apiResult.errorType!!
        2 -> exceptionData.value = apiResult
        else -> throw NoWhenBranchMatchedException()
    }
}
