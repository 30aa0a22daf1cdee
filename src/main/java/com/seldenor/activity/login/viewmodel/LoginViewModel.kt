/*
 * Backs the login screen. The public methods launch suspend work in viewModelScope, which is
 * cancelled when the ViewModel is cleared, and results are exposed through LiveData fields for the
 * screen to observe. loginDataChanged runs synchronously and publishes one LoginFormState per
 * call, exposed read-only through loginForm. login and thirdLogin both report into loginResult, so
 * the holder alone does not show which of them produced a value; init and continueLogin refresh
 * the FCM token before fetching init data into versionCheckResult.
 */
package com.seldenor.activity.login.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.seldenor.R
import com.seldenor.data.CountryCodeRepository
import com.seldenor.data.login.LoginRepository
import com.seldenor.helper.AppNavigationHelper
import com.seldenor.util.extension.isValidMobileNumber
import com.seldenor.webservice.api.init.InitApi2
import kotlinx.coroutines.launch
import java.util.regex.Pattern

class LoginViewModel : ViewModel() {
    val loginResult = MutableLiveData<Any?>()

    private val mutableLoginForm = MutableLiveData<LoginFormState>()
    val loginForm: LiveData<LoginFormState> = mutableLoginForm

    val versionCheckResult = MutableLiveData<Any?>()
    val countryCodeList = MutableLiveData<Any?>()
    suspend fun getCountryCodeList() {
        // Assigning value must happen on the main thread, so call this from a main-dispatcher
        // coroutine.
        countryCodeList.value = CountryCodeRepository.loadCountryCodes(true)
    }

    fun init() {
        viewModelScope.launch { loginInit() }
    }

    /** After a login request succeeded: the same init fetch, whose result moves the screen on. */
    fun continueLogin() = init()

    fun login(phoneNumber: String, mobileCountryCode: String, password: String) {
        viewModelScope.launch {
            // Arguments go as phone, password, then country code, which differs from this method's
            // parameter order.
            loginCoroutine(phoneNumber,password, mobileCountryCode)
        }
    }

    /**
     * Builds a new InitApi2 on each call and returns the payload to the caller instead of posting
     * it.
     */
    suspend fun versionCheck() : Any? {
        val api = InitApi2()
        val result = api.checkVersion()
        return result.data
    }

    fun loginDataChanged(phoneNumber: String, country: String, password: String) {
        // The phone is checked first and the method returns early, so at most one error is set and
        // an invalid phone hides any password error.
        if (!phoneNumber.isValidMobileNumber(country)) {
            mutableLoginForm.value = LoginFormState(phoneError = R.string.SeldeNor_string00000099, passwordError = null)
            return
        }
        // Password: 6-16 word characters with at least one letter and one digit
        if (password.isBlank() || !Pattern.compile("(?=.*[a-zA-Z])(?=.*[0-9])[\\w]{6,16}").matcher(password).matches()) {
            // Reached when the pattern fails: "abcdef" has no digit and a 17-character password is
            // too long. "abc_12" passes because \w allows underscores.
            mutableLoginForm.value = LoginFormState(phoneError = null, passwordError = R.string.SeldeNor_string00000100 , isDataValid = false)
            return
        }
        mutableLoginForm.value = LoginFormState(phoneError = null, passwordError = null , isDataValid = true)
    }

    /**
     * Sends only the third-party UUID, with no phone number, password or country code.
     */
    fun thirdLogin(thirdUUID: String) {
        viewModelScope.launch { thirdLoginCoroutine(thirdUUID) }
    }

}

suspend fun LoginViewModel.loginInit() {
    AppNavigationHelper.refreshFcmToken(false)
    versionCheckResult.value = LoginRepository.instance.fetchInit().value
}

suspend fun LoginViewModel.loginCoroutine(phoneNumber: String, password: String, mobileCountryCode: String) {
    loginResult.value = LoginRepository.instance.login(phoneNumber, password, mobileCountryCode).value
}

suspend fun LoginViewModel.thirdLoginCoroutine(thirdUUID: String) {
    loginResult.value = LoginRepository.instance.thirdLogin(thirdUUID).value
}
