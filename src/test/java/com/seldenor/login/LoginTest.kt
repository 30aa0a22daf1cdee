package com.seldenor.login

import android.provider.Settings
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import com.seldenor.AppDriver
import com.seldenor.R
import com.seldenor.StubServerRule
import com.seldenor.activity.home.HomeActivity
import com.seldenor.activity.login.AuthCodeActivity
import com.seldenor.activity.login.LoginActivity
import com.seldenor.data.login.LoginRepository
import com.seldenor.webservice.api.singup.SignUpApi
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/** Jobs A3, A4 and A6: logging in from the login screen that the launcher opens. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    @Before
    fun loggedOut() = signedOut()

    private fun LoginActivity.type(phone: String, password: String) {
        binding.phoneLayout.editText!!.setText(phone)
        binding.passwordLayout.editText!!.setText(password)
    }

    /** A4: phone, country (the first entry, TW) and password open home. */
    @Test
    fun phoneLoginOpensHome() {
        StubServerRule.server().addAccount("911000001", "pass1234", "Ann", "F")
        val login = AppDriver.start() as LoginActivity
        login.type("911000001", "pass1234")
        login.binding.loginButton.performClick()
        AppDriver.idle()
        assertTrue(AppDriver.follow() is HomeActivity)
        assertEquals("911000001", LoginRepository.getLoginInfo()!!.mobile)
        // The saved login info leaves the password out.
        val saved = RuntimeEnvironment.getApplication().getSharedPreferences("SHARED_PREFERENCES_FILE_APPLICATION", 0)
        assertFalse(saved.getString("LOGIN_INFO", "")!!.contains("pass1234"))
    }

    /** A4's error path: a wrong password (-3) shows the server's message and stays on the form. */
    @Test
    fun wrongPasswordShowsTheServersMessage() {
        val login = AppDriver.start() as LoginActivity
        login.type("912345678", "wrong1234")
        login.binding.loginButton.performClick()
        AppDriver.idle()
        assertEquals("Wrong phone number or password", ShadowToast.getTextOfLatestToast())
        assertEquals(null, AppDriver.follow())
        assertFalse(LoginRepository.isLoggedIn())
    }

    /** A4's form rule: Done on the keyboard checks the password (6-16, letters and digits) first. */
    @Test
    fun passwordWithoutDigitIsRefusedByTheForm() {
        val login = AppDriver.start() as LoginActivity
        login.type("911000001", "abcdefg")
        val password = login.binding.passwordLayout.editText!!
        password.onEditorAction(EditorInfo.IME_ACTION_DONE)
        AppDriver.idle()
        assertEquals(login.getString(R.string.SeldeNor_string00000100), login.binding.passwordLayout.error)
        assertFalse(LoginRepository.isLoggedIn())
    }

    /** A3: with a stored phone and password but no session, the login screen logs in by itself. */
    @Test
    fun storedAccountLogsInByItself() {
        LoginRepository.setMobile("912345678")
        LoginRepository.setMobileCountryCode("TW")
        LoginRepository.setPassword("demo1234")
        assertTrue(AppDriver.start() is HomeActivity)
        assertTrue(LoginRepository.isLoggedIn())
    }

    /** A6: on a new device the server asks for the SMS code (-996); the right code opens home. */
    @Test
    fun newDeviceIsCheckedBySmsCode() {
        val server = StubServerRule.server()
        server.addAccount("911000006", "pass1234", "Bea", "F")
        val resolver = RuntimeEnvironment.getApplication().contentResolver
        Settings.Secure.putString(resolver, Settings.Secure.ANDROID_ID, "old-device")
        runBlocking { SignUpApi().login("911000006", "TW", "pass1234", null) } // from her old phone, which the server now knows

        Settings.Secure.putString(resolver, Settings.Secure.ANDROID_ID, "new-device")
        val login = AppDriver.start() as LoginActivity
        login.type("911000006", "pass1234")
        login.binding.loginButton.performClick()
        AppDriver.idle()
        val check = AppDriver.follow() as AuthCodeActivity
        (check.binding.b as TextInputLayout).editText!!.setText(server.lastCode("911000006"))
        (check.binding.c as TextView).performClick()
        AppDriver.idle()
        assertTrue(AppDriver.follow() is HomeActivity)
        assertTrue(LoginRepository.isLoggedIn())
    }
}
