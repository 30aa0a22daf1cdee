/*
 * Routes clicks from the boom sheets by type: 0 sends an existing recording, 1 toggles playback of
 * it, and any other value adds a custom message. Each branch casts the held fragment to the class
 * it needs, so the type has to match the fragment the listener was built with.
 */
package com.seldenor.activity.home.boom

import android.view.View
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import app.ui.base.BaseBottomSheetFragment
import com.seldenor.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.media3.common.MediaItem as MediaItemUtils

class BoomFragmentClickListener(
    val fragment: BaseBottomSheetFragment,
    val type: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> {
                (fragment as BoomVoiceMsgFragment).recordFile?.let { file ->
                    if (file.exists()) {
                        // Recording state is cleared on the calling thread before sendVoice runs
                        // on the IO dispatcher; nothing happens when there is no file or it does
                        // not exist on disk.
                        fragment.showLoading(false)
                        fragment.lifecycleScope.launch(Dispatchers.IO) {
                            fragment.uploadRecordFile(this)
                        }
                    }
                }
            }

            1 -> {
                (fragment as BoomVoiceMsgFragment).apply {
                    if (exoPlayer.isPlaying()) {
                        (binding!!.fragmentBoomVoiceMsgPlayImageView as ImageView).setImageResource(R.drawable.icon_chatroom_voice_pause)
                        exoPlayer.setPlayWhenReady(false)
                    } else {
                        (binding!!.fragmentBoomVoiceMsgPlayImageView as ImageView).setImageResource(R.drawable.icon_chatroom_voice_play)
                        // Ended (4) or idle (1): the recorded file has to be loaded again.
                        if (exoPlayer.getPlaybackState() == 4 || exoPlayer.getPlaybackState() == 1) {
                            // recordFile must be non-null whenever playback is restarted from
                            // these states, since its path is read with a non-null assertion.
                            exoPlayer.setMediaItem(MediaItemUtils.fromUri(recordFile!!.path))
                            exoPlayer.prepare()
                            exoPlayer.play()
                        } else {
                            // Any other state resumes the item that is already loaded.
                            exoPlayer.play()
                        }
                    }
                }
            }

            else -> {
                (fragment as BoomCustomMsgFragment).lifecycleScope.launch {
                    // Runs in the custom-message fragment's lifecycleScope, so the request stops
                    // if that fragment is destroyed.
                    fragment.requestAddBoomCustomMsgTask()
                }
            }
        }
    }
}
