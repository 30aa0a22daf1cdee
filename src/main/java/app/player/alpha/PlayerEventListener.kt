/*
 * Relays media playback events to a PlaybackHost: it stores the video dimensions and acts on
 * whichever player holder the host exposes for each event. On ready it sends a message to the
 * playing holder's player. On ended it pauses the paused holder's view, marks that player PAUSED
 * and resets it. On completion it restarts the ended holder's view, and on an error it resets the
 * error holder's player.
 */
package app.player.alpha

import android.util.Log
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import app.media.PlaybackListener
import app.media.VideoSize
import com.ss.ugc.android.alpha_player.player.PlayerState

class PlayerEventListener(private val host: PlaybackHost) : PlaybackListener {
    override fun onVideoSizeChanged(videoSize: VideoSize) {
        val width = videoSize.width
        val height = videoSize.height
        host.videoWidth = width
        host.videoHeight = height
    }

    override fun onPlayerStateChanged(playerState: Int) {
        when (playerState) {
            Player.STATE_READY -> {
                // Through the safe calls, each branch does nothing when the matching holder or its
                // player is null; other player states are ignored.
                host.playingHolder?.player?.apply {
                    send(AlphaPlayer.obtainMessage(3, null))
                }
            }

            Player.STATE_ENDED -> {
                host.pausedHolder?.player?.apply {
                    playerView().pause()
                    state = PlayerState.PAUSED
                    reset()
                }
            }
        }
    }

    override fun onPlaybackCompleted() {
        host.endedHolder?.player?.playerView()?.start()
    }

    override fun onPlayerError(error: PlaybackException) {
        host.errorHolder?.let { holder ->
            // The error description is built but not passed on.
            val desc = "ExoPlayer on error: " + Log.getStackTraceString(error)
            holder.player.reset()
        }
    }
}
