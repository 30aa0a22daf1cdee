package com.seldenor.other

import android.widget.EditText
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import com.seldenor.AppDriver
import com.seldenor.R
import com.seldenor.StubServerRule
import com.seldenor.activity.other.ContactUsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** Job K3 (through K10's privacy list): contact us from the Me tab sends a request to the server. */
@RunWith(RobolectricTestRunner::class)
class ContactUsTest {
    @Test
    fun contactUsSendsTheRequest() {
        val home = openMeTab()
        home.findViewById<android.view.View>(R.id.fragmentOther_privacyTextView).performClick()
        val list: ListView = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        list.performItemClick(null, 2, 2)
        val contact = AppDriver.follow() as ContactUsActivity
        // From the Me tab the user is known: no nickname or e-mail is asked.
        assertEquals(android.view.View.GONE, contact.findViewById<EditText>(R.id.activityContactUs_emailEditText).visibility)
        contact.findViewById<EditText>(R.id.activityContactUs_contentEditText).setText("The call button does nothing")
        contact.findViewById<android.view.View>(R.id.activityContactUs_sendButton).performClick()
        AppDriver.idle()
        assertEquals(listOf("The call button does nothing"), StubServerRule.server().contactRequests("100001"))
        assertTrue(contact.isFinishing)
    }
}
