/*
 * Starts a voice recording on a long press of the record button. It sets the fragment's flag and
 * icon at once, then starts the 30-second timer and AudioRecorderHelper inside the fragment's
 * lifecycle scope.
 */
package com.seldenor.activity.profile.voice

import android.view.View
import audio.recorder.AudioRecorderHelper
import com.seldenor.R
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class RecordButtonLongClickListener(val fragment: ProfileVoiceRecordingFragment) : View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean {
        // 开始录制
        fragment.recording = true
        fragment.recordImageView!!
            .setImageResource(R.drawable.img_chatroom_recording_big)
        fragment.lifecycleScope.launch {
            fragment.countDownTimer = RecordingCountDownTimer(fragment)
            fragment.countDownTimer!!.start()
            fragment.recordingFile = AudioRecorderHelper.startRecording(fragment.requireActivity())
            fragment.recordDurationTextView!!
                .text = "00:00"
        }
        // Returning true consumes the long press.
        return true
    }
}
