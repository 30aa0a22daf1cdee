/*
 * Opens the demo account's own profile from the Me tab's profile row. The first test checks that
 * the screen shows what the stub server holds: the toolbar's nickname and age, and one photo item
 * per picture. The second test gives the account a voice intro first and starts playback. It then
 * backs out and drives the activity's lifecycle by hand, checking that the player it captured has
 * stopped.
 */
package com.seldenor.profile

import android.widget.TextView
import com.seldenor.AppDriver
import com.seldenor.R
import com.seldenor.StubServerRule
import com.seldenor.activity.profile.ProfileActivity
import com.seldenor.data.login.LoginRepository
import com.seldenor.webservice.api.profile.ProfileApiClient
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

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
        // The toolbar title is built from the server's profile as "nickname, age".
        assertEquals("${mine.nickname}, ${mine.age}", profile.binding.activityProfileToolbar.title.toString())
        assertFalse(profile.userData.pic.isEmpty())
        // The photo list holds one item per entry in userData.pic, and the line above ensures the
        // list is not empty.
        assertEquals(profile.userData.pic.size, profile.binding.activityProfilePhotoRecyclerView.adapter!!.itemCount)
        // The own profile offers no block item.
        assertFalse(profile.binding.activityProfileToolbar.menu.findItem(R.id.menuProfile_blockItem).isVisible)
    }

    @Test
    fun backWhileTheVoiceIntroPlaysStopsIt() {
        AppDriver.loginDemo()
        // The five seconds of ADTS frames are stored as the own voice intro before home starts, so
        // the profile loads it when it opens.
        StubServerRule.server().setVoiceIntro(LoginRepository.loginInfo!!.userNo, adtsFrames(5), 5)
        val home = AppDriver.start()
        home.findViewById<android.view.View>(R.id.fragmentOther_profileLayout).performClick()
        // The profile is built from home's started intent rather than through AppDriver.follow, so
        // the test holds the controller and can run pause, stop and destroy itself.
        val screen = Robolectric.buildActivity(ProfileActivity::class.java, shadowOf(home).nextStartedActivity).setup()
        val profile = screen.get()
        AppDriver.idle()
        profile.binding.activityProfileVoiceInfoPlayImageView.performClick()
        // Playback starts asynchronously; the wait lets the player prepare before isPlaying is
        // read.
        AppDriver.idle(1500)
        // The player reference is kept before the activity is torn down, so the final check still
        // reaches the same player.
        val player = profile.player!!
        assertTrue(player.isPlaying)

        profile.onBackPressedDispatcher.onBackPressed()
        assertTrue(profile.isFinishing)
        // Back only marks the activity finishing. The lifecycle calls run the teardown path that
        // must stop playback.
        screen.pause().stop().destroy()
        AppDriver.idle(1500)
        assertFalse(player.isPlaying)
    }
}
