/*
 * When the input field gains focus, the audio recording layout is hidden if it is showing, so
 * typing and recording are never visible together.
 */
package com.seldenor.activity.chat

import android.view.View
import com.seldenor.util.extension.setGone

class ChatRoomFocusListener(
    val activity: ChatRoomActivity,
) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            if (activity.binding.activityChatRoomRecordAudioLayout.visibility == View.VISIBLE) {
                activity.binding.activityChatRoomRecordAudioLayout.setGone()
            }
        }
    }
}
