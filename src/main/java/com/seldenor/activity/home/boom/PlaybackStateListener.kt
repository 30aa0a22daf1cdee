/*
 * Mirrors player state into the voice message UI: it switches the play icon, starts or stops
 * message 0 on the fragment's handler, and resets the progress and time once playback ends.
 */
package com.seldenor.activity.home.boom

import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.seldenor.R
import androidx.media3.common.Player.Listener as PlaybackListener
import java.util.Locale

class PlaybackStateListener(val fragment: BoomVoiceMsgFragment) : PlaybackListener {
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        if (isPlaying) {
            (fragment.binding!!.fragmentBoomVoiceMsgPlayImageView as ImageView).setImageResource(R.drawable.icon_chatroom_voice_pause)
            fragment.handler.sendEmptyMessage(0)
        } else {
            (fragment.binding!!.fragmentBoomVoiceMsgPlayImageView as ImageView).setImageResource(R.drawable.icon_chatroom_voice_play)
            // removeMessages drops any pending message 0, so nothing already queued runs while
            // playback is stopped.
            fragment.handler.removeMessages(0)
        }
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        // 4 is the ended state.
        if (playbackState == 4) {
            (fragment.binding!!.fragmentBoomVoiceMsgPlayImageView as ImageView).setImageResource(R.drawable.icon_chatroom_voice_play)
            // Example: recordSeconds 25 gives minutes 0 and sec 25, shown as 00:25, so the label
            // returns to the full recording length.
            val minutes: Long = fragment.recordSeconds / 60
            val sec: Long = fragment.recordSeconds % 60
            (fragment.binding!!.fragmentBoomVoiceMsgPlayProgressBar as ProgressBar).progress = 0
            (fragment.binding!!.fragmentBoomVoiceMsgPlayTimeTextView as TextView).text =
                String.format(Locale.getDefault(), "%02d:%02d", minutes, sec)
        }
    }
}
