package com.seldenor.login

import android.widget.Toast
import com.seldenor.AppDriver
import com.google.firebase.auth.FirebaseAuth
import com.seldenor.activity.login.LoginActivity
import com.seldenor.activity.login.RegisterActivity
import com.seldenor.activity.other.ContactUsActivity
import com.seldenor.activity.other.WebViewActivity
import com.seldenor.data.login.LoginRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Jobs A5, A11 and A12: the login screen's sign-in services, terms page and contact form. */
@RunWith(RobolectricTestRunner::class)
class LoginLinksTest {
    @Before
    fun loggedOut() = signedOut()

    /** A11: the terms link opens the web page of the server's terms. */
    @Test
    fun termsOpenTheTermsPage() {
        val login = AppDriver.start() as LoginActivity
        login.binding.termsTextView.performClick()
        val web = AppDriver.follow() as WebViewActivity
        assertTrue(web.intent.getStringExtra("INPUT_STRING_WEB_URL")!!.endsWith("/appsWeb/terms.php"))
    }

    /** A12: contact support opens the contact form in its before-login mode. */
    @Test
    fun contactUsOpensTheFormBeforeLogin() {
        val login = AppDriver.start() as LoginActivity
        login.binding.contactUsButton.performClick()
        val contact = AppDriver.follow() as ContactUsActivity
        assertEquals(0, contact.intent.getIntExtra("INPUT_INT_CONTACT_US_MODE", -1))
    }

    /** A5: a user who cancels Google sign-in stays on the login form, logged out, with a message. */
    @Test
    fun cancelledGoogleSignInStaysOnLogin() {
        val login = AppDriver.start() as LoginActivity
        login.binding.googleButton.performClick()
        AppDriver.idle()
        assertNull(AppDriver.follow())
        assertNotNull(ShadowToast.getTextOfLatestToast())
        assertFalse(login.isFinishing)
        assertFalse(LoginRepository.isLoggedIn())
    }

    /** A5: a provider sign-in whose uid the server doesn't know goes to registration with that uid. */
    @Test
    fun providerSignInOfANewUserOpensRegistration() {
        val login = AppDriver.start() as LoginActivity
        FirebaseAuth.providerUid = "apple-uid-5"
        try {
            login.binding.providerButton.performClick()
            AppDriver.idle()
        } finally {
            FirebaseAuth.providerUid = null
        }
        val register = AppDriver.follow() as RegisterActivity
        assertEquals("apple-uid-5", register.intent.getStringExtra("INPUT_STRING_THIRD_UUID"))
    }
}
