/*
 * Keeps the profile's voice controls in step with Player.Listener callbacks. One callback swaps
 * the play and pause icons and starts or stops message 0 on the activity's handler. The other
 * resets the progress bar and duration text when state 4 arrives.
 */
package com.seldenor.activity.profile

import com.seldenor.R
import java.util.Locale
import androidx.media3.common.Player

class ProfileVoicePlayerListener(val activity: ProfileActivity) : Player.Listener {

    override fun onPlaybackStateChanged(state: Int) {
        // 4: playback has ended
        if (state == 4) {
            activity.binding.iconImage.setImageResource(R.drawable.icon_chatroom_voice_play)

            val duration = activity.userData.voiceBrief?.sec ?: 0
            // Splits whole seconds into minutes and seconds, so 125 shows as 02:05 and a missing
            // clip as 00:00.
            val mm = duration / 60
            val ss = duration % 60

            activity.binding.progressBar.progress = 0
            activity.binding.textView.text = String.format(Locale.getDefault(), "%02d:%02d", mm, ss)
        }
    }

    override fun onIsPlayingChanged(value: Boolean) {
        if (value) {
            activity.binding.iconImage.setImageResource(R.drawable.icon_chatroom_voice_pause)
            activity.handler.sendEmptyMessage(0)
        } else {
            activity.binding.iconImage.setImageResource(R.drawable.icon_chatroom_voice_play)
            activity.handler.removeMessages(0)
        }
    }
}
