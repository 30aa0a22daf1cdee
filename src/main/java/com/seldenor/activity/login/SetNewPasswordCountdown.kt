/*
 * Updates a MaterialButton of the binding each second toward a deadline given in elapsed-realtime
 * milliseconds, with Locale.US keeping the digits ASCII.
 */
package com.seldenor.activity.login

import android.os.SystemClock
import com.seldenor.R
import com.seldenor.util.extension.getStringRes
import com.google.android.material.button.MaterialButton
import kotlinx.coroutines.delay
import java.util.Locale

/**
 * Shows the time left until [before] on the send-code button; once it has passed,
 * the button text and click listener are restored.
 */
internal suspend fun SetNewPasswordActivity.startCountdown(before: Long) {
    val now = SystemClock.elapsedRealtime()
    // Division truncates toward zero, so 125500 ms left gives 125, shown as 2:05, while 500 ms
    // past the deadline still gives 0, and the reset branch needs a full second past it.
    val countdown = (before - now) / 1000
    if (countdown < 0) {
        (binding.f as MaterialButton).text = getStringRes(R.string.SeldeNor_string00000022)
        (binding.f as MaterialButton).setOnClickListener(SetNewPasswordClickListener(this, 3))
    } else {
        val format = String.format(
            Locale.US,
            "%01d:%02d",
            countdown / 60,
            countdown % 60
        )
        (binding.f as MaterialButton).text = format
        (binding.f as MaterialButton).setOnClickListener(null)
        delay(1000)
        // The deadline itself is never changed here, because each call recomputes the remaining
        // time from the clock.
        viewModel.lastSendTime.setValue(before)
    }
}
