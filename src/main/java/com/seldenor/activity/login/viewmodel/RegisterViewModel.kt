/*
 * Backs a registration screen: it loads country codes at construction, fetches init data, sends a
 * mobile verification code and submits the registration. register takes one of two paths. Without
 * a picture it registers at once. With a picture it first uploads the image and registers only
 * with the URL returned, stopping without a result if any part of the upload reply does not match.
 * sendCode checks the number locally before calling the repository and, after a successful send,
 * records a deadline 60 seconds ahead; results reach MutableLiveData holders through value or
 * postValue.
 */
package com.seldenor.activity.login.viewmodel

import android.os.SystemClock
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.seldenor.R
import com.seldenor.data.CountryCodeRepository
import com.seldenor.data.login.LoginRepository
import com.seldenor.helper.AppNavigationHelper
import com.seldenor.util.extension.getStringRes
import com.seldenor.util.extension.isValidMobileNumber
import com.seldenor.webservice.ResponseEntity
import com.seldenor.webservice.api.singup.RegisterUploadImageEntity
import java.io.File
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.ApiResult
import unnamed.Status

class RegisterViewModel : ViewModel() {

    val loadingState = MutableLiveData<Any?>()
    val toastMessage  = MutableLiveData<String>()

    val registerState = MutableLiveData<Any?>()
    val pageState = MutableLiveData<RegisterFormState>()
    val pageStateView: MutableLiveData<RegisterFormState> = pageState


    val initData  = MutableLiveData<Any?>()
    val agreementData  = MutableLiveData<Any?>()
    val registerResult  = MutableLiveData<Any?>()
    val registerResultView  = registerResult
    val sendCodeResult = MutableLiveData<ApiResult<*>?>()
    /**
     * Holds -1 until a successful sendCode stores an elapsedRealtime deadline in its place.
     */
    val countdownEndTime = MutableLiveData(-1L)

    init {
        viewModelScope.launch {
            val result = CountryCodeRepository.loadCountryCodes(false)
            // The country-code load result is published through agreementData, not initData.
            agreementData.value = result
        }
        // pageStateView is the same object as pageState, so this seeds the private state with a
        // default RegisterFormState.
        pageStateView.value = RegisterFormState()
        toastMessage.value = ""
    }

    fun init() {
        viewModelScope.launch {
            AppNavigationHelper.refreshFcmToken(false)
            // The 350 ms pause sits after the token refresh and before fetchInit, so initData
            // arrives at least that much later.
            delay(350)
            LoginRepository.instance.fetchInit().value.let {
                initData.value = it
            }
        }

    }


    fun register(
        pic: File?,
        nickname: String,
        sex: String,
        mobile: String,
        countryCode: String,
        code: String,
        password: String,
        chkPassword: String,
        birthday: String,
        thirdUUID: String?
    ) {
        viewModelScope.launch {
            // Null and empty thirdUUID both become null, so the repository never receives an empty
            // UUID.
            val uuid = thirdUUID.takeUnless { it.isNullOrEmpty() }
            // With no picture, registration goes out at once with a null image URL, and the
            // coroutine then ends.
            if (pic == null) {
                LoginRepository.instance.register(
                    null, nickname, sex,
                    mobile, countryCode, code, password,
                    chkPassword, birthday, uuid
                ).value.let {
                    registerResult.postValue(it)
                }
                return@launch
            }

            // Each check below ends the coroutine without touching registerResult, so a
            // non-ApiResult reply, a non-success status, an unexpected body or a missing URL
            // produces no new value for observers.
            LoginRepository.instance.uploadImage(pic).value.let {
                // 1) 先取得 ApiResult
                val uploadResult = it as? ApiResult<*> ?: return@launch


                // 2) 若不是成功狀態，直接 return
                if (uploadResult.status != Status.SUCCESS) return@launch

                // 3) 取得 Repository 回傳內容
                val response = uploadResult.data as? ResponseEntity<*> ?: return@launch

                // 4) 轉型成 RegisterUploadImageEntity
                val imageEntity =  response.data as? RegisterUploadImageEntity


                // 5) 取得圖片 URL
                val imageUrl = imageEntity?.userPicUrl ?: return@launch

                // 6) 呼叫真正的註冊 API
                if (imageUrl.isNotEmpty()) {
                    LoginRepository.instance.register(
                        imageUrl, nickname, sex,
                        mobile, countryCode, code, password,
                        chkPassword, birthday, uuid
                    ).value.let { regResult ->
                        registerResult.postValue(regResult)
                    }
                }
            }
        }
    }

    fun sendCode(phone: String, countryCode: String) {
        viewModelScope.launch {
            // An invalid number fails locally with a FAILED ApiResult holding the resource
            // message, and no request is sent.
            if (!phone.isValidMobileNumber(countryCode)) {
                val errorMessage = getStringRes(R.string.SeldeNor_string00000099)
                sendCodeResult.value = ApiResult(Status.FAILURE, null, errorMessage, null, 0)
                return@launch
            }
            // A reply that is not an ApiResult becomes null; it skips the countdown but is still
            // posted to sendCodeResult.
            val result = LoginRepository.instance.sendMobileCode(0, phone, countryCode).value as? ApiResult<*>
            // Only a SUCCESS status starts the countdown: with elapsedRealtime at 5 000 the
            // deadline becomes 65 000, which wall-clock changes do not affect.
            if (result?.status == Status.SUCCESS) {
                countdownEndTime.postValue(SystemClock.elapsedRealtime() + 60_000) // 以系統開機時間起算
            }
            sendCodeResult.value = result
        }
    }

    companion object{

        /**
         * 檢查生日格式是否有效（yyyy/MM/dd）。
         */
        @JvmStatic
        fun isValidBirthday(birthday: String?): Boolean {
            // Null and empty input both return false before the length test.
            if(birthday.isNullOrEmpty()) return false
            // Ten characters is exactly four digits, a slash, two digits, a slash and two digits,
            // as in 2024/01/31; matches then requires the whole string to fit the pattern.
            if(birthday.length != 10) return false

            return Regex(pattern = """\d{4}/\d{2}/\d{2}""").matches(birthday)
        }
    }

}
