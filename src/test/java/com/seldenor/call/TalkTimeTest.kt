/*
 * Checks that one paid period of a man's call costs honey, that it renews the call token and that
 * the screen then offers a top-up. The caller starts with 30 honey and a call opened from the chat
 * room. About a minute then passes on the main looper. The test checks the stub server's honey
 * count, the view model's timerSeconds value and the tip on the CallFragment. It ends by tapping
 * the add-points text, which must attach the honey purchase fragment.
 */
package com.seldenor.call

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.seldenor.AppDriver
import com.seldenor.R
import com.seldenor.StubServerRule
import com.seldenor.activity.call.CallFragment
import com.seldenor.chat.ChatDriver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Job F4: a paid period of talk spends the caller's honey, renews the token and offers a top-up when low. */
@RunWith(RobolectricTestRunner::class)
class TalkTimeTest {
    @Test
    fun aPaidPeriodLeavesTooLittleHoneyAndOffersATopUp() {
        val chat = ChatDriver(asMan = true)
        StubServerRule.server().setHoney(chat.me, 30)
        val call = talkFromRoom(chat)
        // Sixty-one seconds on the main looper's clock is just past one minute, so one period has
        // run. The extra three seconds of idling let the charge and the token request that follow
        // finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        AppDriver.idle(3000)

        // 30 honey at the start and 10 left means this period cost 20. The 10 left is what the tip
        // below treats as not enough.
        assertEquals(10, StubServerRule.server().honey(chat.me))
        // The expected string joins the call id and my user number and ends in 1, so the check
        // compares the renewed token that timerSeconds holds.
        assertEquals("token-${call.viewModel.callId.value}-${chat.me}-1", call.viewModel.timerSeconds.value)
        val screen = call.supportFragmentManager.fragments.filterIsInstance<CallFragment>().single()
        val tip = screen.requireView().findViewById<TextView>(R.id.fragmentCall_addValueTipTextView)
        assertEquals(View.VISIBLE, tip.visibility)
        assertEquals("NOT_ENOUGH_HONEY", tip.text.toString())
        screen.requireView().findViewById<View>(R.id.fragmentCall_addPointTextView).performClick()
        AppDriver.idle()
        assertNotNull(screen.childFragmentManager.findFragmentByTag("PurchaseHoneyFragment"))
    }
}
