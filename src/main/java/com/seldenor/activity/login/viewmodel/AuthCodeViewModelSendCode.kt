/*
 * Asks the server to check the number and send a code, and on success starts a 60-second resend
 * countdown.
 */
package com.seldenor.activity.login.viewmodel

import android.os.SystemClock
import com.seldenor.webservice.api.singup.SignUpApi
import unnamed.Status

suspend fun AuthCodeViewModel.sendCodeTask(phone: String, countryCode: String) {

    val signUpApi = SignUpApi()
    val result = signUpApi.checkMobile(phone, countryCode)
    val apiResult = result.apiResult

    when (apiResult.status) {
        Status.SUCCESS -> {
            // elapsedRealtime ignores wall-clock changes, so at 100000 the deadline is 160000.
            // postValue is queued, so checkResult may be delivered first.
            countdownDeadline.postValue(SystemClock.elapsedRealtime() + 60_000L)
        }

        else -> {}
    }

    checkResult.value = apiResult
}
