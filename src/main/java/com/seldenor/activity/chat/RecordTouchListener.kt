/*
 * Ends a voice recording when the finger lifts from the send button or the gesture is cancelled.
 * It works with RecordLongClickListener, which starts recording and sets activity.recording and
 * cacheFile. On release, recordings shorter than 3 are rejected with a toast, and longer ones are
 * sent.
 */
package com.seldenor.activity.chat

import android.view.MotionEvent
import android.view.View
import android.widget.Toast
import com.seldenor.R
import audio.recorder.AudioRecorderHelper

class RecordTouchListener(val activity: ChatRoomActivity) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {

        // Events whose first pointer id is not 0 skip the recording logic.
        if (0 != event.getPointerId(0)) {
            // the first pointer is not pointer 0: pass the event through
            return v.onTouchEvent(event)
        }

        when (event.actionMasked) {
            // This runs only while recording, so a plain tap without a long press does not stop
            // anything.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (activity.recording) {
                activity.recording = false
                activity.binding.sendButton.setImageResource(R.drawable.img_chatroom_record_big)

                activity.chatChannel?.cancel()

                AudioRecorderHelper.stopRecording()

                // levelLiveData holds the recording length. For example, 2 shows the toast and
                // sends nothing, while 5 sends cacheFile with length 5. When the value is null,
                // nothing is sent and the value is not reset.
                activity.levelLiveData.value?.let { recordingTime ->
                    if (recordingTime < 3) {
                        Toast.makeText(activity, R.string.SeldeNor_string00000213, Toast.LENGTH_SHORT).show()
                    } else {
                        activity.requestSendAudioTask(activity.cacheFile!!, recordingTime)
                    }

                    activity.levelLiveData.value = 0
                }
            }
        }
        // The view's own handling always runs afterwards, so pressed states and the long click
        // still work.
        return v.onTouchEvent(event)//touch-feedback
    }
}
