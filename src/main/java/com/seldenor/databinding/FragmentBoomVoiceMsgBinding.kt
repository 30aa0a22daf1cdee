/*
 * View binding of the voice boom message sheet (layout fragment_boom_voice_msg): the record
 * button and its time, the recorded voice's row (play, progress, duration) and the OK button.
 */
package com.seldenor.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.button.MaterialButton
import com.seldenor.R

class FragmentBoomVoiceMsgBinding(val root: ConstraintLayout) {
    val fragmentBoomVoiceMsgRecordImageView: ImageView = root.findViewById(R.id.fragmentBoomVoiceMsg_recordImageView)
    val fragmentBoomVoiceMsgRecordDurationTextView: TextView = root.findViewById(R.id.fragmentBoomVoiceMsg_recordDurationTextView)
    val fragmentBoomVoiceMsgOkButton: MaterialButton = root.findViewById(R.id.fragmentBoomVoiceMsg_okButton)
    val fragmentBoomVoiceMsgVoiceInfoLayout: ConstraintLayout = root.findViewById(R.id.fragmentBoomVoiceMsg_voiceInfoLayout)
    val fragmentBoomVoiceMsgVoiceInfoDurationTextView: TextView = root.findViewById(R.id.fragmentBoomVoiceMsg_voiceInfoDurationTextView)
    val fragmentBoomVoiceMsgVoiceInfoProgressBar: ProgressBar = root.findViewById(R.id.fragmentBoomVoiceMsg_voiceInfoProgressBar)
    val fragmentBoomVoiceMsgVoiceInfoPlayImageView: ImageView = root.findViewById(R.id.fragmentBoomVoiceMsg_voiceInfoPlayImageView)

    // The recorded voice's row and the record time, under the names the player and timer use.
    val fragmentBoomVoiceMsgPlayImageView: ImageView get() = fragmentBoomVoiceMsgVoiceInfoPlayImageView
    val fragmentBoomVoiceMsgPlayProgressBar: ProgressBar get() = fragmentBoomVoiceMsgVoiceInfoProgressBar
    val fragmentBoomVoiceMsgPlayTimeTextView: TextView get() = fragmentBoomVoiceMsgVoiceInfoDurationTextView
    val fragmentBoomVoiceMsgRecordTimeTextView: TextView get() = fragmentBoomVoiceMsgRecordDurationTextView
    // The playback ticker (DispatchHandler) reads the row's progress and time under these names.
    val progressBar: ProgressBar get() = fragmentBoomVoiceMsgVoiceInfoProgressBar
    val timeText: TextView get() = fragmentBoomVoiceMsgVoiceInfoDurationTextView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentBoomVoiceMsgBinding {
            val view: View = inflater.inflate(R.layout.fragment_boom_voice_msg, parent, false)
            if (attachToParent) parent?.addView(view)
            return FragmentBoomVoiceMsgBinding(view as ConstraintLayout)
        }
    }
}
