/*
 * Logs in the demo account and opens its own profile from the Me tab's profile row, then opens the
 * edit screen from there. It types a job and a movie, saves, and checks that the screen finished.
 * It then reads the profile back from the stub server with ProfileApiClient.profile(null).
 */
package com.seldenor.profile

import com.seldenor.AppDriver
import com.seldenor.R
import com.seldenor.activity.profile.EditProfileActivity
import com.seldenor.activity.profile.ProfileActivity
import com.seldenor.webservice.api.profile.ProfileApiClient
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job L5: from the own profile, the edit button opens the edit screen; a job and a favorite movie typed there and saved reach the server. */
@RunWith(RobolectricTestRunner::class)
class EditProfileTest {
    @Test
    fun editJobAndMovieAndSave() {
        AppDriver.loginDemo()
        val home = AppDriver.start()
        home.findViewById<android.view.View>(R.id.fragmentOther_profileLayout).performClick()
        val profile = AppDriver.follow() as ProfileActivity
        profile.binding.activityProfileEditButton.performClick()
        val edit = AppDriver.follow() as EditProfileActivity
        // The spaces around the job are deliberate: the server is expected to hold "Baker", so the
        // save must trim the text.
        edit.binding.jobEditText.setText(" Baker ")
        edit.binding.movieEditText.setText("Heat")
        edit.binding.saveButton.performClick()
        // Saving calls the server asynchronously; without draining the looper, isFinishing and the
        // server read could still see the old state.
        AppDriver.idle()
        assertTrue(edit.isFinishing)
        val saved = runBlocking { ProfileApiClient().profile(null) }.data!!.data!!
        assertEquals("Baker", saved.profession.body)
        assertEquals("Heat", saved.favoriteMovie.body)
    }
}
