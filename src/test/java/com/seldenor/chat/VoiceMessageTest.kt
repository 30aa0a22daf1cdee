package com.seldenor.chat

import android.Manifest
import android.view.MotionEvent
import com.google.gson.JsonParser
import com.seldenor.AppDriver
import com.seldenor.R
import com.seldenor.activity.chat.ChatRoomActivity
import com.seldenor.webservice.api.chat.ChatApi
import com.seldenor.webservice.api.chat.ChatRoomResponseEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * Job D7: holding the record button for more than three seconds records a voice message, which is
 * uploaded and sent to the partner (Robolectric's recorder writes no sound: the clip is empty); a
 * shorter one is refused.
 */
@RunWith(RobolectricTestRunner::class)
class VoiceMessageTest {
    /** Opens a conversation and holds the record button for [ms] milliseconds. */
    private fun record(ms: Long): Pair<ChatDriver, ChatRoomActivity> {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val chat = ChatDriver()
        val room = chat.openRoomFromList()
        room.binding.micButton.performClick()
        AppDriver.idle()
        room.binding.sendButton.performLongClick()
        AppDriver.idle(ms)
        room.binding.sendButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0))
        AppDriver.idle(3000)
        return chat to room
    }

    @Test
    fun aHeldRecordingReachesThePartner() {
        val (chat, _) = record(9000)

        val last = (chat.asPartner { ChatApi().detail(chat.me, null) }.data as ChatRoomResponseEntity).data.last()
        assertEquals(4, last.type)
        val msg = JsonParser.parseString(last.msg).asJsonObject
        assertTrue(msg["url"].asString.contains("/files/"))
        assertTrue(msg["sec"].asString.toInt() >= 3)
    }

    @Test
    fun aRecordingShorterThanThreeSecondsIsNotSent() {
        val (chat, room) = record(2000)

        assertEquals(room.getString(R.string.SeldeNor_string00000213), ShadowToast.getTextOfLatestToast())
        val last = (chat.asPartner { ChatApi().detail(chat.me, null) }.data as ChatRoomResponseEntity).data.last()
        assertEquals(1, last.type)
    }
}
