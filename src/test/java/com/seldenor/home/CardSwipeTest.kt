/*
 * Holds two tests on the card deck, each of which adds accounts to the stub server before logging
 * in as the demo user and opening the deck through CardDeck. The first checks that the new account
 * is among the cards and that the adapter shows every user, then likes the top card. The second
 * follows the top card from its profile, then likes from the deck, and checks both follows on the
 * server.
 */
package com.seldenor.home

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.seldenor.AppDriver
import com.seldenor.R
import com.seldenor.StubServerRule
import com.seldenor.activity.profile.ProfileActivity
import com.seldenor.data.login.LoginRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job B3: the card tab loads the other users as cards, and the like button follows the top card. */
@RunWith(RobolectricTestRunner::class)
class CardSwipeTest {
    @Test
    fun cardsLoadAndLikeFollowsTheTopCard() {
        val other = StubServerRule.server().addAccount("987650001", "pass1234", "Cardy", "M")
        AppDriver.loginDemo()
        val (home, card) = CardDeck.open()
        val cards = home.findViewById<RecyclerView>(R.id.fragmentCard_cardRecyclerView)
        assertTrue(card.users.any { it.userNo == other })
        // Equal counts mean one card per user in the loaded list.
        assertEquals(card.users.size, cards.adapter!!.itemCount)

        val top = card.users[0].userNo!!
        home.findViewById<View>(R.id.fragmentCard_likeButton).performClick()
        AppDriver.idle(3000)
        assertTrue(StubServerRule.server().follows(LoginRepository.getLoginInfo()!!.userNo, top))
    }

    @Test
    fun followingTheTopCardFromItsProfileLeavesTheNextCardLikeable() {
        val server = StubServerRule.server()
        server.addAccount("987650011", "pass1234", "Followed", "M")
        server.addAccount("987650012", "pass1234", "Next", "M")
        AppDriver.loginDemo()
        val (home, card) = CardDeck.open()
        val me = LoginRepository.getLoginInfo()!!.userNo
        // Both numbers are read before acting, because the like button is expected to reach the
        // second card once the first has been followed.
        val (top, next) = card.users[0].userNo!! to card.users[1].userNo!!

        card.cardLayoutManager!!.topView!!.performClick()
        val profile = AppDriver.follow() as ProfileActivity
        profile.binding.activityProfileFollowButton.performClick()
        AppDriver.idle(3000)
        assertTrue(server.follows(me, top))
        home.findViewById<View>(R.id.fragmentCard_likeButton).performClick()
        AppDriver.idle(3000)
        assertTrue(server.follows(me, next))
    }
}
