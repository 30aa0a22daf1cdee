/*
 * Gets a talk going from a room, then joins the same channel with a second RtcEngine that acts as
 * the other side and records the mute events it receives. Tapping the video switch and then the
 * voice switch must change the voice icon to its closed drawable. That listener must also receive
 * exactly one video mute and one audio mute, in that order.
 */
package com.seldenor.call

import android.view.View
import android.widget.ImageView
import com.seldenor.R
import com.seldenor.activity.call.CallFragment
import com.seldenor.chat.ChatDriver
import com.seldenor.StubServerRule
import io.agora.rtc2.ChannelMediaOptions
import io.agora.rtc2.IRtcEngineEventHandler
import io.agora.rtc2.RtcEngine
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job F3: in a talk, the camera and microphone switches mute the streams that the other side gets. */
@RunWith(RobolectricTestRunner::class)
class InCallControlsTest {
    @Test
    fun theSwitchesMuteTheStreamsTheOtherSideGets() {
        val chat = ChatDriver(asMan = true)
        StubServerRule.server().setHoney(chat.me, 100)
        val call = talkFromRoom(chat)
        val heard = mutableListOf<String>()
        // The handler turns each mute callback into a string, so the final check compares both the
        // values and the order of the events.
        val her = RtcEngine.create(RuntimeEnvironment.getApplication(), "app", object : IRtcEngineEventHandler() {
            override fun onUserMuteVideo(uid: Int, muted: Boolean) { heard += "video off $muted" }
            override fun onUserMuteAudio(uid: Int, muted: Boolean) { heard += "audio off $muted" }
        })
        // The call id is used as the channel name, which puts this engine in the caller's channel.
        her.joinChannel("her-token", call.viewModel.callId.value, 7, ChannelMediaOptions())
        val screen = call.supportFragmentManager.fragments.filterIsInstance<CallFragment>().single().requireView()

        screen.findViewById<View>(R.id.fragmentCall_videoSwitchImageView).performClick()
        screen.findViewById<View>(R.id.fragmentCall_voiceSwitchImageView).performClick()
        // The voice switch's drawable is checked by the resource it was created from, so the test
        // confirms that the tap swapped in the closed icon.
        assertEquals(R.drawable.ic_video_voice_close,
            shadowOf(screen.findViewById<ImageView>(R.id.fragmentCall_voiceSwitchImageView).drawable).createdFromResId)
        assertEquals(listOf("video off true", "audio off true"), heard)
        her.leaveChannel()
    }
}
