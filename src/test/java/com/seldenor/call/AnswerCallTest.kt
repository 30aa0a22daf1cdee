/*
 * Has a second account place a call to the demo account, then starts the app as the demo user and
 * follows its screens to CallActivity. The test presses answer on the ringing CatchFragment,
 * checks the talk timer, presses hang up and expects the screen to finish. The order matters: the
 * call is placed while logged in as the caller, and the demo login must be restored before the app
 * starts.
 */
package com.seldenor.call

import androidx.compose.ui.graphics.layer.a_2
import com.seldenor.AppDriver
import com.seldenor.R
import com.seldenor.StubServerRule
import com.seldenor.activity.call.CallActivity
import com.seldenor.activity.call.CatchFragment
import com.seldenor.data.login.LoginRepository
import com.seldenor.webservice.api.call.CallApi
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job F2: a call placed by another account rings at home start (after the "call" push), is answered and hung up. */
@RunWith(RobolectricTestRunner::class)
class AnswerCallTest {
    @Test
    fun anIncomingCallRingsAndIsAnswered() {
        StubServerRule.server().addAccount("911000302", "pass1234", "Rob", "M")
        AppDriver.loginDemo()
        // The demo user's number is read before switching accounts, because the second login
        // replaces the stored login info.
        val demoNo = LoginRepository.getLoginInfo()!!.userNo!!
        runBlocking {
            LoginRepository.login("911000302", "pass1234", "TW")
            // Kind 2 is the same call kind that the room's call button uses for a voice call.
            CallApi().call(2, demoNo)
        }
        AppDriver.loginDemo()
        a_2.b().k(true) // what the "call" push leaves for home to check
        val call = AppDriver.start() as CallActivity
        assertEquals("Rob", call.viewModel.userId.value)
        val ringing = call.supportFragmentManager.fragments.filterIsInstance<CatchFragment>().single()
        ringing.requireView().findViewById<android.view.View>(R.id.fragmentCatch_catchImageView).performClick()
        AppDriver.idle()
        // After the answer, talkTimer must hold a value that starts with "token-"; only the prefix
        // is checked.
        assertTrue(call.viewModel.talkTimer.value!!.startsWith("token-"))
        ringing.requireView().findViewById<android.view.View>(R.id.fragmentCatch_hangupImageView).performClick()
        AppDriver.idle()
        assertTrue(call.isFinishing)
    }
}
