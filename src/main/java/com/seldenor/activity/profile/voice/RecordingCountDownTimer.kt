/*
 * Runs a 30-second recording window with one-second ticks and writes the tick count into the
 * fragment's label and secondsLeft. When the window ends it stops the recording and uploads the
 * file through UploadVoiceTask.
 */
package com.seldenor.activity.profile.voice

import android.os.CountDownTimer
import android.widget.Toast
import com.seldenor.R
import com.seldenor.webservice.api.profile.task.UploadVoiceTask
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class RecordingCountDownTimer(val fragment: ProfileVoiceRecordingFragment) : CountDownTimer(30 * 1000, 1000) {
    var initialSeconds: Long = 0

    override fun onFinish() {
        if (fragment.recording) {
            fragment.stopRecording()

            // If the last recorded value is below 3, a toast is shown and the file is not
            // uploaded.
            if (fragment.secondsLeft < 3) {
                Toast.makeText(fragment.requireContext(), R.string.SeldeNor_string00000213, Toast.LENGTH_SHORT).show()
                return
            }

            fragment.lifecycleScope.launch {
                // Waits half a second after stopRecording, then uploads only if a recorded file
                // exists on disk.
                delay(500)
                val file = fragment.recordingFile
                if (file != null && file.exists()) {
                    fragment.showLoading(false)
                    fragment.execute(UploadVoiceTask(fragment, file))
                }
            }
        }
    }

    override fun onTick(millisUntilFinished: Long) {
        if (initialSeconds == 0L) {
            initialSeconds = millisUntilFinished / 1000
        }
        val minutesLeft = millisUntilFinished / 1000 / 60
        // Counts up from the first tick: if that tick saw 29 s left, a tick at 20000 ms gives 29 -
        // 20 = 9, shown as 00:09 because minutesLeft is 0.
        val secondsLeft = initialSeconds - (millisUntilFinished / 1000 % 60)
        fragment.secondsLeft = secondsLeft // 记录最后一次的秒数
        val leftTime = String.format("%02d:%02d", minutesLeft, fragment.secondsLeft)
        fragment.recordDurationTextView!!.text = leftTime
    }
}
