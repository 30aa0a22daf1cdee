/*
 * Runs account deletion and logout through LoginRepository in viewModelScope and publishes each
 * returned result's current value into one shared LiveData.
 */
package com.seldenor.activity.home.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.seldenor.data.login.LoginRepository
import kotlinx.coroutines.launch

class HomeNavigationViewModel : ViewModel() {
    /**
     * Both actions write here, so observers see whichever finished last and cannot tell from the
     * field alone which action it came from.
     */
    val pendingState = MutableLiveData<Any>()

    fun deleteAccount() {
        // viewModelScope runs on the main dispatcher, which allows setting .value directly; the
        // coroutine is cancelled if the ViewModel is cleared first.
        viewModelScope.launch {
            val repo = LoginRepository.instance
            pendingState.value = repo.deleteAccount().value
        }
    }

    fun logout() {
        viewModelScope.launch {
            val repo = LoginRepository.instance
            pendingState.value = repo.logout().value
        }
    }
}
