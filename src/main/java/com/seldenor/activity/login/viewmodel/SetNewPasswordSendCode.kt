/*
 * Requests a forgot-password code and, only on SUCCESS, posts a deadline of elapsedRealtime plus
 * 60 seconds to lastSendTime.
 */
package com.seldenor.activity.login.viewmodel

import android.os.SystemClock
import com.seldenor.data.login.LoginRepository
import unnamed.Status

/**
 * SetNewPasswordViewModel 發送驗證碼 — `LoginRepository.forgotSend(phone, countryCode).value`，
 * SUCCESS 後啟動 60 秒倒數。
 */
suspend fun SetNewPasswordViewModel.sendCode(phone: String, countryCode: String) {
    val result = LoginRepository.forgotSend(phone, countryCode).value
    if (result?.status == Status.SUCCESS) {
        lastSendTime.postValue(SystemClock.elapsedRealtime() + 60_000L)
    }
    // A null result leaves chkResult unchanged; a non-null one is stored whatever its status.
    result?.let { chkResult.value = it }
}
