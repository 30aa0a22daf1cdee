/*
 * Checks two views of the Me tab's honey card, each reached through openMeTab. One test uses a new
 * male account whose honey the setup lambda sets before login. The other uses the demo account
 * with one follower and opens the income info by tapping the card.
 */
package com.seldenor.other

import android.view.View
import android.widget.TextView
import app.honey.HoneyInfoFragment
import com.seldenor.AppDriver
import com.seldenor.R
import com.seldenor.StubServerRule
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job J5: the Me tab's balance card shows the honey; for an earning (female) account a tap shows the income info. */
@RunWith(RobolectricTestRunner::class)
class HoneyInfoTest {
    @Test
    fun balanceCardShowsHoney() {
        // The setup lambda receives the new account's number, so the 320 honey is on the server
        // before the Me tab loads.
        val home = openMeTab("M") { StubServerRule.server().setHoney(it, 320) }
        assertEquals("320", home.findViewById<TextView>(R.id.adapterOtherViewPagerHoney_honeyStatusTextView).text.toString())
    }

    @Test
    fun incomeInfoShowsWhoLikesMe() {
        val fan = StubServerRule.server().addAccount("944444444", "pass1234", "Fan", "M")
        // "100001" is the demo account that openMeTab logs in below, so this gives it exactly one
        // follower.
        StubServerRule.server().follow(fan, "100001")
        val home = openMeTab()
        home.findViewById<View>(R.id.adapterOtherViewPagerHoney_bgImageView).performClick()
        AppDriver.idle()
        // findShown also searches fragment managers nested inside home's fragments, so the info
        // sheet is found wherever it was added.
        val info = home.findShown("HoneyInfoFragment") as HoneyInfoFragment
        // One follower ("Fan" following 100001) gives a count of "1".
        assertEquals("1", info.requireView().findViewById<TextView>(R.id.fragmentHoneyInfo_likeRatingCountTextView).text.toString())
    }
}
