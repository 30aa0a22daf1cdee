/*
 * Keeps the code-send, code-check, form and countdown LiveData for mobile verification. The
 * network work is handed to sendCodeTask and checkMobileCodeTask, each launched in viewModelScope
 * with this view model passed in.
 */
package com.seldenor.activity.login.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import unnamed.ApiResult

class AuthCodeViewModel() : ViewModel() {

    val mobileCheckState: MutableLiveData<MobileCheckFormState?> =
        MutableLiveData()

    // 發送驗證碼結果
    val sendCodeResult = MutableLiveData<ApiResult<*>?>()
    /**
     * This getter returns the same object as sendCodeResult, not a copy.
     */
    val sendCodeResultLive: MutableLiveData<ApiResult<*>?> get() = sendCodeResult

    // 檢查驗證碼結果
    val checkResult = MutableLiveData<ApiResult<*>?>()

    // all of value need to check
    val formState = MutableLiveData<FormState?>()

    // live data of value
    val formStateLive: MutableLiveData<FormState?> get() = formState

    // ───── SMS 倒數 ─────
    val countdownDeadline = MutableLiveData<Long?>(-1L)

    init {
        // Starts from a default FormState, so isDataValid is false until it is replaced.
        formState.value = FormState()
    }

    fun checkMobileCode(mobile: String, countryCode: String, code: String, password: String) {
        viewModelScope.launch {
            // The launch is cancelled with viewModelScope when the view model is cleared.
            checkMobileCodeTask(mobile, countryCode, code, password)
        }
    }


    fun sendCode(phone: String, countryCode: String) {
        viewModelScope.launch {
            sendCodeTask(phone, countryCode)
        }
    }
}
