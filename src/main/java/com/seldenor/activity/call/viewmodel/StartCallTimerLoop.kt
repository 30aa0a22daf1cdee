/*
 * Runs a one-second loop until waitingRunning becomes true. Each tick advances elapsedSeconds into
 * an mm:ss string in isCallEnded and counts down talkTimeout and maxRetries. When a countdown
 * reaches 0, the loop launches payRequest or heartbeatRequest in viewModelScope, so ticking
 * continues while the request runs and later resets its countdown.
 */
package com.seldenor.activity.call.viewmodel

import com.seldenor.data.login.LoginRepository
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope

internal suspend fun CallViewModel.startCallTimerLoop() {
    delay(1000)
    while (!waitingRunning) {
        // For example, 75 elapsed seconds is shown as 01:15.
        elapsedSeconds++
        // Countdowns are checked against their value before this tick's decrement
        val payCountdown = talkTimeout--
        val heartbeatCountdown = maxRetries--
        isCallEnded.value = String.format(
            "%02d:%02d",
            elapsedSeconds / 60,
            elapsedSeconds % 60
        )

        // Only an exact 0 fires, so the countdown goes negative afterwards until a successful
        // heartbeatRequest resets maxRetries.
        if (heartbeatCountdown == 0) {
            viewModelScope.launch {
                heartbeatRequest()
            }
        }

        // Without a valid email, talkTimeout keeps decreasing but no pay request is sent.
        if (LoginRepository.hasValidEmail() && payCountdown == 0) {
            viewModelScope.launch {
                payRequest()
            }
        }

        delay(1000)
    }
}
