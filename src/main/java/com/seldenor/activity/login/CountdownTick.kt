/*
 * Renders the send-code countdown against an end time on the elapsedRealtime clock. While that
 * time is ahead, it shows m:ss and disables clicks; otherwise it restores the label and handler 7.
 */
package com.seldenor.activity.login

import android.os.SystemClock
import com.seldenor.R
import com.seldenor.util.extension.getStringRes
import java.util.Locale
import kotlinx.coroutines.delay

suspend fun RegisterActivity.tickCountdown(endTime: Long) {
    // Division truncates toward zero, so 61 999 ms left gives 61 (1:01). Anything from 999 ms to
    // -999 ms gives 0 and shows 0:00, so the label returns only after a full second past the end
    // time.
    val second = (endTime - SystemClock.elapsedRealtime()) / 1000
    if (second < 0) {
        binding.sendCodeButton.text = getStringRes(R.string.SeldeNor_string00000022)
        binding.sendCodeButton.setOnClickListener(RegisterClickListener(this, 7))
    } else {
        binding.sendCodeButton.text = String.format(Locale.US, "%01d:%02d", second / 60, second % 60)
        binding.sendCodeButton.setOnClickListener(null)
        delay(1000)
        // Re-posting the same end time schedules the next tick
        registerViewModel.countdownEndTime.setValue(endTime)
    }
}
