/*
 * Shows a bottom sheet that cannot be dragged and records a voice clip from a long press on its
 * record button. The fragment holds the shared state: the recording flag, the output file, the
 * timer and the tick count. RecordButtonLongClickListener and RecordingCountDownTimer read and
 * write this state directly. A long press starts the timer and the recorder, and stopRecording
 * ends both and resets the icon. Permission and activity results are passed on to
 * AudioRecorderHelper, and closing the sheet deletes the recorded file.
 */
package com.seldenor.activity.profile.voice

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.seldenor.webservice.api.profile.task.UploadVoiceTask
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.base.BaseBottomSheetFragment
import audio.recorder.AudioRecorderHelper
import com.seldenor.R
import com.seldenor.webservice.api.profile.task.BlockListCallback
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.io.File

class ProfileVoiceRecordingFragment : BaseBottomSheetFragment(), BlockListCallback {

    /**
     * Written by RecordingCountDownTimer on every tick and read in its onFinish to decide whether
     * to upload.
     */
    @JvmField
    var secondsLeft = 0L
    var recordingFile: File? = null
    @JvmField
    var recording = false
    var recordDurationTextView: TextView? = null
    var recordImageView: ImageView? = null
    var countDownTimer: CountDownTimer? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_profile_voice_record, container, false)
        val layout = view as ConstraintLayout
        // Every child view of the layout must be present, otherwise the missing one is reported
        var missingId = R.id.fragmentProfileVoiceRecord_divider
        val divider = view.findViewById<View>(R.id.fragmentProfileVoiceRecord_divider)
        if (divider != null) {
            missingId = R.id.fragmentProfileVoiceRecord_recordDurationTextView
            val durationTextView = view.findViewById<TextView>(R.id.fragmentProfileVoiceRecord_recordDurationTextView)
            if (durationTextView != null) {
                missingId = R.id.fragmentProfileVoiceRecord_recordImageView
                val imageView = view.findViewById<ImageView>(R.id.fragmentProfileVoiceRecord_recordImageView)
                if (imageView != null) {
                    missingId = R.id.fragmentProfileVoiceRecord_titleTextView
                    if (view.findViewById<TextView>(R.id.fragmentProfileVoiceRecord_titleTextView) != null) {
                        recordDurationTextView = durationTextView
                        recordImageView = imageView
                        rootView = layout
                        containerId = R.id.fragmentProfileVoiceRecord_container
                        return layout
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recordImageView!!
            .setOnTouchListener(RecordingTouchListener(this))
        recordImageView!!
            .setOnLongClickListener(RecordButtonLongClickListener(this))
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // After the base setup, dragging of the sheet is switched off; the cast assumes the base
        // class shows a BottomSheetDialog.
        super.onActivityCreated(savedInstanceState)
        (dialog as BottomSheetDialog).behavior.isDraggable = false
        // Requests the recording permission as soon as the sheet is attached; the empty callback
        // does nothing once the request completes.
        AudioRecorderHelper.ensureRecordPermission(requireActivity()) { }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        AudioRecorderHelper.onRequestPermissionsResult(requireActivity(), requestCode, permissions, grantResults)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        AudioRecorderHelper.onActivityResult(requireActivity(), requestCode)
    }

    override fun onDestroyView() {
        if (recording) {
            stopRecording()
        }
        super.onDestroyView()
        // The listeners and the timer dereference these with !!, so they must not fire after the
        // view is destroyed.
        recordDurationTextView = null
        recordImageView = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Deletes any recorded clip before the sheet closes; a null file means nothing was
        // recorded.
        recordingFile?.delete()
        super.onDismiss(dialog)
    }

    /**
     * After the finger lifts from a long enough recording (RecordingTouchListener): waits half a
     * second for the recorder to close the file, then uploads it if it exists.
     */
    fun uploadRecordingAfterDelay() = lifecycleScope.launch {
        delay(500)
        val file = recordingFile
        if (file != null && file.exists()) {
            showLoading(false)
            execute(UploadVoiceTask(this@ProfileVoiceRecordingFragment, file))
        }
    }

    /**
     * Clears the flag that RecordingCountDownTimer.onFinish checks, cancels and drops the timer so
     * no further ticks update the label, then stops the recorder; the safe call on the timer lets
     * this run when no timer is set.
     */
    fun stopRecording() {
        recording = false
        recordImageView!!
            .setImageResource(R.drawable.img_chatroom_record_big)
        countDownTimer?.cancel()
        countDownTimer = null
        AudioRecorderHelper.stopRecording()
    }
}
