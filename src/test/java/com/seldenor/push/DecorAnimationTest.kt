/*
 * Gives the demo account honey, then buys decor item 1 and puts it to use through DecorApi before
 * the app starts. It then opens the own profile from the fifth tab and waits for the download. It
 * checks that the cached file matches a fresh download of the same URL byte for byte, and that the
 * decor layout's last child is visible.
 */
package com.seldenor.push

import android.view.View
import com.google.android.material.tabs.TabLayout
import com.seldenor.AppDriver
import com.seldenor.R
import com.seldenor.StubServerRule
import com.seldenor.activity.profile.ProfileActivity
import com.seldenor.data.login.LoginRepository
import com.seldenor.util.extension.md5Hex
import com.seldenor.webservice.api.decor.DecorApi
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.net.URL

/** Job M7: the frame in use on one's profile is downloaded into the animation cache and played over the profile. */
@RunWith(RobolectricTestRunner::class)
class DecorAnimationTest {
    @Test
    fun theProfileFrameIsCachedAndPlayed() {
        AppDriver.loginDemo()
        StubServerRule.server().setHoney(LoginRepository.getLoginInfo()!!.userNo, 100)
        // Both calls run as the demo account, so the profile opened later carries the decor.
        runBlocking { DecorApi().buy(1); DecorApi().use(1, 1) }
        val home = AppDriver.start()
        // The profile row is looked up after the fifth tab (index 4) is selected and the looper
        // drained.
        home.findViewById<TabLayout>(R.id.activityHome_tabLayout).getTabAt(4)!!.select()
        AppDriver.idle()
        home.findViewById<View>(R.id.fragmentOther_profileLayout).performClick()
        val profile = AppDriver.follow() as ProfileActivity
        AppDriver.idle(3000)

        val animation = profile.userData.decor!!.first().path
        // The cache path is filesDir/decor/ plus the MD5 hex of the animation URL and ".mp4", so
        // each URL maps to one file.
        val cached = File(File(profile.filesDir, "decor"), animation.md5Hex() + ".mp4")
        assertTrue(cached.readBytes().contentEquals(URL(animation).readBytes()))
        // The decor layout's last child is the view that plays the animation.
        val player = profile.binding.activityProfileDecorLayout.let { it.getChildAt(it.childCount - 1) }
        assertEquals(View.VISIBLE, player.visibility)
    }
}
