package com.seldenor.login

import android.view.View
import com.google.android.material.textfield.TextInputLayout
import com.seldenor.AppDriver
import com.seldenor.StubServerRule
import com.seldenor.activity.login.ForgotPasswordActivity
import com.seldenor.activity.login.LoginActivity
import com.seldenor.activity.login.SetNewPasswordActivity
import com.seldenor.data.login.LoginRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.Status

/** Jobs A9 and A10: a reset code for a forgotten password, then a new password with it. */
@RunWith(RobolectricTestRunner::class)
class PasswordResetTest {
    @Before
    fun loggedOut() = signedOut()

    private fun askForCode(mobile: String): SetNewPasswordActivity {
        val login = AppDriver.start() as LoginActivity
        login.binding.forgotPasswordButton.performClick()
        val forgot = AppDriver.follow() as ForgotPasswordActivity
        (forgot.binding.c as TextInputLayout).editText!!.setText(mobile)
        (forgot.binding.b as View).performClick()
        AppDriver.idle()
        return AppDriver.follow() as SetNewPasswordActivity
    }

    /** A9: the phone number of an account gets a reset code and the screen for the new password. */
    @Test
    fun forgotPasswordSendsACode() {
        StubServerRule.server().addAccount("911000009", "pass1234", "Cat", "F")
        askForCode("911000009")
        assertNotNull(StubServerRule.server().lastCode("911000009"))
    }

    /** A10: the code and a new password replace the old one on the server. */
    @Test
    fun newPasswordWithTheCodeReplacesTheOldOne() = runBlocking {
        StubServerRule.server().addAccount("911000010", "pass1234", "Dee", "F")
        val reset = askForCode("911000010")
        reset.binding.run {
            (b as TextInputLayout).editText!!.setText(StubServerRule.server().lastCode("911000010"))
            (e as TextInputLayout).editText!!.setText("fresh5678")
            (c as TextInputLayout).editText!!.setText("fresh5678")
            (d as View).performClick()
        }
        AppDriver.idle()
        assertTrue(reset.isFinishing)
        assertEquals(Status.ERROR, LoginRepository.login("911000010", "pass1234", "TW").value!!.status)
        assertEquals(Status.SUCCESS, LoginRepository.login("911000010", "fresh5678", "TW").value!!.status)
    }
}
