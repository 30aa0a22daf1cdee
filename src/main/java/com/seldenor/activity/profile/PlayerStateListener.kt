/*
 * Keeps the voice player controls on the profile edit screen in step with player callbacks.
 * onIsPlayingChanged switches the play icon and starts or stops message 0 on the fragment's
 * handler, based on whether the player is playing. onPlaybackStateChanged reacts only to state 4:
 * it resets the icon and progress bar and shows the recording's full length again.
 */
package com.seldenor.activity.profile

import com.seldenor.R
import androidx.media3.common.Player
import java.util.Locale

class PlayerStateListener(private val fragment: EditProfileFragment) : Player.Listener {

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        if (isPlaying) {
            fragment.binding!!.ivVoicePlay.setImageResource(R.drawable.icon_chatroom_voice_pause)
            fragment.handler.sendEmptyMessage(0)
        } else {
            fragment.binding!!.ivVoicePlay.setImageResource(R.drawable.icon_chatroom_voice_play)
            fragment.handler.removeMessages(0)
        }
    }

    override fun onPlaybackStateChanged(state: Int) {
        if (state == 4) {
            fragment.binding!!.ivVoicePlay.setImageResource(R.drawable.icon_chatroom_voice_play)
            // If voiceBrief is missing, sec is 0 and the label shows "00:00"; for 75 seconds it
            // shows "01:15".
            val sec = fragment.userData.voiceBrief?.sec ?: 0
            val min = sec / 60
            val second = sec % 60
            fragment.binding!!.voiceProgress.progress = 0
            fragment.binding!!.tvVoiceTime.text = String.format(Locale.getDefault(), "%02d:%02d", min, second)
        }
    }

}
