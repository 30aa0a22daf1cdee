/*
 * Checks where the launcher sends the user by building AppStartActivity through setup and reading
 * the first activity it asked to start. Each test sets or clears the stored login in
 * LoginRepository first, then compares that activity's class name with the expected screen.
 */
package com.seldenor

import com.seldenor.activity.base.AppStartActivity
import com.seldenor.activity.home.HomeActivity
import com.seldenor.activity.login.LoginActivity
import com.seldenor.data.login.LoginInfo
import com.seldenor.data.login.LoginRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job A1: the launcher opens the screen that the stored login decides. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    /**
     * Asserts that the launcher finishes itself after setup, then reads the class name of the
     * intent it recorded; if the launcher started nothing, the test fails on the missing intent.
     */
    private fun nextScreenFromLauncher(): String {
        val launcher = Robolectric.buildActivity(AppStartActivity::class.java).setup().get()
        assertTrue(launcher.isFinishing)
        return shadowOf(launcher).nextStartedActivity.component!!.className
    }

    @Test
    fun withoutAStoredLoginTheLauncherOpensLogin() {
        LoginRepository.setLoginInfo(null)
        assertEquals(LoginActivity::class.java.name, nextScreenFromLauncher())
    }

    @Test
    fun withAStoredLoginTheLauncherOpensHome() {
        // Stores a filled-in login record before the launcher is built, so the launcher finds a
        // stored login when it starts.
        LoginRepository.setLoginInfo(LoginInfo("912345678", "TW", "demo1234", "100001", "F", null, "token", null, "Demo", null))
        assertEquals(HomeActivity::class.java.name, nextScreenFromLauncher())
    }
}
