/*
 * Makes the partner my guardian through the API. The partner sends ten of gift "2" to me and then
 * activates, both while logged in as the partner. The test then follows my own profile to the
 * guardian dialog, and from that dialog to the guardian ranking for my user number.
 */
package com.seldenor.chat

import android.content.DialogInterface
import android.view.View
import com.seldenor.AppDriver
import com.seldenor.R
import com.seldenor.StubServerRule
import com.seldenor.activity.profile.GuardianDialogFragment
import com.seldenor.activity.profile.ProfileActivity
import com.seldenor.activity.profile.guardian.GuardianInfoActivity
import com.seldenor.webservice.api.profile.ProfileApiClient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job E5: my guardian shows on my own profile; its tap opens the guardian dialog, which opens my guardian ranking. */
@RunWith(RobolectricTestRunner::class)
class ProfileGuardianTest {
    @Test
    fun myGuardianOpensTheGuardianDialogOnMyProfile() {
        val chat = ChatDriver()
        // 100 honey pays for the ten gifts sent just below.
        StubServerRule.server().setHoney(chat.partner, 100)
        chat.asPartner {
            ProfileApiClient().giftSend(10, "2", chat.me)
            ProfileApiClient().guardianActivate(chat.me)
        }
        // The partner's login from asPartner is still stored, so mine is restored before the app
        // starts.
        chat.loginMe()
        val home = AppDriver.start()
        home.findViewById<View>(R.id.fragmentOther_profileLayout).performClick()
        val profile = AppDriver.follow() as ProfileActivity
        // ProfileActivity's userData must name the partner as my guardian.
        assertEquals(chat.partner, profile.userData.guardian!!.userNO)

        profile.binding.activityProfileFirstGuardianDecorImageView.performClick()
        AppDriver.idle()
        val dialog = profile.supportFragmentManager.findFragmentByTag("GuardianDialogFragment") as GuardianDialogFragment
        (dialog.dialog as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppDriver.idle()
        // The dialog's positive button must open GuardianInfoActivity.
        val guardian = AppDriver.follow() as GuardianInfoActivity
        // The ranking is opened for my own user number, passed under INPUT_STRING_TARGET_ID.
        assertEquals(chat.me, guardian.intent.getStringExtra("INPUT_STRING_TARGET_ID"))
    }
}
