/*
 * Opens the card deck and taps the top card's info icon to reach that user's profile, then taps
 * follow there. It drains the looper and checks two things: the same user object the deck holds is
 * now marked followed, and the deck's swipe helper counted one swipe. Another account is added to
 * the stub server before the demo login.
 */
package com.seldenor.push

import androidx.recyclerview.widget.RecyclerView
import com.seldenor.AppDriver
import com.seldenor.R
import com.seldenor.StubServerRule
import com.seldenor.home.CardDeck
import com.seldenor.activity.profile.ProfileActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job N5: following the top card's user from their profile reaches the card deck through the router, which swipes that card away. */
@RunWith(RobolectricTestRunner::class)
class BroadcastRouterTest {
    @Test
    fun aFollowOnTheProfileSwipesTheTopCard() {
        StubServerRule.server().addAccount("987650002", "pass1234", "Routy", "M")
        AppDriver.loginDemo()
        val (home, card) = CardDeck.open()
        // The card list needs a measure and layout pass before findViewHolderForAdapterPosition(0)
        // returns a holder.
        val cards = home.findViewById<RecyclerView>(R.id.fragmentCard_cardRecyclerView)
        cards.measure(0, 0)
        cards.layout(0, 0, 1080, 1920)
        // The deck's own user object is kept so the later check shows that the follow updated the
        // deck's copy, not only the profile's.
        val top = card.users[0]

        cards.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(R.id.adapterCardItem_infoIconImageView).performClick()
        val profile = AppDriver.follow() as ProfileActivity
        assertEquals(top.userNo, profile.userNo)
        profile.binding.activityProfileFollowButton.performClick()
        // The follow call and the deck's response run asynchronously; the wait gives both time to
        // finish.
        AppDriver.idle(3000)

        assertTrue(top.isAttention)
        // Only the followed top card may be swiped, so the count must be exactly one.
        assertEquals(1, card.cardLayoutManager!!.helper!!.swipedCount)
    }
}
