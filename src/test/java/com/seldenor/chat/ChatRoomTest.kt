/*
 * Opens the partner's room from the chat list and sends a text through the input field. It then
 * reads the conversation back as the partner, to see that the text arrived.
 */
package com.seldenor.chat

import com.seldenor.webservice.api.chat.ChatApi
import com.seldenor.webservice.api.chat.ChatRoomResponseEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Jobs D1, D2, D4, D5: a conversation opened from the chat list; a text sent there reaches the partner. */
@RunWith(RobolectricTestRunner::class)
class ChatRoomTest {
    @Test
    fun aTextSentFromARoomOpenedInTheListReachesThePartner() {
        val chat = ChatDriver()
        val room = chat.openRoomFromList()
        assertEquals(chat.partner, room.userNo)
        assertTrue(room.messageMap.values.any { it.msg == "hello from partner" })

        room.binding.inputEdit.setText("hi partner")
        room.binding.activityChatRoomSendButton.performClick()
        // The sent entry counts only once its uId is filled in, not just when its text shows.
        ChatDriver.waitFor { room.messageMap.values.any { it.msg == "hi partner" && it.uId.isNotEmpty() } }

        // asPartner stores the partner's login before the call, so detail returns the conversation
        // as the partner sees it.
        val detail = chat.asPartner { ChatApi().detail(chat.me, null) }.data as ChatRoomResponseEntity
        assertEquals("hi partner", detail.data.last().msg)
        // self is 0 because, from the partner's side, the last message was written by the other
        // account.
        assertEquals(0, detail.data.last().self)
    }
}
