package com.seldenor.profile

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import androidx.fragment.app.DialogFragment
import android.net.Uri
import com.seldenor.AppDriver
import com.seldenor.R
import com.seldenor.data.AppSettingsState
import com.seldenor.activity.profile.EditProfileFragment
import com.seldenor.activity.profile.keyword.SelectKeywordFragment
import androidx.recyclerview.widget.RecyclerView
import com.seldenor.activity.home.HomeActivity
import com.seldenor.activity.home.UploadPicAction
import org.robolectric.shadows.ShadowDialog
import android.app.Activity
import com.seldenor.webservice.api.profile.ProfileApiClient
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/** Jobs L6 and L8 on the edit sheet that the home screen's upload prompt opens: a cropped photo is uploaded; keywords picked
 * in the keyword sheet are saved; a keyword chip's delete removes it. */
@RunWith(RobolectricTestRunner::class)
class ProfilePhotoKeywordTest {
    /** The home screen's upload prompt (queued when init asks for a photo): its positive button opens the edit sheet. */
    private fun openEditSheet(): EditProfileFragment {
        AppDriver.loginDemo()
        AppSettingsState.sessionState.value = null  // as in a fresh process: no profile cached yet
        val home = AppDriver.start() as HomeActivity
        UploadPicAction(home).perform()
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.dialogAppAlert_positiveButton).performClick()
        AppDriver.idle()
        return home.supportFragmentManager.findFragmentByTag("EditProfileFragment") as EditProfileFragment
    }

    private fun mine() = runBlocking { ProfileApiClient().profile(null) }.data!!.data!!

    @Test
    fun croppedPhotoIsUploaded() {
        val sheet = openEditSheet()
        val before = mine().pic.size
        val cropped = File(RuntimeEnvironment.getApplication().cacheDir, "crop.jpg").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        // What the crop screen hands back (request 153, the cropped file's URI).
        sheet.onActivityResult(153, Activity.RESULT_OK, Intent().setData(Uri.fromFile(cropped)))
        AppDriver.idle()
        assertEquals(before + 1, mine().pic.size)
        assertEquals(before + 1, sheet.userData.pic.size)
    }

    @Test
    fun keywordChipDeleteRemovesIt() {
        runBlocking { AppDriver.loginDemo(); ProfileApiClient().keywordAdd("[1, 3]", "[7]") }
        val sheet = openEditSheet()
        assertEquals(3, sheet.userData.keyword.size)
        val chips = sheet.binding!!.fragmentEditProfileKeywordRecyclerView
        chips.measure(0, 0); chips.layout(0, 0, 1000, 1000)
        chips.findViewById<android.view.View>(R.id.viewEditTagLayout_deleteTagImageView).performClick()
        AppDriver.idle()
        assertEquals(2, mine().keyword.size)
        assertEquals(2, sheet.userData.keyword.size)
    }

    @Test
    fun keywordSheetSavesThePicks() {
        runBlocking { AppDriver.loginDemo(); ProfileApiClient().keywordAdd(null, null) }
        val sheet = openEditSheet()
        val chips = sheet.binding!!.fragmentEditProfileKeywordRecyclerView
        chips.measure(0, 0); chips.layout(0, 0, 1000, 1000)
        chips.findViewById<android.view.View>(R.id.view_editAddTagLayout).performClick()
        AppDriver.idle()
        val select = sheet.childFragmentManager.findFragmentByTag("SelectKeywordFragment") as SelectKeywordFragment
        val interest = select.binding!!.d as RecyclerView
        val topic = select.binding!!.e as RecyclerView
        for (grid in listOf(interest, topic)) { grid.measure(0, 0); grid.layout(0, 0, 1000, 1000) }
        interest.getChildAt(0).performClick()  // Music
        topic.getChildAt(0).performClick()     // Pets
        select.binding!!.c!!.performClick()
        AppDriver.idle()
        assertEquals(listOf("Music", "Pets"), mine().keyword.map { it.word })
        assertEquals(listOf("Music", "Pets"), sheet.userData.keyword.map { it.word })
    }

    /** Jobs L11 and L5 (sheet): a birthday picked in the date picker and a brief are saved. */
    @Test
    fun pickedBirthdayAndBriefAreSaved() {
        val sheet = openEditSheet()
        sheet.binding!!.fragmentEditProfileBirthdayButton.performClick()
        AppDriver.idle()
        val picker = (sheet.childFragmentManager.findFragmentByTag("datePicker") as DialogFragment).dialog as DatePickerDialog
        picker.updateDate(1995, 2, 14)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppDriver.idle(200)
        assertEquals("1995/03/14", sheet.binding!!.fragmentEditProfileBirthdayButton.text.toString())
        sheet.binding!!.fragmentEditProfileBriefTextView.setText("Likes rain")
        sheet.binding!!.fragmentEditProfileSaveButton.performClick()
        AppDriver.idle()
        assertEquals("1995/03/14", mine().birthday)
        assertEquals("Likes rain", mine().brief.body)
    }
}
