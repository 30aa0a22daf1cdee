/*
 * Runs a bottom sheet where the user records a voice message, sees its running duration, then gets
 * an info panel with a play button and an OK button. The record button's touch and long-press
 * listeners and the click listeners all receive this fragment, so they share its mutable recording
 * state: seconds, file, recording flag, timer and player. The binding exists only between
 * onCreateView and onDestroyView. The player is built only in onActivityCreated, so it cannot be
 * used before that. Any recorded file is deleted when the sheet is dismissed.
 */
package com.seldenor.activity.home.boom

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.media3.exoplayer.ExoPlayer
import app.ui.base.BaseBottomSheetFragment
import audio.recorder.AudioRecorderHelper
import com.seldenor.R
import com.seldenor.activity.chat.list.DispatchHandler
import com.seldenor.databinding.FragmentBoomVoiceMsgBinding
import com.seldenor.util.extension.setVisible
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.io.File
import java.util.Locale
import com.seldenor.activity.home.boom.BoomFragmentClickListener

class BoomVoiceMsgFragment : BaseBottomSheetFragment() {
    /**
     * Nullable so onDestroyView can drop the view references; every `!!` use assumes the view is
     * currently created.
     */
    var binding: FragmentBoomVoiceMsgBinding? = null
    @JvmField
    var recordSeconds: Long = 0
    var recordFile: File? = null
    @JvmField
    var isRecording = false
    var timer: CountDownTimer? = null

    /**
     * Touching this before onActivityCreated builds it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var exoPlayer: ExoPlayer

    val handler = DispatchHandler(this, Looper.getMainLooper(), 1)

    /**
     * Puts the record button back to idle: the start image, a zeroed label, and no timer. Nulling
     * the timer lets a new one be created for the next take. recordFile and recordSeconds are left
     * as they are.
     */
    fun resetRecording() {
        isRecording = false
        binding!!.fragmentBoomVoiceMsgRecordImageView.setImageResource(R.drawable.img_chatroom_record_big)
        binding!!.fragmentBoomVoiceMsgRecordDurationTextView.setText("00:00")
        timer?.cancel()
        timer = null
        AudioRecorderHelper.stopRecording()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View = FragmentBoomVoiceMsgBinding.inflate(inflater, container, false)
        .also { binding = it }
        .also {
            // Base-class properties, set here so the base sheet knows its root view and container.
            rootView = it.root
            containerId = R.id.fragmentBoomVoiceMsg_container
        }
        .root

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.getBoolean("INPUT_BOOLEAN_CAN_CLOSE", true)
    }

    override fun onDestroyView() {
        // The countdown ticks write to binding!!, so a take still running is stopped first.
        if (isRecording) {
            resetRecording()
        }
        super.onDestroyView()
        if (::exoPlayer.isInitialized) {
            exoPlayer.release()
        }
        binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Deleted before the superclass call, so an unsent recording never stays on disk after the
        // sheet closes.
        recordFile?.delete()
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val recordListener = BoomVoiceTouchListener(this)

        binding!!.fragmentBoomVoiceMsgRecordImageView.setOnTouchListener(recordListener)

        binding!!.fragmentBoomVoiceMsgRecordImageView.setOnLongClickListener(
            VoiceRecordLongClickListener(
                this
            )
        )

        binding!!.fragmentBoomVoiceMsgOkButton.setOnClickListener(BoomFragmentClickListener(this, 0))
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes the result on to the recorder helper, which asks for the permission in
        // onActivityCreated.
        @Suppress("DEPRECATION")
        AudioRecorderHelper.onRequestPermissionsResult(
            requireActivity(),
            requestCode,
            permissions,
            grantResults
        )
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (dialog as BottomSheetDialog).behavior.apply {
            isDraggable = false
            skipCollapsed = true
        }
        // The callback is empty, so nothing here waits for the permission to be granted.
        AudioRecorderHelper.ensureRecordPermission(requireActivity()) {}
        exoPlayer = ExoPlayer.Builder(requireActivity()).build().apply {
            addListener(PlaybackStateListener(this@BoomVoiceMsgFragment))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        @Suppress("DEPRECATION")
        AudioRecorderHelper.onActivityResult(requireActivity(), requestCode)
    }

    companion object {
        @JvmStatic
        fun updateVoiceInfo(fragment: BoomVoiceMsgFragment) {
            val recordFile = fragment.recordFile
            if (recordFile != null && !recordFile.exists()) {
                return
            }
            fragment.binding!!.fragmentBoomVoiceMsgVoiceInfoLayout.setVisible()
            fragment.binding!!.fragmentBoomVoiceMsgOkButton.setVisible()
            // Splits recordSeconds into minutes and seconds. For example, 75 becomes "01:15".
            // Minutes are not capped, so 3725 becomes "62:05".
            fragment.binding!!.fragmentBoomVoiceMsgVoiceInfoDurationTextView.text = String.format(
                Locale.getDefault(),
                "%02d:%02d",
                fragment.recordSeconds / 60,
                fragment.recordSeconds % 60,
            )
            // Clears any progress left from playing an earlier take.
            fragment.binding!!.fragmentBoomVoiceMsgVoiceInfoProgressBar.progress = 0
            fragment.binding!!.fragmentBoomVoiceMsgVoiceInfoPlayImageView.setOnClickListener(
                BoomFragmentClickListener(fragment, 1)
            )
        }
    }
}
