package com.seldenor.profile

import android.view.View
import com.seldenor.AppDriver
import com.seldenor.R
import com.seldenor.StubServerRule
import com.seldenor.activity.home.HomeActivity
import com.seldenor.activity.profile.EditProfileFragment
import com.seldenor.data.AppSettingsState
import com.seldenor.data.login.LoginRepository
import kotlinx.coroutines.runBlocking
import org.robolectric.shadows.ShadowDialog

/**
 * The way the app opens the profile edit sheet: home's add-a-photo prompt, which init gives an account without a
 * photo. Logs a new such account in (a woman's, to whom the sheet also offers the voice intro; [setup] then runs as
 * her), starts the app and taps the prompt's confirm.
 */
fun openEditSheetFromPrompt(setup: suspend () -> Unit = {}): EditProfileFragment {
    StubServerRule.server().addAccount("987650701", "pass1234", "NoPhoto", "F")
    runBlocking { LoginRepository.login("987650701", "pass1234", "TW"); setup() }
    AppSettingsState.sessionState.value = null  // as in a fresh process: no profile cached yet
    val home = (AppDriver.start() as HomeActivity).also { AppDriver.idle() }
    ShadowDialog.getShownDialogs().last { it.findViewById<View>(R.id.dialogAppAlert_positiveButton) != null }
        .findViewById<View>(R.id.dialogAppAlert_positiveButton).performClick()
    AppDriver.idle()
    return home.supportFragmentManager.findFragmentByTag("EditProfileFragment") as EditProfileFragment
}
