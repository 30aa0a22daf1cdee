/*
 * Makes a fan account follow the demo user, then passes cards until the fan is on top and likes
 * that card. It presses OK on the BoomMsgFragment that appears among CardFragment's children. It
 * then checks that the stub server recorded the greeting and that the sheet closed.
 */
package com.seldenor.home

import android.view.View
import com.seldenor.AppDriver
import com.seldenor.R
import com.seldenor.StubServerRule
import com.seldenor.activity.home.boom.BoomMsgFragment
import com.seldenor.data.login.LoginRepository
import com.seldenor.webservice.api.profile.ProfileApiClient
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Jobs B3 (pass) and B5: passing cards up to one who liked me, liking that one opens the like-message sheet, which sends the greeting. */
@RunWith(RobolectricTestRunner::class)
class LikeMessageTest {
    @Test
    fun likingSomeoneWhoLikedMeSendsAGreeting() {
        val server = StubServerRule.server()
        val fan = server.addAccount("987650301", "pass1234", "Fan", "M")
        AppDriver.loginDemo()
        val demo = LoginRepository.getLoginInfo()!!.userNo
        runBlocking {
            LoginRepository.login("987650301", "pass1234", "TW")
            ProfileApiClient().attentionAdd(demo, 1, 0)
        }
        AppDriver.loginDemo()
        val (home, card) = CardDeck.open()
        var passes = 0
        // At most 20 passes, because the counter is checked only while the fan is not on top. If
        // the fan never surfaces, the like goes to whatever card is on top and the test fails at
        // the later lookup.
        while (card.users[0].userNo != fan && passes++ < 20) {
            home.findViewById<View>(R.id.fragmentCard_dislikeButton).performClick()
            AppDriver.idle(2000)
        }
        home.findViewById<View>(R.id.fragmentCard_likeButton).performClick()
        AppDriver.idle(3000)

        val sheet = card.childFragmentManager.findFragmentByTag("BoomMsgFragment") as BoomMsgFragment
        sheet.requireView().findViewById<View>(R.id.fragmentBoomMsg_okButton).performClick()
        AppDriver.idle(2000)
        // Compares the whole recorded message, two fields that are both "1".
        assertEquals(listOf("1", "1"), server.likeMessage(demo, fan)!!.toList())
        assertFalse(sheet.isAdded)
    }
}
