/*
 * Checks the add-a-photo prompt that home shows to an account created without a photo.
 * startWithoutPhoto seeds such an account, logs it in and starts home. prompts collects every
 * dialog shown so far that has the app alert's positive button. One test confirms the prompt and
 * expects EditProfileFragment under its tag; the other dismisses the prompt, starts the app again
 * and expects no new prompt.
 */
package com.seldenor.home

import android.view.View
import com.seldenor.AppDriver
import com.seldenor.R
import com.seldenor.StubServerRule
import com.seldenor.activity.home.HomeActivity
import com.seldenor.activity.profile.EditProfileFragment
import com.seldenor.data.login.LoginRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** Job B2: a user without a photo gets the day's add-a-photo prompt on home, whose confirm opens the profile editor. */
@RunWith(RobolectricTestRunner::class)
class StartupPopupTest {
    private fun startWithoutPhoto(): HomeActivity {
        StubServerRule.server().addAccount("987650601", "pass1234", "NoPhoto", "M")
        runBlocking { LoginRepository.login("987650601", "pass1234", "TW") }
        return (AppDriver.start() as HomeActivity).also { AppDriver.idle() }
    }

    /**
     * Only dialogs built on the app's alert layout are counted, so other dialogs shown during
     * startup don't change the count.
     */
    private fun prompts() = ShadowDialog.getShownDialogs().filter { it.findViewById<View>(R.id.dialogAppAlert_positiveButton) != null }

    @Test
    fun userWithoutPhotoIsAskedToAddOne() {
        val home = startWithoutPhoto()
        prompts().last().findViewById<View>(R.id.dialogAppAlert_positiveButton).performClick()
        AppDriver.idle()

        assertTrue(home.supportFragmentManager.findFragmentByTag("EditProfileFragment") is EditProfileFragment)
    }

    @Test
    fun thePromptComesOncePerDay() {
        startWithoutPhoto()
        // The shown-dialog list keeps growing over the test, so this count is the baseline; an
        // equal count after the restart means no second prompt appeared.
        val shown = prompts().size
        prompts().last().findViewById<View>(R.id.dialogAppAlert_negativeButton).performClick()
        AppDriver.start()
        AppDriver.idle()

        assertEquals(shown, prompts().size)
    }
}
