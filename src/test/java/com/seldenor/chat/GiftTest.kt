/*
 * Sends ten Bears from the room's gift sheet and checks the honey spent, the partner's gift list
 * and the conversation. The flow goes through the gift button, the Bear cell, a count popup opened
 * from nameText, and the send button. The results are read from the stub server and through
 * ProfileApiClient and ChatApi.
 */
package com.seldenor.chat

import android.widget.TextView
import com.seldenor.AppDriver
import com.seldenor.R
import com.seldenor.StubServerRule
import com.seldenor.webservice.api.chat.ChatApi
import com.seldenor.webservice.api.chat.ChatRoomResponseEntity
import com.seldenor.webservice.api.profile.ProfileApiClient
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job E1: ten of a gift chosen in the room's gift sheet, paid with honey, reach the partner. */
@RunWith(RobolectricTestRunner::class)
class GiftTest {
    @Test
    fun tenBearsFromTheGiftSheetSpendHoneyAndReachThePartner() {
        val chat = ChatDriver()
        val server = StubServerRule.server()
        server.setHoney(chat.me, 250)
        val room = chat.openRoomFromList()

        room.binding.activityChatRoomGiftButton.performClick()
        AppDriver.idle()
        ChatDriver.layout(room.binding.itemList)
        room.binding.itemList.getChildAt(1).performClick() // the Bear, 10 honey, on the first tab
        // Tapping nameText opens the popup with the send counts. Robolectric's latest popup window
        // gives access to the 10 option.
        room.binding.nameText.performClick()
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
            .findViewById<TextView>(R.id.viewMenuChatGiftSendCountItem_number10TextView).performClick()
        room.binding.giftSendButton.performClick()
        // The loop waits only until the honey count changes, which marks the send as done on the
        // server.
        ChatDriver.waitFor { server.honey(chat.me) != 250 }

        // 250 minus 150 is 100 honey, which is ten Bears at 10 each.
        assertEquals(150, server.honey(chat.me))
        val gifts = runBlocking { ProfileApiClient().giftList(chat.partner) }.data!!
        assertEquals(10, gifts.data!!.first { it.giftName == "Bear" }.cnt)
        // guardianValue matches the 100 honey spent on the partner.
        assertEquals(100, gifts.guardianValue)
        val detail = chat.asPartner { ChatApi().detail(chat.me, null) }.data as ChatRoomResponseEntity
        // The gift also appears as the last entry in the partner's view of the conversation, with
        // type 2.
        assertEquals(2, detail.data.last().type)
    }
}
