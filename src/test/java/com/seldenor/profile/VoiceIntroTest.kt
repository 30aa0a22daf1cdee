package com.seldenor.profile

import android.Manifest
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import audio.recorder.AudioRecorderHelper
import com.seldenor.AppDriver
import com.seldenor.activity.profile.EditProfileFragment
import com.seldenor.activity.profile.voice.ProfileVoiceRecordingFragment
import com.seldenor.webservice.api.profile.ProfileApiClient
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaRecorder

/** Seconds of silence as 44.1 kHz ADTS frames (1024 samples each), what the recorder would write. */
fun adtsFrames(seconds: Int) = ByteArray((seconds * 44100 + 1023) / 1024 * 7) { i ->
    byteArrayOf(0xFF.toByte(), 0xF1.toByte(), 0x50, 0x80.toByte(), 0x00, 0xFF.toByte(), 0xFC.toByte())[i % 7]
}

/**
 * Job L7 on the edit sheet that home's add-a-photo prompt opens: a long press records (Robolectric's MediaRecorder
 * writes nothing, so the test puts the microphone's AAC frames in the file), lifting the finger uploads the clip, the
 * play button plays it, and the delete button removes it.
 */
@RunWith(RobolectricTestRunner::class)
class VoiceIntroTest {
    private fun mine() = runBlocking { ProfileApiClient().profile(null) }.data!!.data!!

    /** The edit sheet's voice add button, with the microphone allowed, opens the recording sheet. */
    private fun openRecorder(sheet: EditProfileFragment): ProfileVoiceRecordingFragment {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        sheet.binding!!.fragmentEditProfileVoiceInfoAddImageView.performClick()
        AppDriver.idle(200)
        return sheet.childFragmentManager.findFragmentByTag("ProfileVoiceRecordingFragment") as ProfileVoiceRecordingFragment
    }

    @Test
    fun recordUploadThenDeleteTheVoiceIntro() {
        val sheet = openEditSheetFromPrompt()
        val recorder = openRecorder(sheet)
        val button = recorder.recordImageView!!
        button.performLongClick()
        AppDriver.idle(5000)
        recorder.recordingFile!!.writeBytes(adtsFrames(5))
        val now = SystemClock.uptimeMillis()
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0f, 0f, 0))
        AppDriver.idle()
        val voice = mine().voiceBrief!!
        assertTrue(voice.path!!.isNotEmpty())
        assertEquals(5, voice.sec)
        assertEquals(View.VISIBLE, sheet.binding!!.fragmentEditProfileVoiceInfoLayout.visibility)
        assertEquals("00:05", sheet.binding!!.fragmentEditProfileVoiceInfoTimeTextView.text.toString())

        sheet.binding!!.fragmentEditProfileVoiceInfoPlayView.performClick()
        assertEquals(voice.path, sheet.exoPlayer.currentMediaItem!!.localConfiguration!!.uri.toString())
        assertTrue(sheet.exoPlayer.playWhenReady)

        sheet.binding!!.fragmentEditProfileVoiceInfoDeleteView.performClick()
        AppDriver.idle(2000)
        assertNull(mine().voiceBrief)
        assertEquals(View.VISIBLE, sheet.binding!!.fragmentEditProfileVoiceInfoAddImageView.visibility)
    }

    @Test
    fun closingTheSheetWhileRecordingStopsTheRecorder() {
        val sheet = openEditSheetFromPrompt()
        val recorder = openRecorder(sheet)
        recorder.recordImageView!!.performLongClick()
        AppDriver.idle(2000)
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(AudioRecorderHelper.recorder).state)

        recorder.requireDialog().onBackPressed()
        AppDriver.idle(3000)
        assertNull(sheet.childFragmentManager.findFragmentByTag("ProfileVoiceRecordingFragment"))
        assertFalse(recorder.recording)
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(AudioRecorderHelper.recorder).state)
    }
}
