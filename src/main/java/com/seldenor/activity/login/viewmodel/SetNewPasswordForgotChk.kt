/*
 * Sends all five fields to LoginRepository.forgotCheck and stores the returned value in
 * sendCodeResult, replacing any earlier result even when the new value is null.
 */
package com.seldenor.activity.login.viewmodel

import com.seldenor.data.login.LoginRepository

/**
 * SetNewPasswordViewModel 的忘記密碼檢查：
 * 上傳 mobile、countryCode、code、password、chkPassword 五個欄位，結果寫入 sendCodeResult。
 */
suspend fun SetNewPasswordViewModel.forgotChk(
    mobile: String,
    countryCode: String,
    code: String,
    password: String,
    chkPassword: String,
) {
    sendCodeResult.value =
        LoginRepository.forgotCheck(mobile, countryCode, code, password, chkPassword).value
}
