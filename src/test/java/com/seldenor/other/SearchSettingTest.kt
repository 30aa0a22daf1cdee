/*
 * Opens the settings sheet from the Me tab, changes the search age range and the voice call
 * switch, and confirms. It then opens the sheet again to check that the saved values are what it
 * shows.
 */
package com.seldenor.other

import android.widget.TextView
import com.google.android.material.slider.RangeSlider
import com.google.android.material.switchmaterial.SwitchMaterial
import com.seldenor.AppDriver
import com.seldenor.R
import com.seldenor.activity.home.HomeActivity
import com.seldenor.activity.other.SettingFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job K2: the Me tab's settings sheet saves a new age range and turns voice calls off; opened again it shows them. */
@RunWith(RobolectricTestRunner::class)
class SearchSettingTest {
    /**
     * The sheet is looked up with findShown, which also searches fragments inside the home screen,
     * not only its own fragment manager.
     */
    private fun openSheet(home: HomeActivity): SettingFragment {
        home.findViewById<TextView>(R.id.fragmentOther_settingTextView).performClick()
        AppDriver.idle()
        return home.findShown("SettingFragment") as SettingFragment
    }

    @Test
    fun savedSettingsShowWhenOpenedAgain() {
        val home = openMeTab()
        val sheet = openSheet(home).requireView()
        // Values [25f, 40f] are expected back as the text "25 - 40" when the sheet is opened
        // again.
        sheet.findViewById<RangeSlider>(R.id.fragmentSetting_searchAgeSlider).values = listOf(25f, 40f)
        sheet.findViewById<SwitchMaterial>(R.id.fragmentSetting_callVoiceSwitch).isChecked = false
        sheet.findViewById<TextView>(R.id.fragmentSetting_confirmTextView).performClick()
        AppDriver.idle()
        // A second openSheet call looks the fragment up anew, so the assertions read the sheet
        // shown after confirm.
        val again = openSheet(home).requireView()
        assertEquals("25 - 40", again.findViewById<TextView>(R.id.fragmentSetting_searchAgeValueTextView).text.toString())
        assertFalse(again.findViewById<SwitchMaterial>(R.id.fragmentSetting_callVoiceSwitch).isChecked)
    }
}
