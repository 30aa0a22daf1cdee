/*
 * Starts a room chat as a man with 100 honey, calls the partner and has StubServer answer, then
 * hangs up from CallFragment. CallRatingFragment must then be shown, and tapping its good button
 * must store a rating of 1 for that call on the server.
 */
package com.seldenor.call

import android.view.View
import com.seldenor.AppDriver
import com.seldenor.R
import com.seldenor.StubServerRule
import com.seldenor.activity.call.CallFragment
import com.seldenor.activity.call.CallRatingFragment
import com.seldenor.chat.ChatDriver
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job F5: after a talk the caller hangs up, is offered the rating and likes the other person. */
@RunWith(RobolectricTestRunner::class)
class CallRatingTest {
    @Test
    fun theCallerLikesTheOtherPersonAfterTheTalk() {
        val chat = ChatDriver(asMan = true)
        StubServerRule.server().setHoney(chat.me, 100)
        val call = talkFromRoom(chat)
        // The call id is read before hanging up, because it is needed afterwards to look up the
        // rating on the server.
        val callNo = call.viewModel.callId.value!!
        call.supportFragmentManager.fragments.filterIsInstance<CallFragment>().single().requireView()
            .findViewById<View>(R.id.fragmentCall_hangupImageView).performClick()
        AppDriver.idle()

        // single() fails if the rating fragment is missing or present more than once.
        val rating = call.supportFragmentManager.fragments.filterIsInstance<CallRatingFragment>().single()
        rating.requireView().findViewById<View>(R.id.fragmentCallRating_goodImageView).performClick()
        AppDriver.idle()
        assertEquals(1, StubServerRule.server().callRating(callNo))
    }
}
