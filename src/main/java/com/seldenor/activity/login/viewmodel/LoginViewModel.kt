/*
 * Runs login-screen requests in viewModelScope coroutines and passes each repository reply through
 * d() before handing it to one of two MutableLiveData holders. init refreshes the FCM token
 * before fetching init data into versionCheckResult. login and thirdLogin both report into
 * loginResult, so the holder alone does not show which of them produced a value.
 */
package com.seldenor.activity.login.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData as q0_2
import androidx.lifecycle.viewModelScope
import com.seldenor.data.login.LoginRepository
import com.seldenor.helper.AppNavigationHelper
import kotlinx.coroutines.launch

class LoginViewModel : ViewModel() {

    val loginResult = q0_2<Any?>()
    val versionCheckResult = q0_2<Any?>()

    fun init() {
        viewModelScope.launch {
            AppNavigationHelper.refreshFcmToken(false)
            LoginRepository.instance.fetchInit().d().let {
                this@LoginViewModel.versionCheckResult.value = it
            }
        }
    }

    fun login(phoneNumber: String, password: String, mobileCountryCode: String) {
        viewModelScope.launch {
            LoginRepository.instance.login(phoneNumber, password, mobileCountryCode).d().let {
                this@LoginViewModel.loginResult.value = it
            }
        }
    }

    /**
     * Sends only the third-party UUID, with no phone number, password or country code.
     */
    fun thirdLogin(thirdUUID: String) {
        viewModelScope.launch {
            LoginRepository.instance.thirdLogin(thirdUUID).d().let {
                this@LoginViewModel.loginResult.value = it
            }
        }
    }
}
