/*
 * Opens the card deck, clicks the empty-deck settings button, sets the slider of the child
 * SettingFragment to 50 and confirms. It then reads the search setting back through LobbyApi and
 * checks that the sheet is gone.
 */
package com.seldenor.home

import android.view.View
import com.seldenor.AppDriver
import com.seldenor.R
import com.seldenor.activity.other.SettingFragment
import com.seldenor.webservice.ResponseEntity
import com.seldenor.webservice.api.lobby.LobbyApi
import com.seldenor.webservice.api.lobby.SearchSettingEntity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job B6: with no cards left, the card screen's settings button opens the search settings sheet, which saves a new distance. */
@RunWith(RobolectricTestRunner::class)
class CardSettingTest {
    @Test
    fun emptyDeckSettingsButtonSavesTheSearchDistance() {
        AppDriver.loginDemo()
        val (home, card) = CardDeck.open()
        home.findViewById<View>(R.id.fragmentCard_noDataSettingButton).performClick()
        AppDriver.idle()
        // The sheet is a child fragment of CardFragment, not of the activity.
        val sheet = card.childFragmentManager.findFragmentByTag("SettingFragment") as SettingFragment
        // The slider value is a Float; 50f must come back from the server as the Int distance 50.
        sheet.binding!!.searchSlider.value = 50f
        sheet.binding!!.confirmTextView.performClick()
        AppDriver.idle()

        val saved = (runBlocking { LobbyApi().searchSetting() }.data as ResponseEntity<*>).data as SearchSettingEntity
        assertEquals(50, saved.distance)
        assertFalse(sheet.isAdded)
    }
}
