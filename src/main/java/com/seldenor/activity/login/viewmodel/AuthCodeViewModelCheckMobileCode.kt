/*
 * Verifies the entered code for a mobile number. On success with a LoginEntity body, it saves the
 * session and credentials through LoginRepository and then starts the init sequence.
 * sendCodeResult is set for every outcome, so observers also see errors and empty bodies.
 */
package com.seldenor.activity.login.viewmodel

import androidx.compose.ui.graphics.layer.a_2
import androidx.lifecycle.viewModelScope
import com.seldenor.data.login.LoginInfo
import com.seldenor.data.login.LoginRepository
import com.seldenor.webservice.ResponseEntity
import com.seldenor.webservice.api.singup.LoginEntity
import com.seldenor.webservice.api.singup.SignUpApi
import kotlinx.coroutines.launch
import unnamed.Status

suspend fun AuthCodeViewModel.checkMobileCodeTask(mobile: String, countryCode: String, code: String, password: String?) {

        val signUpApi = SignUpApi()
        val result = signUpApi.checkMobileCode(mobile, countryCode, code)
        val apiResult = result.apiResult
 
        when (apiResult.status) {
            Status.SUCCESS -> {
                var loginEntity = apiResult.data as ResponseEntity<*>?
                (loginEntity?.data as LoginEntity?)?.let { loginEntity ->
                    val pushToken = a_2.b().c()!!
                    // An empty value is stored as null, so LoginInfo never holds an empty push
                    // token.
                    val token = if (pushToken.isEmpty()) null else pushToken
                    LoginRepository.setLoginInfo(
                        LoginInfo(
                            mobile,
                            countryCode,
                            password,
                            loginEntity.userNO,
                            loginEntity.sex,
                            loginToken = loginEntity.loginToken,
                            pushToken = token
                        )
                    )

                    LoginRepository.setMobile(mobile)
                    LoginRepository.setPassword(password)
                    LoginRepository.setMobileCountryCode(countryCode)
                    // init runs in its own coroutine, so this function sets sendCodeResult and
                    // returns without waiting for init's 350 ms delay and fetch.
                    viewModelScope.launch {
                        init()
                    }
                }
            }
            else -> {}
        }
        sendCodeResult.value = apiResult
    
}
