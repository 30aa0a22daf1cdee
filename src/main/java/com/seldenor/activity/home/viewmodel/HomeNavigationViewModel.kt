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

    /**
     * The voice intro that plays now: a list or card sets its URL to start it and an empty string
     * to stop it; the home screen's player follows it.
     */
    val text = MutableLiveData<String>()

    /** The same holder, under the name the card actions use. */
    val playingVoiceUrl get() = text

    /** Set when the home screen changes tab. */
    val enabled = MutableLiveData<Boolean>()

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
