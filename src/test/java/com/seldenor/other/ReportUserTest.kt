/*
 * Drives the report form from another user's profile through to the stub server. openReportForm
 * logs in as the demo account, opens the profile, runs the report item of the toolbar menu and
 * returns the ReportFragment. It keeps the profile activity in a field so that a picker result can
 * be delivered to it later. The first test fills in the type, photo and text and checks the stored
 * report; the second submits an empty form and checks for a toast and no report.
 */
package com.seldenor.other

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.seldenor.AppDriver
import com.seldenor.R
import com.seldenor.StubServerRule
import com.seldenor.activity.profile.ProfileActivity
import com.seldenor.activity.profile.report.ReportFragment
import com.seldenor.helper.AppNavigationHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Jobs K4 and L3: the report item of another user's profile menu sends a report with its type, text and photo. */
@RunWith(RobolectricTestRunner::class)
class ReportUserTest {
    /**
     * Set by openReportForm. Because it is lateinit, reading it before that call throws.
     */
    private lateinit var profile: ProfileActivity

    private fun openReportForm(other: String): ReportFragment {
        AppDriver.loginDemo()
        val home = AppDriver.start()
        AppNavigationHelper.openProfile(home, other)
        profile = AppDriver.follow() as ProfileActivity
        // performIdentifierAction runs the report item as if the user chose it; the form is then
        // found by its simple class name.
        profile.findViewById<Toolbar>(R.id.activityProfile_toolbar).menu.performIdentifierAction(R.id.menuProfile_reportItem, 0)
        AppDriver.idle()
        return profile.supportFragmentManager.findFragmentByTag(ReportFragment::class.java.simpleName) as ReportFragment
    }

    @Test
    fun reportReachesTheServer() {
        val app = RuntimeEnvironment.getApplication()
        // Both media permissions are granted, so the photo picker is allowed whichever one the
        // running SDK level checks.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_EXTERNAL_STORAGE)
        // Registers an activity for an openable open-document intent of any type, so that such a
        // picker intent resolves.
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_OPEN_DOCUMENT).setType("*/*")
            .addCategory(Intent.CATEGORY_OPENABLE), ResolveInfo().apply { activityInfo = android.content.pm.ActivityInfo().apply { packageName = "gallery"; name = "Gallery" } })
        val photo = File(app.cacheDir, "proof.png")
        // A 64 by 48 PNG is written to the app cache, so the URI handed back below points to a
        // real image.
        android.graphics.Bitmap.createBitmap(64, 48, android.graphics.Bitmap.Config.ARGB_8888)
            .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, photo.outputStream())
        val other = StubServerRule.server().addAccount("934444444", "pass1234", "Rude", "M")
        val form = openReportForm(other)
        val view = form.requireView()

        view.findViewById<android.view.View>(R.id.fragmentReport_reportTypeButton).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 4, 4)
        val photos = view.findViewById<RecyclerView>(R.id.fragmentReport_photoRecyclerView)
        photos.measure(0, 0); photos.layout(0, 0, 1080, 300)
        // Clicking the first photo slot starts the picker. Its intent is taken from the profile
        // activity, which receives the result, and is answered with RESULT_OK and the file URI.
        photos.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(R.id.adapterContactUsPhoto_photoImageView).performClick()
        val pick = shadowOf(profile).nextStartedActivityForResult
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        view.findViewById<com.google.android.material.textfield.TextInputLayout>(R.id.fragmentReport_contentTextInputLayout)
            .editText!!.setText("Rude words in chat")
        view.findViewById<android.view.View>(R.id.fragmentReport_okButton).performClick()
        AppDriver.idle(3000)

        // single() fails unless exactly one report by the demo account was stored. Its fields, in
        // order, are the target account, the type, the text, a path containing "/files/" for the
        // photo, and "0".
        val report = StubServerRule.server().reports("100001").single()
        assertEquals(listOf(other, "5", "Rude words in chat"), report.take(3))
        assertTrue(report[3].contains("/files/"))
        assertEquals("0", report[4])
        assertTrue(form.reportSent)
    }

    /** The form refuses a report without text (for every type but OTHER) and sends nothing. */
    @Test
    fun emptyTextIsRefused() {
        val other = StubServerRule.server().addAccount("934444445", "pass1234", "Quiet", "M")
        val form = openReportForm(other)
        form.requireView().findViewById<android.view.View>(R.id.fragmentReport_okButton).performClick()
        AppDriver.idle()
        // No type is chosen and no text entered. The expected toast is the string resource with
        // its "##" placeholder replaced by "1000".
        assertEquals(profile.getString(R.string.SeldeNor_string00000072).replace("##", "1000"), ShadowToast.getTextOfLatestToast())
        assertTrue(StubServerRule.server().reports("100001").isEmpty())
    }
}
