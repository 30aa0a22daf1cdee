package com.seldenor.chat

import com.seldenor.StubServerRule
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job D9: a message the partner sends while the room is open arrives through chat/listen and is drawn. */
@RunWith(RobolectricTestRunner::class)
class LiveMessageTest {
    @Test
    fun aMessageFromThePartnerAppearsInTheOpenRoom() {
        val chat = ChatDriver()
        val room = chat.openRoomFromList()
        StubServerRule.server().sendMessage(chat.partner, chat.me, "are you there?")
        ChatDriver.waitFor { room.messageMap.values.any { it.msg == "are you there?" } }
        assertTrue(room.messageMap.values.any { it.msg == "are you there?" && it.self == 0 })
    }
}
