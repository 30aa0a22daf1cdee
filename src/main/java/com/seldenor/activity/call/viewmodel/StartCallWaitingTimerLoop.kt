/*
 * Counts ringTimeout down once a second while timerRunning is false, calling hangUp exactly when
 * it reaches 0.
 */
package com.seldenor.activity.call.viewmodel

import kotlinx.coroutines.delay

internal suspend fun CallViewModel.startCallWaitingTimerLoop() {
    if (ringTimeout <= 0) return
    delay(1000)
    while (!timerRunning) {
        ringTimeout--
        if (ringTimeout == 0) hangUp()
        if (ringTimeout <= 0) break
        delay(1000)
    }
}
