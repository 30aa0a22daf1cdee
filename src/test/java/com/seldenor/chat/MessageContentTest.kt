package com.seldenor.chat

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import com.seldenor.R
import com.seldenor.AppDriver
import com.seldenor.activity.chat.PreviewPhotoFragment
import com.seldenor.activity.chat.VideoActivity
import com.seldenor.webservice.api.chat.ChatApi
import com.seldenor.webservice.api.chat.ChatOtherApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Job D10: the partner's text is copied on a long press, the photo opens its preview and the video its player. */
@RunWith(RobolectricTestRunner::class)
class MessageContentTest {
    @Test
    fun thePartnersMessagesAreCopiedPreviewedAndPlayed() {
        val app = RuntimeEnvironment.getApplication()
        val photo = File(app.cacheDir, "sea.png")
        android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
            .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, photo.outputStream())
        val chat = ChatDriver()
        chat.asPartner {
            val url = ChatOtherApi().upImg(photo).data!!.url
            ChatApi().sendMessage(3, chat.me, """{"url":"$url","width":"40","height":"30"}""")
            ChatApi().sendMessage(5, chat.me, """{"videoUrl":"$url.mp4","picUrl":"$url","sec":"5"}""")
        }
        chat.loginMe()
        val room = chat.openRoomFromList()
        ChatDriver.waitFor { room.messageMap.size >= 3 }
        ChatDriver.layout(room.binding.contentList)
        val rows = (0 until room.binding.contentList.childCount).map { room.binding.contentList.getChildAt(it) }
        fun view(id: Int) = rows.mapNotNull { it.findViewById<View>(id) }.first { it.visibility == View.VISIBLE }

        view(R.id.adapterYourMessage_messageTextView).performLongClick()
        val clip = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals("hello from partner", clip.getItemAt(0).text.toString())

        view(R.id.adapterYourMessage_photoImageView).performClick()
        AppDriver.idle()
        assertTrue(room.supportFragmentManager.findFragmentById(R.id.activityChatRoom_previewPhotoContainer) is PreviewPhotoFragment)

        view(R.id.adapterYourMessage_videoPhotoImageView).performClick()
        val player = shadowOf(room).nextStartedActivity
        assertEquals(VideoActivity::class.java.name, player.component!!.className)
        assertTrue(player.getStringExtra("INPUT_STRING_VIDEO_URL")!!.endsWith(".mp4"))
    }
}
