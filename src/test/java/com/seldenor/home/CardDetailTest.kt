/*
 * Seeds another account with a voice intro and two uploaded photos, then logs back in as the demo
 * user and opens the deck. It takes the first card's user object and the layout manager's top
 * view, then clicks the right-edge view, the voice icon and the card itself. Each step is checked
 * on the user's photo index, on the media item in the home activity's player, and on the profile
 * that opens.
 */
package com.seldenor.home

import android.graphics.Bitmap
import android.view.View
import com.seldenor.AppDriver
import com.seldenor.R
import com.seldenor.StubServerRule
import com.seldenor.activity.profile.ProfileActivity
import com.seldenor.data.login.LoginRepository
import com.seldenor.webservice.api.profile.ProfileApiClient
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** Job B4: on the top card, a tap on the right pages to the next photo, the voice icon plays the intro, a tap opens the profile. */
@RunWith(RobolectricTestRunner::class)
class CardDetailTest {
    @Test
    fun topCardPagesPhotosPlaysVoiceAndOpensProfile() {
        val server = StubServerRule.server()
        val other = server.addAccount("987650401", "pass1234", "Photos", "M")
        server.setVoiceIntro(other, byteArrayOf(1, 2, 3, 4), 4)
        // An 8x8 PNG in a temp file; the pixels do not matter, only that two photos exist to page
        // between.
        val photo = File.createTempFile("card", ".png").apply {
            outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        runBlocking {
            LoginRepository.login("987650401", "pass1234", "TW")
            // Runs as the other account, logged in just above, so the uploads land on its profile
            // and the index can move from 0 to 1.
            repeat(2) { ProfileApiClient().profileUpImg(photo) }
        }
        AppDriver.loginDemo()
        val (home, card) = CardDeck.open()
        val user = card.users[0]
        val top = card.cardLayoutManager!!.topView!!

        top.findViewById<View>(R.id.adapterCardItem_rightView).performClick()
        assertEquals(1, user.currentPhotoIndex)
        top.findViewById<View>(R.id.adapterCardItem_voiceIconLottieAnimationView).performClick()
        AppDriver.idle()
        assertTrue(user.voiceBrief!!.path!!.isNotEmpty())
        assertEquals(user.voiceBrief!!.path, home.exoPlayer.currentMediaItem!!.localConfiguration!!.uri.toString())
        top.performClick()
        val profile = AppDriver.follow() as ProfileActivity
        assertEquals(other, profile.intent.getStringExtra("INPUT_STRING_USER_NO"))
    }
}
