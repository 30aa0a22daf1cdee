package com.seldenor.home

import android.Manifest
import android.content.Intent
import com.seldenor.AppDriver
import com.seldenor.R
import com.seldenor.activity.home.HomeActivity
import com.seldenor.activity.home.card.CardFragment
import com.seldenor.helper.BroadcastReceiverHelper
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Starts the app with the stored login on home's card tab, its deck loaded. */
object CardDeck {
    fun open(): Pair<HomeActivity, CardFragment> {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val home = AppDriver.start() as HomeActivity
        // Without Play services no location fix comes; a changed search setting reloads the deck.
        home.sendBroadcast(Intent(home, BroadcastReceiverHelper::class.java).setAction("ACTION_REFRESH_LOBBY_LIST"))
        AppDriver.idle(3000)
        return home to home.supportFragmentManager.findFragmentById(R.id.activityHome_cardFragment) as CardFragment
    }
}
