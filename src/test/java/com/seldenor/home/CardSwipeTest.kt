package com.seldenor.home

import android.Manifest
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.seldenor.AppDriver
import com.seldenor.R
import com.seldenor.StubServerRule
import com.seldenor.activity.home.HomeActivity
import com.seldenor.activity.home.card.CardFragment
import com.seldenor.data.login.LoginRepository
import com.seldenor.helper.BroadcastReceiverHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job B3: the card tab loads the other users as cards, and the like button follows the top card. */
@RunWith(RobolectricTestRunner::class)
class CardSwipeTest {
    @Test
    fun cardsLoadAndLikeFollowsTheTopCard() {
        val other = StubServerRule.server().addAccount("987650001", "pass1234", "Cardy", "M")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        AppDriver.loginDemo()
        val home = AppDriver.start() as HomeActivity
        // Without Play services no location fix comes; a changed search setting reloads the deck.
        home.sendBroadcast(Intent(home, BroadcastReceiverHelper::class.java).setAction("ACTION_REFRESH_LOBBY_LIST"))
        AppDriver.idle(3000)
        val cards = home.findViewById<RecyclerView>(R.id.fragmentCard_cardRecyclerView)
        val card = home.supportFragmentManager.findFragmentById(R.id.activityHome_cardFragment) as CardFragment
        assertTrue(card.users.any { it.userNo == other })
        assertEquals(card.users.size, cards.adapter!!.itemCount)

        val top = card.users[0].userNo!!
        home.findViewById<View>(R.id.fragmentCard_likeButton).performClick()
        AppDriver.idle(3000)
        assertTrue(StubServerRule.server().follows(LoginRepository.getLoginInfo()!!.userNo, top))
    }
}
