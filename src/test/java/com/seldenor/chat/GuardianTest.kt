package com.seldenor.chat

import androidx.lifecycle.ViewModelProvider
import com.seldenor.AppDriver
import com.seldenor.StubServerRule
import com.seldenor.activity.profile.guardian.GuardianInfoActivity
import com.seldenor.activity.profile.guardian.viewmodel.GuardianInfoViewModel
import com.seldenor.webservice.api.profile.ProfileApiClient
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Jobs E3, D13: after gifts worth 100 the room shows guardian level 1; its guardian screen ranks me and makes me guardian. */
@RunWith(RobolectricTestRunner::class)
class GuardianTest {
    @Test
    fun aGiverIsRankedAndBecomesTheGuardian() {
        val chat = ChatDriver()
        StubServerRule.server().setHoney(chat.me, 100)
        runBlocking { ProfileApiClient().giftSend(1, "5", chat.partner) } // a Castle: locked below level 2
        assertEquals(100, StubServerRule.server().honey(chat.me))
        runBlocking { ProfileApiClient().giftSend(10, "2", chat.partner) }
        val room = chat.openRoomFromList()
        assertEquals("1", room.binding.levelTextView.text.toString())

        room.binding.levelTextView.performClick()
        val guardian = AppDriver.follow() as GuardianInfoActivity
        AppDriver.idle()
        val state = ViewModelProvider(guardian)[GuardianInfoViewModel::class.java]
        assertEquals("Demo", state.rankingsFlow.value.single().nickname)

        runBlocking { state.guardianActivate(guardian) }
        assertTrue(state.isActivatedFlow.value)
    }
}
