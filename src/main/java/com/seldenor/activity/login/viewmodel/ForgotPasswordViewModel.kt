/*
 * Backs the forgot password screen by loading country codes once on creation and sending reset
 * requests, with each outcome published through its own LiveData.
 */
package com.seldenor.activity.login.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.seldenor.data.CountryCodeRepository
import com.seldenor.webservice.api.singup.SignUpApi
import kotlinx.coroutines.launch

class ForgotPasswordViewModel : ViewModel() {

    val mutableResult = MutableLiveData<Any?>()
    val result: LiveData<Any?> = mutableResult

    val forgotSendResult = MutableLiveData<Any?>()

    // 用来存储 List 的 MutableLiveData
    val countryCodeListResult = MutableLiveData<Any?>()

    /**
     * Runs once per ViewModel instance, so the list is not fetched again after a configuration
     * change.
     */
    init {
        viewModelScope.launch {
            getCountryCodeList()
        }
    }

    private suspend fun getCountryCodeList() {
        val loadVal = CountryCodeRepository.loadCountryCodes(false)
        countryCodeListResult.value = loadVal
    }

    fun forgotSend(mobile: String, countryCode: String) {
        viewModelScope.launch {
            val signUpApi = SignUpApi()
            val result = signUpApi.forgotSend(mobile, countryCode)
            // The result is published whatever the outcome. Each call starts its own
            // request, so after repeated calls the last request to finish wins.
            forgotSendResult.value = result.response
        }
    }

}
