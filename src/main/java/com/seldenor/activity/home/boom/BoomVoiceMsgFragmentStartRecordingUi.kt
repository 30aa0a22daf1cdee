/*
 * Starts the countdown timer and the recorder, keeps the returned file, and resets the time label
 * to zero.
 */
package com.seldenor.activity.home.boom

import audio.recorder.AudioRecorderHelper

fun BoomVoiceMsgFragment.startRecordingUi() {
    timer = RecordCountdownTimer(this)
            .start()

    recordFile = AudioRecorderHelper.startRecording(requireActivity())
    binding!!.fragmentBoomVoiceMsgRecordDurationTextView.text = "00:00"
}
