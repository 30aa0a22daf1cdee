/*
 * Drives phone verification after a third-party login. The init block loads country codes and sets
 * a blank form state; callers then request init data, an SMS code, mobile auth or logout. Each
 * request runs in its own viewModelScope coroutine and writes its ApiResult to a LiveData. A
 * successful code send sets a 60-second countdown deadline, and a successful mobile auth rewrites
 * LoginRepository.info.
 */
package com.seldenor.activity.login.viewmodel

import android.os.SystemClock
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.seldenor.R
import com.seldenor.data.CountryCodeRepository
import com.seldenor.data.login.LoginRepository
import com.seldenor.helper.AppNavigationHelper
import com.seldenor.util.extension.getStringRes
import com.seldenor.util.extension.isValidMobileNumber
import com.seldenor.webservice.ResponseEntity
import com.seldenor.webservice.api.init.CountryCode as CountryCodeEntity
import com.seldenor.webservice.api.singup.LoginEntity
import com.seldenor.webservice.api.singup.SignUpApi
import kotlinx.coroutines.launch
import unnamed.ApiResult
import unnamed.Status

class ThirdLoginAuthCodeViewModel : ViewModel() {

    val _state = MutableLiveData<AuthFormState?>()
    /**
     * state is the same object as _state, so a write through either name reaches the same
     * observers.
     */
    val state: MutableLiveData<AuthFormState?> = _state

    val _initResult = MutableLiveData<ApiResult<*>?>()
    val initResult: MutableLiveData<ApiResult<*>?> = _initResult

    val _authStatus = MutableLiveData<List<CountryCodeEntity?>?>()
    val authStatus: MutableLiveData<List<CountryCodeEntity?>?> = _authStatus

    val _mobileAuthResult = MutableLiveData<ApiResult<ResponseEntity<Unit>?>?>()
    val mobileAuth: MutableLiveData<ApiResult<ResponseEntity<Unit>?>?> = _mobileAuthResult

    val _sendCodeResult = MutableLiveData<ApiResult<*>?>()
    val sendCodeResult: MutableLiveData<ApiResult<*>?> = _sendCodeResult

    // ───── SMS 倒數 ─────
    val countdownDeadline = MutableLiveData<Long?>(-1L)

    val _logoutResult = MutableLiveData<ApiResult<*>?>()
    val logoutResult: MutableLiveData<ApiResult<*>?> = _logoutResult

    init {
        viewModelScope.launch {
            // The list arrives asynchronously, so _authStatus stays null until this coroutine
            // finishes.
            _authStatus.value = CountryCodeRepository.loadCountryCodes(false)
        }
        _state.value = AuthFormState()
    }

    fun init() {
        viewModelScope.launch {
            // 先強制刷新推播 token（不使用快取），稍等 350ms 再請求 init
            AppNavigationHelper.refreshFcmToken(false)
            // The token refresh and the 350 ms wait both finish before fetchInit starts, because
            // they run in order inside one coroutine.
            kotlinx.coroutines.delay(350)
            _initResult.value = LoginRepository.fetchInit().value
        }
    }

    fun logout() {
        viewModelScope.launch {
            _logoutResult.value = LoginRepository.logout().value
        }
    }

    fun sendCode(phone: String, countryCode: String) {
        viewModelScope.launch {
            // An invalid number is rejected locally with a FAILURE result carrying a string
            // resource message and code 0, and no request is sent.
            if (!phone.isValidMobileNumber(countryCode)) {
                _sendCodeResult.value =
                    ApiResult(Status.FAILURE, null, getStringRes(R.string.SeldeNor_string00000099), null, 0)
                return@launch
            }
            val r = LoginRepository.sendMobileCode(type = 1, mobile = phone, countryCode = countryCode).value
            // Example: at 500,000 ms elapsed the deadline becomes 560,000. Because postValue is
            // queued, observers may see the result below before the new deadline.
            if (r?.status == Status.SUCCESS) countdownDeadline.postValue(SystemClock.elapsedRealtime() + 60_000L)
            _sendCodeResult.value = r
        }
    }

    /**
     * 手機號碼驗證；成功時把 loginEntity 的資料與目前的推播 token 寫回 LoginRepository.info。
     */
    fun sendMobileAuth(mobile: String, countryCode: String, code: String, loginEntity: LoginEntity) {
        viewModelScope.launch {
            val result = SignUpApi().sendMobileAuth(mobile, countryCode, code).toApiResult()
            when (result.status) {
                Status.SUCCESS -> {
                    val body = result.data
                    // Only a success whose body carries data updates info; when info is null, copy
                    // is skipped and it stays null.
                    if (body?.data != null) {
                        // 空字串的推播 token 視為沒有 token
                        val pushToken = androidx.compose.ui.graphics.layer.a_2.b().c()!!
                        val token = if (pushToken.isEmpty()) null else pushToken
                        LoginRepository.info = LoginRepository.info?.copy(
                            userNo = loginEntity.userNO,
                            loginToken = loginEntity.loginToken,
                            nickname = loginEntity.nickname,
                            pushToken = token
                        )
                    }
                }
                else -> { }
            }
            // Published for every outcome and after any update to info, so mobileAuth observers
            // can already read the new member data.
            _mobileAuthResult.value = result
        }
    }
}
