/*
 * Drives a 30 second recording limit with one tick per second: each tick writes a second count
 * into recordSeconds and the record time label. On finish, if still recording, it stops and either
 * warns about a too-short clip or sends it.
 */
package com.seldenor.activity.home.boom

import android.os.CountDownTimer
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.seldenor.R
import kotlinx.coroutines.launch

class RecordCountdownTimer(val fragment: BoomVoiceMsgFragment) : CountDownTimer(30000L, 1000L) {

    var totalSeconds = 0L
    override fun onTick(millisUntilFinished: Long) {
        if (totalSeconds == 0L) {
            totalSeconds = millisUntilFinished / 1000
        }

        val remainingSeconds = millisUntilFinished / 1000
        val minutes = remainingSeconds / 60
        // Example: a first tick at 29 600 ms sets totalSeconds to 29; at 20 400 ms remaining is
        // 20, so 29 - 20 = 9 is shown. minutes is always 0 because remaining never exceeds 30.
        val actualSeconds = totalSeconds - (remainingSeconds % 60)
        fragment.recordSeconds = actualSeconds
        val timeText = String.format("%02d:%02d", minutes, fragment.recordSeconds)
        (fragment.binding!!.fragmentBoomVoiceMsgRecordTimeTextView as TextView).text = timeText

    }

    override fun onFinish() {
        if (fragment.isRecording) {
            fragment.resetRecording()
            // recordSeconds still holds the value from the last tick, so fewer than 3 counted
            // seconds only shows a toast and nothing is sent.
            if (fragment.recordSeconds < 3L) {
                Toast.makeText(fragment.requireContext(), R.string.SeldeNor_string00000213, Toast.LENGTH_SHORT).show()
            } else {
                fragment.lifecycleScope.launch {
                    fragment.readRecordedDuration()
                }
            }
        }
    }
}
