/*
 * Requests the next pay period for callId on the IO dispatcher. On success, it resets the pay
 * countdown and stores the noticeBuyHoney flag and text in isCallAccepted and isTalkStarted. Error
 * and exception results go to errorData and exceptionData.
 */
package com.seldenor.activity.call.viewmodel

import com.seldenor.R
import com.seldenor.util.extension.getStringRes
import com.seldenor.webservice.ResponseEntity
import com.seldenor.webservice.api.call.CallApi
import com.seldenor.webservice.api.call.CallPayEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun CallViewModel.payRequest() {
    val apiResult = withContext(Dispatchers.IO) {
        CallApi().callPay(callId.value).result
    }
    // Status ordinals: 0 = success, 1 = error, 2 = exception
    when (apiResult.status.ordinal) {
        0 -> (apiResult.data as ResponseEntity<CallPayEntity>?)?.data?.let {
            // With the default 60, startCallTimerLoop reads 60 down to 0 over 61 ticks, so the
            // next payRequest comes about 61 seconds later.
            talkTimeout = it.nextPaySec ?: 60

            // A null noticeBuyHoney or a null show leaves this false.
            isCallAccepted.value = it.noticeBuyHoney?.show == true

            // If no word is supplied, a fixed string resource is used.
            isTalkStarted.value =
                it.noticeBuyHoney?.word ?: getStringRes(R.string.SeldeNor_string00000470)
        }

        1 -> errorData.value = apiResult.errorType!!
        2 -> exceptionData.value = apiResult
        else -> throw NoWhenBranchMatchedException()
    }
}
