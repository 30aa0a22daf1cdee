/*
 * The chat room's voice player: b is the room, d its ExoPlayer, e the main-thread handler. Posted
 * on e, it copies the player's position into the playing message every 100 ms and redraws it.
 */
package androidx.appcompat.view.menu

import android.os.Handler
import androidx.media3.exoplayer.ExoPlayer
import com.seldenor.activity.chat.ChatRoomActivity

class g_2(@JvmField val b: Any?, @JvmField var d: Any?, @JvmField val e: Any) : Runnable {
    override fun run() {
        val activity = b as ChatRoomActivity
        val player = d as ExoPlayer? ?: return
        activity.lastMessage?.let {
            it.isInitState = false
            it.audioCurrentMs = player.currentPosition.toInt()
            activity.refreshMessage(it)
        }
        (e as Handler).postDelayed(this, 100L)
    }
}
