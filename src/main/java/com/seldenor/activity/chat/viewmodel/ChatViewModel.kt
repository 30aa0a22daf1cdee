/*
 * State of the chat with an AI character: whether a reply is awaited (the send button is off
 * meanwhile) and the character's favorability, shown as a percentage.
 */
package com.seldenor.activity.chat.viewmodel

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow

class ChatViewModel : ViewModel() {
    var targetId: String = ""
        private set
    var targetNickname: String = ""
        private set

    /** The favorability, 0 to 100. */
    val selectedTabFlow = MutableStateFlow(0)

    /** True while a reply is awaited. */
    val enabledStateFlow = MutableStateFlow(false)
    val isWaitingReply get() = enabledStateFlow

    fun setTargetId(id: String) {
        targetId = id
    }

    fun setTargetNickname(nickname: String) {
        targetNickname = nickname
    }

    fun setEnabled(waiting: Boolean) {
        enabledStateFlow.value = waiting
    }

    fun updateWaitingReply(waiting: Boolean) = setEnabled(waiting)

    fun setSelectedTab(favorability: Int) {
        selectedTabFlow.value = favorability
    }

    fun updateFavorability(favorability: Int) = setSelectedTab(favorability)
}
