/*
 * Resets the last chat audio message when its playback ends or fails, so the message list shows it
 * as stopped at its start. On end of playback, the player held in holder.d and the handler in
 * holder.e are also reset, and the holder's pending callbacks are removed.
 */
package com.seldenor.helper

import android.os.Handler
import androidx.appcompat.view.menu.g_2
import androidx.media3.common.PlaybackException
import androidx.media3.exoplayer.ExoPlayer
import com.seldenor.activity.chat.ChatRoomActivity
import androidx.media3.common.Player.Listener as PlaybackListener

/**
 * holder.b must be a ChatRoomActivity and holder.e a Handler, because both are cast without a
 * check.
 */
class ChatRoomPlayerListener(
    val holder: g_2,
) : PlaybackListener {
    override fun onPlaybackStateChanged(state: Int) {
        // 4: playback ended
        if (state == 4) {
            val context = holder.b as ChatRoomActivity
            // Setting isPlaying false, isInitState true and the position to 0 marks the message as
            // unplayed before it is redrawn.
            context.lastMessage?.let {
                it.isPlaying = false
                it.isInitState = true
                it.audioCurrentMs = 0
                context.refreshMessage(it)
            }
            (holder.d as ExoPlayer?)?.setPlayWhenReady(false)
            (holder.d as ExoPlayer?)?.let { it.seekTo(it.currentMediaItemIndex, 0L) }
            (holder.e as Handler).removeCallbacks(holder)
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        val context = holder.b as ChatRoomActivity
        // On an error only the message state is reset; the player and the handler's callbacks are
        // left as they are.
        context.lastMessage?.let {
            it.isPlaying = false
            it.isInitState = true
            it.audioCurrentMs = 0
            context.refreshMessage(it)
        }
    }
}
