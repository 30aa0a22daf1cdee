/*
 * Checks two entries of the chat room's toolbar menu. The gift entry opens ChatGiftListActivity,
 * where the Rose card shows what the partner has received. The block entry asks for confirmation
 * and then finishes the room with a toast. Both tests open the room through ChatDriver from the
 * chat list.
 */
package com.seldenor.chat

import androidx.appcompat.app.AlertDialog
import com.seldenor.AppDriver
import com.seldenor.ComposeClicks
import com.seldenor.R
import com.seldenor.StubServerRule
import com.seldenor.activity.chat.gift.ChatGiftListActivity
import com.seldenor.webservice.api.profile.ProfileApiClient
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Jobs D12, E2: the room's menu shows the partner's received gifts, and blocks the partner. */
@RunWith(RobolectricTestRunner::class)
class ChatMenuTest {
    @Test
    fun theGiftItemShowsWhatThePartnerReceived() {
        val chat = ChatDriver()
        StubServerRule.server().setHoney(chat.me, 20)
        runBlocking { ProfileApiClient().giftSend(20, "1", chat.partner) }
        val room = chat.openRoomFromList()
        room.binding.toolbar.menu.performIdentifierAction(R.id.menuChat_giftItem, 0)
        val gifts = AppDriver.follow() as ChatGiftListActivity
        // The Rose's card shows the count received.
        val rose = ComposeClicks.clickable(gifts, "Rose")
        // texts() comes from ComposeClicks and reads the texts inside the clickable Rose node, in
        // order: the name, then the count.
        assertEquals(listOf("Rose", "x20"), with(ComposeClicks) { rose.texts() })
    }

    @Test
    fun blockingThePartnerClosesTheRoom() {
        val room = ChatDriver().openRoomFromList()
        room.binding.toolbar.menu.performIdentifierAction(R.id.menuChat_blockItem, 0)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        AppDriver.idle()
        // The positive button of the confirmation dialog blocks the partner. The room must then be
        // finishing and its last toast must be this string resource.
        assertTrue(room.isFinishing)
        assertEquals(room.getString(R.string.SeldeNor_string00000182), ShadowToast.getTextOfLatestToast())
    }
}
