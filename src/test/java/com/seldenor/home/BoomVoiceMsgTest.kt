package com.seldenor.home

import android.Manifest
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.google.android.material.tabs.TabLayout
import com.seldenor.AppDriver
import com.seldenor.R
import com.seldenor.StubServerRule
import com.seldenor.activity.home.HomeActivity
import com.seldenor.activity.home.boom.BoomVoiceMsgFragment
import com.seldenor.data.login.LoginRepository
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Job C11: the Me tab's boom entry opens the voice sheet; a long press records, release shows the take and OK
 * uploads it. Robolectric's recorder captures no sound, so the test writes the bytes a microphone would.
 */
@RunWith(RobolectricTestRunner::class)
class BoomVoiceMsgTest {
    /** Opens the voice sheet from the Me tab and holds the record button for the given time. */
    private fun record(millis: Long): BoomVoiceMsgFragment {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        AppDriver.loginDemo()
        val home = AppDriver.start() as HomeActivity
        home.findViewById<TabLayout>(R.id.activityHome_tabLayout).getTabAt(4)!!.select()
        AppDriver.idle()
        home.findViewById<View>(R.id.fragmentOther_boomLayout).performClick()
        AppDriver.idle()
        val sheet = home.supportFragmentManager.findFragmentByTag("BoomVoiceMsgFragment") as BoomVoiceMsgFragment
        val button = sheet.requireView().findViewById<View>(R.id.fragmentBoomVoiceMsg_recordImageView)
        button.performLongClick()
        AppDriver.idle(millis)
        val now = SystemClock.uptimeMillis()
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0f, 0f, 0))
        AppDriver.idle()
        return sheet
    }

    @Test
    fun recordedVoiceIsUploaded() {
        val sheet = record(4000)
        val ok = sheet.requireView().findViewById<View>(R.id.fragmentBoomVoiceMsg_okButton)
        assertEquals(View.VISIBLE, ok.visibility)
        val sound = byteArrayOf(0xFF.toByte(), 0xF1.toByte(), 0x50, 0x80.toByte(), 9, 8, 7)
        sheet.recordFile!!.writeBytes(sound)
        ok.performClick()
        AppDriver.idle()

        assertArrayEquals(sound, StubServerRule.server().boomVoice(LoginRepository.getLoginInfo()!!.userNo))
        assertFalse(sheet.isAdded)
    }

    @Test
    fun aTakeUnderThreeSecondsIsDropped() {
        val sheet = record(1500)
        assertEquals(View.GONE, sheet.requireView().findViewById<View>(R.id.fragmentBoomVoiceMsg_okButton).visibility)
    }
}
