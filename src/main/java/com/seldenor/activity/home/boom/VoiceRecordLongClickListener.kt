/*
 * Starts voice recording on a long press: it marks the fragment as recording, swaps in the
 * recording image, hides the voice info and OK button, then launches recordVoice in the fragment's
 * lifecycleScope.
 */
package com.seldenor.activity.home.boom

import android.view.View
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import com.seldenor.R
import com.seldenor.util.extension.setGone
import kotlinx.coroutines.launch

class VoiceRecordLongClickListener(val fragment: BoomVoiceMsgFragment) : View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean {
        fragment.isRecording = true
        (fragment.binding!!.fragmentBoomVoiceMsgRecordImageView as ImageView).setImageResource(R.drawable.img_chatroom_recording_big)
        fragment.binding!!.fragmentBoomVoiceMsgVoiceInfoLayout.setGone()
        fragment.binding!!.fragmentBoomVoiceMsgOkButton.setGone()
        fragment.lifecycleScope.launch { fragment.startRecordingUi() }
        // Returning true consumes the long press, so no ordinary click follows it.
        return true
    }
}
