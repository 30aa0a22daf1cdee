/*
 * Starts voice recording on a long press of the send button. Any chat voice playback is paused
 * first. The recording flag, the icon and cacheFile are then set, and RecordTouchListener later
 * reads them to stop and send the recording.
 */
package com.seldenor.activity.chat

import android.os.Handler
import android.view.View
import androidx.media3.exoplayer.ExoPlayer
import com.seldenor.R
import audio.recorder.AudioRecorderHelper

class RecordLongClickListener(val activity: ChatRoomActivity) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        activity.binding.inputEdit.clearFocus()

        //need to stop voice from chat items
        (activity.audioPlayer.e as Handler).removeCallbacks(activity.audioPlayer)
        (activity.audioPlayer.d as ExoPlayer?)?.playWhenReady = false

        activity.recording = true
        activity.binding.sendButton.setImageResource(R.drawable.img_chatroom_recording_big)
        activity.startRecording()
        // The file returned here is the one RecordTouchListener sends on release.
        activity.cacheFile = AudioRecorderHelper.startRecording(activity)
        // Returning false leaves the long press unconsumed.
        return false
    }
}
