package com.seldenor.home

import android.Manifest
import android.content.Intent
import android.view.View
import com.seldenor.AppDriver
import com.seldenor.R
import com.seldenor.activity.home.HomeActivity
import com.seldenor.activity.home.card.CardFragment
import com.seldenor.activity.other.SettingFragment
import com.seldenor.helper.BroadcastReceiverHelper
import com.seldenor.webservice.ResponseEntity
import com.seldenor.webservice.api.lobby.LobbyApi
import com.seldenor.webservice.api.lobby.SearchSettingEntity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job B6: with no cards left, the card screen's settings button opens the search settings sheet, which saves a new distance. */
@RunWith(RobolectricTestRunner::class)
class CardSettingTest {
    @Test
    fun emptyDeckSettingsButtonSavesTheSearchDistance() {
        AppDriver.loginDemo()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val home = AppDriver.start() as HomeActivity
        home.sendBroadcast(Intent(home, BroadcastReceiverHelper::class.java).setAction("ACTION_REFRESH_LOBBY_LIST"))
        AppDriver.idle(3000)
        val card = home.supportFragmentManager.findFragmentById(R.id.activityHome_cardFragment) as CardFragment
        home.findViewById<View>(R.id.fragmentCard_noDataSettingButton).performClick()
        AppDriver.idle()
        val sheet = card.childFragmentManager.findFragmentByTag("SettingFragment") as SettingFragment
        sheet.binding!!.searchSlider.value = 50f
        sheet.binding!!.confirmTextView.performClick()
        AppDriver.idle()

        val saved = (runBlocking { LobbyApi().searchSetting() }.data as ResponseEntity<*>).data as SearchSettingEntity
        assertEquals(50, saved.distance)
        assertFalse(sheet.isAdded)
    }
}
