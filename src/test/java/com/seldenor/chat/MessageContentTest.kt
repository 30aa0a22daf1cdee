/*
 * Has the partner send media, then checks how the room handles it. The first test sends a photo
 * and a video, both after the text from ChatDriver. It then copies the text with a long press,
 * opens the photo preview and starts the video player. The second test sends a voice clip and one
 * gift. It plays the clip and replays the gift animation, which writes the animation file to the
 * app's files. Each test logs back in as me before opening the room, because asPartner leaves the
 * partner's login stored.
 */
package com.seldenor.chat

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import androidx.media3.exoplayer.ExoPlayer
import com.seldenor.R
import com.seldenor.AppDriver
import com.seldenor.StubServerRule
import com.seldenor.activity.chat.PreviewPhotoFragment
import com.seldenor.activity.chat.VideoActivity
import com.seldenor.webservice.api.chat.ChatApi
import com.seldenor.util.extension.md5Hex
import com.seldenor.webservice.api.chat.ChatOtherApi
import com.seldenor.webservice.api.profile.ProfileApiClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Job D10: the partner's text is copied on a long press, the photo opens its preview, the video its player; the voice and the gift animation play. */
@RunWith(RobolectricTestRunner::class)
class MessageContentTest {
    @Test
    fun thePartnersMessagesAreCopiedPreviewedAndPlayed() {
        val app = RuntimeEnvironment.getApplication()
        val photo = File(app.cacheDir, "sea.png")
        // The 40 by 30 image is encoded as a PNG so that upImg uploads a real file. Its size
        // matches the width and height sent in the message JSON.
        android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
            .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, photo.outputStream())
        val chat = ChatDriver()
        chat.asPartner {
            val url = ChatOtherApi().upImg(photo).data!!.url
            ChatApi().sendMessage(3, chat.me, """{"url":"$url","width":"40","height":"30"}""")
            // The video message reuses the uploaded image: its url plus .mp4 as the video, and the
            // image itself as the cover.
            ChatApi().sendMessage(5, chat.me, """{"videoUrl":"$url.mp4","picUrl":"$url","sec":"5"}""")
        }
        chat.loginMe()
        val room = chat.openRoomFromList()
        // Three messages means the ChatDriver greeting and the two sent here. The rows are laid
        // out only after all three have arrived.
        ChatDriver.waitFor { room.messageMap.size >= 3 }
        ChatDriver.layout(room.binding.contentList)
        val rows = (0 until room.binding.contentList.childCount).map { room.binding.contentList.getChildAt(it) }
        // The lookup keeps only a visible instance of the id, since the same id can sit hidden in
        // rows of other kinds.
        fun view(id: Int) = rows.mapNotNull { it.findViewById<View>(id) }.first { it.visibility == View.VISIBLE }

        view(R.id.adapterYourMessage_messageTextView).performLongClick()
        val clip = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals("hello from partner", clip.getItemAt(0).text.toString())

        view(R.id.adapterYourMessage_photoImageView).performClick()
        AppDriver.idle()
        assertTrue(room.supportFragmentManager.findFragmentById(R.id.activityChatRoom_previewPhotoContainer) is PreviewPhotoFragment)

        view(R.id.adapterYourMessage_videoPhotoImageView).performClick()
        // Tapping the video cover starts an activity, which Robolectric records instead of
        // launching, so its intent can be inspected.
        val player = shadowOf(room).nextStartedActivity
        assertEquals(VideoActivity::class.java.name, player.component!!.className)
        assertTrue(player.getStringExtra("INPUT_STRING_VIDEO_URL")!!.endsWith(".mp4"))
    }

    @Test
    fun thePartnersVoiceAndGiftAnimationArePlayed() {
        val app = RuntimeEnvironment.getApplication()
        // The clip is 64 zero bytes. It is only uploaded and its url played, never decoded.
        val clip = File(app.cacheDir, "hi.m4a").apply { writeBytes(ByteArray(64)) }
        val chat = ChatDriver()
        // The partner needs honey to send one of gift "1" to me.
        StubServerRule.server().setHoney(chat.partner, 10)
        val voiceUrl = chat.asPartner {
            val url = ChatOtherApi().upVoice(clip).data!!.url
            ChatApi().sendMessage(4, chat.me, """{"url":"$url","sec":"3"}""")
            ProfileApiClient().giftSend(1, "1", chat.me)
            url
        }
        chat.loginMe()
        val room = chat.openRoomFromList()
        ChatDriver.waitFor { room.messageMap.size >= 3 }
        ChatDriver.layout(room.binding.contentList)
        val rows = (0 until room.binding.contentList.childCount).map { room.binding.contentList.getChildAt(it) }
        // A row is chosen by its visible section container, for audio or gift, and the control is
        // then looked up inside that row.
        fun view(section: Int, id: Int) = rows.first { it.findViewById<View>(section)?.visibility == View.VISIBLE }.findViewById<View>(id)

        view(R.id.adapterYourMessage_audioContainer, R.id.adapterYourMessage_audioActionIconImageView).performClick()
        val player = room.audioPlayer.d as ExoPlayer
        // The player must have been given exactly the uploaded voice url and be set to play.
        assertEquals(voiceUrl, player.currentMediaItem!!.localConfiguration!!.uri.toString())
        assertTrue(player.playWhenReady)

        view(R.id.adapterYourMessage_giftLayout, R.id.adapterYourMessage_giftRepeatImageView).performClick()
        // The animation file is expected under filesDir/gift, named by the md5 hex of the
        // message's giftPath with .mp4 added.
        val gift = File(app.filesDir, "gift/" + room.messageMap.values.first { it.giftPath != null }.giftPath!!.md5Hex() + ".mp4")
        ChatDriver.waitFor { gift.exists() }
        // The downloaded file's content is compared as text.
        assertEquals("gift1", gift.readText())
    }
}
