/*
 * Drives the set-new-password screen. The form state is seeded as empty and invalid, and the two
 * actions launch suspend work in viewModelScope whose results are exposed through LiveData fields.
 */
package com.seldenor.activity.login.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class SetNewPasswordViewModel: ViewModel() {
    private val mutableFormState = MutableLiveData<SetPasswordFormState>()
    val formState: MutableLiveData<SetPasswordFormState> = mutableFormState

    init {
        // Gives observers an initial invalid state before any input is validated.
        mutableFormState.value = SetPasswordFormState(null, null, null, false)
    }

    val sendCodeResult = MutableLiveData<Any?>()
    val chkResult = MutableLiveData<Any?>()

    val lastSendTime = MutableLiveData(-1L)

    /**
     * The coroutine is tied to viewModelScope, so it is cancelled when the ViewModel is cleared.
     */
    fun checkForgotCode(mobile: String, countryCode: String, code: String, password: String, chkPassword: String) {
        viewModelScope.launch {
            forgotChk(mobile, countryCode, code, password, chkPassword)
        }
    }

    fun sendVerificationCode(phone: String, countryCode: String) {
        viewModelScope.launch {
            sendCode(phone, countryCode)
        }
    }

}
