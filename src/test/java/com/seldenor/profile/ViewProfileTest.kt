package com.seldenor.profile

import android.widget.TextView
import com.seldenor.AppDriver
import com.seldenor.R
import com.seldenor.activity.profile.ProfileActivity
import com.seldenor.webservice.api.profile.ProfileApiClient
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job L1: the Me tab's profile row opens the own profile, which shows the server's nickname, age and photos. */
@RunWith(RobolectricTestRunner::class)
class ViewProfileTest {
    @Test
    fun meTabOpensOwnProfile() {
        AppDriver.loginDemo()
        val home = AppDriver.start()
        home.findViewById<android.view.View>(R.id.fragmentOther_profileLayout).performClick()
        val profile = AppDriver.follow() as ProfileActivity
        val mine = runBlocking { ProfileApiClient().profile(null) }.data!!.data!!
        assertEquals("${mine.nickname}, ${mine.age}", profile.binding.activityProfileToolbar.title.toString())
        assertFalse(profile.userData.pic.isEmpty())
        assertEquals(profile.userData.pic.size, profile.binding.activityProfilePhotoRecyclerView.adapter!!.itemCount)
        // The own profile offers no block item.
        assertFalse(profile.binding.activityProfileToolbar.menu.findItem(R.id.menuProfile_blockItem).isVisible)
    }
}
