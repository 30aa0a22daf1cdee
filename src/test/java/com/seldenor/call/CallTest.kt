/*
 * Adds a callee account to StubServer, logs in as the demo user and starts the app, then asks
 * AppNavigationHelper for a kind 2 call to that account. The call screen must have a call id and
 * the callee's nickname. Pressing hang up on CallFragment before any answer must finish the
 * screen.
 */
package com.seldenor.call

import com.seldenor.AppDriver
import com.seldenor.R
import com.seldenor.StubServerRule
import com.seldenor.activity.call.CallActivity
import com.seldenor.activity.call.CallFragment
import com.seldenor.helper.AppNavigationHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job F1/F3: placing a voice call rings on the server, and hanging up before an answer closes the screen. */
@RunWith(RobolectricTestRunner::class)
class CallTest {
    @Test
    fun aVoiceCallIsPlacedAndHungUp() {
        val callee = StubServerRule.server().addAccount("911000301", "pass1234", "Cal", "M")
        AppDriver.loginDemo()
        // start follows every screen the launcher opens, so home is the last screen in that chain;
        // it is passed to startCall as the activity to start from.
        val home = AppDriver.start()
        AppNavigationHelper.startCall(home, 2, callee)
        val call = AppDriver.follow() as CallActivity
        assertNotNull(call.viewModel.callId.value)
        assertEquals("Cal", call.viewModel.userId.value)
        val screen = call.supportFragmentManager.fragments.filterIsInstance<CallFragment>().single()
        screen.requireView().findViewById<android.view.View>(R.id.fragmentCall_hangupImageView).performClick()
        // idle lets the hang-up request and its reply go through before isFinishing is read.
        AppDriver.idle()
        assertTrue(call.isFinishing)
    }
}
