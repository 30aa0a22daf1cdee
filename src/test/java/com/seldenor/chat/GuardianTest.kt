package com.seldenor.chat

import com.seldenor.AppDriver
import com.seldenor.ComposeClicks
import com.seldenor.R
import com.seldenor.StubServerRule
import com.seldenor.activity.profile.guardian.GuardianInfoActivity
import com.seldenor.webservice.api.profile.ProfileApiClient
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Jobs E3, D13: after gifts worth 100 the room shows guardian level 1; its tap opens the guardian screen, which ranks me
 * and whose button makes me the guardian. */
@RunWith(RobolectricTestRunner::class)
class GuardianTest {
    @Test
    fun aGiverIsRankedAndBecomesTheGuardian() {
        val chat = ChatDriver()
        StubServerRule.server().setHoney(chat.me, 100)
        runBlocking { ProfileApiClient().giftSend(10, "2", chat.partner) } // ten Bears, as GiftTest sends them in the room
        val room = chat.openRoomFromList()
        assertEquals("1", room.binding.levelTextView.text.toString())

        room.binding.levelTextView.performClick()
        val guardian = AppDriver.follow() as GuardianInfoActivity
        AppDriver.idle()
        // The header's button opens the photo dialog; its own button (same text, on top) makes me the guardian.
        ComposeClicks.click(guardian, guardian.getString(R.string.SeldeNor_string00000711))
        ComposeClicks.click(guardian, guardian.getString(R.string.SeldeNor_string00000711))
        AppDriver.idle(3000) // the activation and the reload run off the main thread, 400 ms apart
        assertTrue(ComposeClicks.shows(guardian, guardian.getString(R.string.SeldeNor_string00000710)))
        assertFalse(ComposeClicks.shows(guardian, guardian.getString(R.string.SeldeNor_string00000711)))
        // Below the header and the panel's top cap, my row in the ranking.
        ComposeClicks.scrollTo(guardian, 2)
        assertTrue(ComposeClicks.shows(guardian, "Demo"))
    }
}
