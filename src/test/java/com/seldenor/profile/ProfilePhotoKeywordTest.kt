/*
 * Tests the keyword chips and the birthday and brief fields on the profile edit sheet that
 * openEditSheetFromPrompt opens for a new account. Each test acts on the sheet's views and drains
 * the looper. It then compares the sheet's userData with the own profile that mine() fetches from
 * the stub server. The pass needs both, since the sheet and the server are updated separately.
 */
package com.seldenor.profile

import android.app.DatePickerDialog
import android.content.DialogInterface
import androidx.fragment.app.DialogFragment
import com.seldenor.AppDriver
import com.seldenor.R
import com.seldenor.activity.profile.keyword.SelectKeywordFragment
import androidx.recyclerview.widget.RecyclerView
import com.seldenor.webservice.api.profile.ProfileApiClient
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job L8 on the edit sheet that home's add-a-photo prompt opens: keywords picked in the keyword sheet are saved; a
 * keyword chip's delete removes it. (L6, a cropped photo uploaded from the sheet, is MediaPickerTest's path.) */
@RunWith(RobolectricTestRunner::class)
class ProfilePhotoKeywordTest {
    /**
     * Fetches the logged-in account's own profile from the server on each call, so every check
     * sees what the save actually stored.
     */
    private fun mine() = runBlocking { ProfileApiClient().profile(null) }.data!!.data!!

    @Test
    fun keywordChipDeleteRemovesIt() {
        // The setup adds keywords to the new account before the app starts, so the sheet opens
        // already showing them. The next assertion shows that these two lists yield three
        // keywords.
        val sheet = openEditSheetFromPrompt { ProfileApiClient().keywordAdd("[1, 3]", "[7]") }
        assertEquals(3, sheet.userData.keyword.size)
        val chips = sheet.binding!!.fragmentEditProfileKeywordRecyclerView
        // The chip list needs a measure and layout pass to create its item views. findViewById
        // then returns the first delete icon in view order.
        chips.measure(0, 0); chips.layout(0, 0, 1000, 1000)
        chips.findViewById<android.view.View>(R.id.viewEditTagLayout_deleteTagImageView).performClick()
        AppDriver.idle()
        // The delete must reach the server and the sheet's own copy; both drop from three to two.
        assertEquals(2, mine().keyword.size)
        assertEquals(2, sheet.userData.keyword.size)
    }

    @Test
    fun keywordSheetSavesThePicks() {
        val sheet = openEditSheetFromPrompt()
        val chips = sheet.binding!!.fragmentEditProfileKeywordRecyclerView
        chips.measure(0, 0); chips.layout(0, 0, 1000, 1000)
        // The add chip opens the keyword selection as a child fragment of the sheet, found below
        // by its tag.
        chips.findViewById<android.view.View>(R.id.view_editAddTagLayout).performClick()
        AppDriver.idle()
        val select = sheet.childFragmentManager.findFragmentByTag("SelectKeywordFragment") as SelectKeywordFragment
        val interest = select.binding!!.d as RecyclerView
        val topic = select.binding!!.e as RecyclerView
        // Both grids need a layout pass before getChildAt returns item views to click.
        for (grid in listOf(interest, topic)) { grid.measure(0, 0); grid.layout(0, 0, 1000, 1000) }
        interest.getChildAt(0).performClick()  // Music
        topic.getChildAt(0).performClick()     // Pets
        select.binding!!.c!!.performClick()
        AppDriver.idle()
        // The saved keywords keep the order they were picked in.
        assertEquals(listOf("Music", "Pets"), mine().keyword.map { it.word })
        assertEquals(listOf("Music", "Pets"), sheet.userData.keyword.map { it.word })
    }

    /** Jobs L11 and L5 (sheet): a birthday picked in the date picker and a brief are saved. */
    @Test
    fun pickedBirthdayAndBriefAreSaved() {
        val sheet = openEditSheetFromPrompt()
        sheet.binding!!.fragmentEditProfileBirthdayButton.performClick()
        AppDriver.idle()
        val picker = (sheet.childFragmentManager.findFragmentByTag("datePicker") as DialogFragment).dialog as DatePickerDialog
        // DatePicker months count from 0, so month 2 is March, shown as "1995/03/14".
        picker.updateDate(1995, 2, 14)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // A short wait gives the picker's callback time to write the date into the button.
        AppDriver.idle(200)
        assertEquals("1995/03/14", sheet.binding!!.fragmentEditProfileBirthdayButton.text.toString())
        sheet.binding!!.fragmentEditProfileBriefTextView.setText("Likes rain")
        sheet.binding!!.fragmentEditProfileSaveButton.performClick()
        AppDriver.idle()
        // The server keeps the birthday in the same year/month/day form the button shows.
        assertEquals("1995/03/14", mine().birthday)
        assertEquals("Likes rain", mine().brief.body)
    }
}
