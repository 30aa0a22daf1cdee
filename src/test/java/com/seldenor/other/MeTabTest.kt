/*
 * Opens the Me tab as the demo account and checks its header against the login state. A second
 * test clicks logout and checks that the session is cleared and that the next activity started is
 * the login screen.
 */
package com.seldenor.other

import android.widget.TextView
import com.seldenor.AppDriver
import com.seldenor.R
import com.seldenor.activity.login.LoginActivity
import com.seldenor.data.login.LoginRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Jobs K1 and K12: the Me tab shows the logged-in account; its logout row returns to login. */
@RunWith(RobolectricTestRunner::class)
class MeTabTest {
    @Test
    fun meTabShowsTheAccount() {
        val home = openMeTab()
        // The nickname is compared with what LoginRepository holds rather than a fixed text. The
        // id line is "ID: " plus the demo account's number 100001.
        assertEquals(LoginRepository.initEntity!!.nickname, home.findViewById<TextView>(R.id.fragmentOther_nicknameTextView).text.toString())
        assertEquals("ID: 100001", home.findViewById<TextView>(R.id.fragmentOther_idTextView).text.toString())
    }

    @Test
    fun logoutReturnsToLogin() {
        val home = openMeTab()
        home.findViewById<TextView>(R.id.fragmentOther_logoutTextView).performClick()
        AppDriver.idle()
        assertFalse(LoginRepository.isLoggedIn())
        assertEquals(LoginActivity::class.java, AppDriver.follow()!!.javaClass)
    }
}
