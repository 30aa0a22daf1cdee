/*
 * Drives account deletion end to end. A new account is made on the stub server and logged in, and
 * the Me tab's delete row raises a confirm dialog whose positive button deletes it. The test then
 * checks three outcomes in turn: the local session is cleared, the next screen started is login,
 * and logging in again with the same number and password fails.
 */
package com.seldenor.other

import android.app.Dialog
import android.widget.TextView
import com.seldenor.AppDriver
import com.seldenor.R
import com.seldenor.StubServerRule
import com.seldenor.activity.login.LoginActivity
import com.seldenor.data.login.LoginRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import unnamed.Status

/** Job K13: deleting the account from the Me tab removes it on the server and returns to login. */
@RunWith(RobolectricTestRunner::class)
class DeleteAccountTest {
    @Test
    fun deleteAccountRemovesItAndReturnsToLogin() {
        StubServerRule.server().addAccount("955555555", "pass1234", "Leaver", "F")
        // The account is logged in before AppDriver.start, so home opens for it rather than for
        // the demo account.
        runBlocking { LoginRepository.login("955555555", "pass1234", "TW") }
        val home = AppDriver.start()
        // Tab 4 is the Me tab, the same one openMeTab selects.
        home.findViewById<com.google.android.material.tabs.TabLayout>(R.id.activityHome_tabLayout).getTabAt(4)!!.select()
        AppDriver.idle()
        home.findViewById<TextView>(R.id.fragmentOther_deleteAccountTextView).performClick()
        AppDriver.idle(500)
        val dialog: Dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<TextView>(R.id.dialogAppAlert_positiveButton).performClick()
        AppDriver.idle()
        assertFalse(LoginRepository.isLoggedIn())
        assertEquals(LoginActivity::class.java, AppDriver.follow()!!.javaClass)
        // The second login uses the same credentials that worked above, so an ERROR status here
        // shows that the server no longer accepts the account.
        val again = runBlocking { LoginRepository.login("955555555", "pass1234", "TW").value!! }
        assertEquals(Status.ERROR, again.status)
    }
}
