package com.seldenor.push

import android.Manifest
import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.seldenor.AppDriver
import com.seldenor.R
import com.seldenor.StubServerRule
import com.seldenor.activity.home.HomeActivity
import com.seldenor.activity.home.card.CardFragment
import com.seldenor.activity.profile.ProfileActivity
import com.seldenor.helper.BroadcastReceiverHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job N5: following the top card's user from their profile reaches the card deck through the router, which swipes that card away. */
@RunWith(RobolectricTestRunner::class)
class BroadcastRouterTest {
    @Test
    fun aFollowOnTheProfileSwipesTheTopCard() {
        StubServerRule.server().addAccount("987650002", "pass1234", "Routy", "M")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        AppDriver.loginDemo()
        val home = AppDriver.start() as HomeActivity
        home.sendBroadcast(Intent(home, BroadcastReceiverHelper::class.java).setAction("ACTION_REFRESH_LOBBY_LIST"))
        AppDriver.idle(3000)
        val card = home.supportFragmentManager.findFragmentById(R.id.activityHome_cardFragment) as CardFragment
        val cards = home.findViewById<RecyclerView>(R.id.fragmentCard_cardRecyclerView)
        cards.measure(0, 0)
        cards.layout(0, 0, 1080, 1920)
        val top = card.users[0]

        cards.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(R.id.adapterCardItem_infoIconImageView).performClick()
        val profile = AppDriver.follow() as ProfileActivity
        assertEquals(top.userNo, profile.userNo)
        profile.binding.activityProfileFollowButton.performClick()
        AppDriver.idle(3000)

        assertTrue(top.isAttention)
        assertEquals(1, card.cardLayoutManager!!.helper!!.swipedCount)
    }
}
