/*
 * Checks the forced-update path of the version check that runs when the login screen starts. The
 * stub server announces release "9.9" as forced; the test presses the dialog's positive button and
 * expects a market intent for the app's package, with the login activity finishing. The @After
 * hook clears the release so later tests in the same JVM see none.
 */
package com.seldenor.login

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.seldenor.AppDriver
import com.seldenor.StubServerRule
import com.seldenor.activity.login.LoginActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Job A2: the version check on start offers the store page; a forced update closes the app's login. */
@RunWith(RobolectricTestRunner::class)
class VersionCheckTest {
    @Before
    fun loggedOut() = signedOut()

    @After
    fun noRelease() = StubServerRule.server().release(null, false)

    @Test
    fun forcedUpdateOpensTheStoreAndCloses() {
        StubServerRule.server().release("9.9", true)
        val login = AppDriver.start() as LoginActivity
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The store intent and the finish happen after the click, so the queue is idled before
        // checking.
        AppDriver.idle(300)
        assertEquals("market://details?id=com.seldenor", shadowOf(login).nextStartedActivity.dataString)
        assertTrue(login.isFinishing)
    }
}
