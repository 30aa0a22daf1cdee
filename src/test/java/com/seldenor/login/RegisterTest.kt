/*
 * Fills in the registration form reached from the login screen's register button and expects home
 * with the new account logged in. The steps follow the form: gender, nickname and phone, then a
 * code request so the stub server has a code to read back, then the password twice and a birthday
 * set directly on the date picker fragment. Finishing shows an alert, and only its positive button
 * completes registration.
 */
package com.seldenor.login

import android.view.View
import com.seldenor.AppDriver
import com.seldenor.R
import com.seldenor.StubServerRule
import com.seldenor.activity.home.HomeActivity
import com.seldenor.activity.login.DatePickerFragment
import com.seldenor.activity.login.LoginActivity
import com.seldenor.activity.login.RegisterActivity
import com.seldenor.data.login.LoginRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** Job A8: registering a new account with phone, SMS code, password and birthday. */
@RunWith(RobolectricTestRunner::class)
class RegisterTest {
    /**
     * Clears any stored login first, so starting the app lands on the login screen.
     */
    @Before
    fun loggedOut() = signedOut()

    @Test
    fun registerOpensHomeWithTheNewAccount() {
        val login = AppDriver.start() as LoginActivity
        login.binding.registerButton.performClick()
        val register = AppDriver.follow() as RegisterActivity
        register.binding.run {
            femaleButton.performClick()
            nicknameLayout.editText!!.setText("Eve")
            phoneNumberLayout.editText!!.setText("911000008")
            // The code must be requested and the queue idled before lastCode can return this
            // number's code.
            sendCodeButton.performClick()
            AppDriver.idle()
            checkCodeLayout.editText!!.setText(StubServerRule.server().lastCode("911000008"))
            passwordLayout.editText!!.setText("eve12345")
            checkPasswordLayout.editText!!.setText("eve12345")
            birthdayButton.performClick()
            AppDriver.idle(300)
            (register.supportFragmentManager.findFragmentByTag("datePicker") as DatePickerFragment).onDateSet(null, 1998, 4, 20)
            finishButton.performClick()
        }
        AppDriver.idle(300)
        // Registration ends only after this dialog's positive button is pressed.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialogAppAlert_positiveButton).performClick()
        AppDriver.idle()
        assertTrue(AppDriver.follow() is HomeActivity)
        // The nickname is read from the stored login info, so it shows the new account is the one
        // logged in.
        assertEquals("Eve", LoginRepository.getLoginInfo()!!.nickname)
    }
}
