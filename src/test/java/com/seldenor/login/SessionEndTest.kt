package com.seldenor.login

import com.seldenor.AppDriver
import com.seldenor.activity.home.HomeActivity
import com.seldenor.activity.login.LoginActivity
import com.seldenor.data.login.LoginInfo
import com.seldenor.data.login.LoginRepository
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Jobs A13 and A14: the session ends and the app goes back to login. */
@RunWith(RobolectricTestRunner::class)
class SessionEndTest {
    @Before
    fun loggedOut() = signedOut()

    /** A13: a stored login whose token the server no longer knows (-999) is logged out. */
    @Test
    fun unknownTokenLogsOutToLogin() {
        LoginRepository.setLoginInfo(LoginInfo("912345678", "TW", "demo1234", "100001", "F", null, "stale", null, "Demo", null))
        assertTrue(AppDriver.start() is LoginActivity)
        assertFalse(LoginRepository.isLoggedIn())
    }

    /** A14: logging out from home opens login. */
    @Test
    fun logoutFromHomeOpensLogin() {
        AppDriver.loginDemo()
        val home = AppDriver.start() as HomeActivity
        home.viewModel.logout()
        AppDriver.idle()
        assertTrue(AppDriver.follow() is LoginActivity)
        assertTrue(home.isFinishing)
        assertFalse(LoginRepository.isLoggedIn())
    }
}
