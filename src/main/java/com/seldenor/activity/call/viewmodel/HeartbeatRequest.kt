/*
 * Sends a heartbeat for callId on the IO dispatcher. On success, it syncs elapsedSeconds to the
 * server's callTotalSec and stores nextHeartSec in maxRetries. startCallTimerLoop counts
 * maxRetries down to schedule the next heartbeat.
 */
package com.seldenor.activity.call.viewmodel

import com.seldenor.webservice.ResponseEntity
import com.seldenor.webservice.api.call.CallApi
import com.seldenor.webservice.api.call.CallHeartBeatEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun CallViewModel.heartbeatRequest() {
    val apiResult = withContext(Dispatchers.IO) {
        CallApi().callHeartBeat(callId.value).result
    }
    // Status ordinals: 0 = success, 1 = error, 2 = exception
    when (apiResult.status.ordinal) {
        0 -> (apiResult.data as ResponseEntity<CallHeartBeatEntity>?)?.data?.let {
            // This replaces the locally counted seconds, and a null total resets the display to
            // 00:00.
            elapsedSeconds = it.callTotalSec ?: 0
            // With the default 3, the loop's post-decrement reads 3, 2, 1, 0, so the next
            // heartbeat fires on the fourth tick.
            maxRetries = it.nextHeartSec ?: 3
        }

        1 -> errorData.value = apiResult.errorType!!
        2 -> exceptionData.value = apiResult
        else -> throw NoWhenBranchMatchedException()
    }
}
