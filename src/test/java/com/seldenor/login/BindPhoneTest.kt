/*
 * Walks a provider sign-in for an account the stub server knows only by a third-party uid, with no
 * phone. Setting FirebaseAuth.providerUid makes the provider button sign in as that uid. The test
 * expects the phone-binding screen prefilled with the account's nickname, requests a code, enters
 * the code the server last issued for the number and finishes. It then expects home, and the
 * server must store the number with a country prefix.
 */
package com.seldenor.login

import com.google.firebase.auth.FirebaseAuth
import com.seldenor.AppDriver
import com.seldenor.StubServerRule
import com.seldenor.activity.home.HomeActivity
import com.seldenor.activity.login.LoginActivity
import com.seldenor.activity.login.ThirdLoginAuthCodeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job A7: a third-party account without a phone binds one before it reaches home. */
@RunWith(RobolectricTestRunner::class)
class BindPhoneTest {
    @Before
    fun loggedOut() = signedOut()

    @Test
    fun providerAccountBindsAPhoneThenOpensHome() {
        val server = StubServerRule.server()
        val userNO = server.addThirdAccount("apple-uid-7", "Cat", "F")
        val login = AppDriver.start() as LoginActivity
        // providerUid is shared across the JVM; the finally block clears it even if the click
        // throws, so later tests don't sign in as this uid.
        FirebaseAuth.providerUid = "apple-uid-7"
        try {
            login.binding.providerButton.performClick()
            AppDriver.idle()
        } finally {
            FirebaseAuth.providerUid = null
        }
        val bind = AppDriver.follow() as ThirdLoginAuthCodeActivity
        assertEquals("Cat", bind.binding.nicknameLayout.editText!!.text.toString())
        bind.binding.phoneNumberLayout.editText!!.setText("911000007")
        bind.binding.sendCodeButton.performClick()
        AppDriver.idle()
        // The code was requested and the queue idled above, so the server has issued a code for
        // this number.
        bind.binding.checkCodeLayout.editText!!.setText(server.lastCode("911000007"))
        bind.binding.finishButton.performClick()
        AppDriver.idle()
        assertTrue(AppDriver.follow() is HomeActivity)
        // The server stores the typed number behind an "886-" prefix, and the test expects exactly
        // that form.
        assertEquals("886-911000007", server.phone(userNO))
    }
}
