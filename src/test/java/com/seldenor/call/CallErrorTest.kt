package com.seldenor.call

import com.seldenor.AppDriver
import com.seldenor.activity.call.CallActivity
import com.seldenor.chat.ChatDriver
import com.seldenor.webservice.api.lobby.LobbyApi
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job F6: a voice call while my own voice calls are off is refused (-103) and opens the call settings in the room. */
@RunWith(RobolectricTestRunner::class)
class CallErrorTest {
    @Test
    fun aRefusedCallOpensTheCallSettingsInTheRoom() {
        val chat = ChatDriver()
        runBlocking { LobbyApi().setSearchSetting(18, 99, null, null, 150, null, 0, null, null, null) }
        val room = chat.openRoomFromList()
        room.binding.activityChatRoomVideoButton.performClick()
        val call = AppDriver.follow() as CallActivity
        AppDriver.idle()

        assertTrue(call.isFinishing)
        assertNotNull(room.supportFragmentManager.findFragmentByTag("SettingFragment"))
    }
}
