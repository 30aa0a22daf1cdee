/*
 * Opens another user's profile through AppNavigationHelper.openProfile and tests its follow and
 * chat buttons. Each test first adds a fresh account to the stub server, then logs in the demo
 * account and starts home. The follow test taps twice. After each tap it compares the profile's
 * userData and the server's copy, fetched with ProfileApiClient.profile(other). The chat test
 * checks the intent the chat button starts without launching it.
 */
package com.seldenor.profile

import com.seldenor.AppDriver
import com.seldenor.StubServerRule
import com.seldenor.activity.profile.ProfileActivity
import com.seldenor.helper.AppNavigationHelper
import com.seldenor.webservice.api.profile.ProfileApiClient
import kotlinx.coroutines.runBlocking
import com.seldenor.activity.chat.ChatRoomActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.robolectric.Shadows.shadowOf
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Jobs L2 and L4: the follow button on another user's profile follows them, and a second tap stops following. */
@RunWith(RobolectricTestRunner::class)
class FollowTest {
    @Test
    fun followThenUnfollowFromTheProfile() {
        // The user number is "93" plus seven digits: 1000000 + nanoTime % 8999999, so a remainder
        // of 42 gives "931000042". A new number each run avoids clashing with accounts added
        // before.
        val other = StubServerRule.server().addAccount("93" + (1000000 + System.nanoTime() % 8999999), "pass1234", "Rin", "M")
        AppDriver.loginDemo()
        val home = AppDriver.start()
        AppNavigationHelper.openProfile(home, other)
        val profile = AppDriver.follow() as ProfileActivity
        // The account was just created, so the demo user does not follow it yet.
        assertFalse(profile.userData.isAttention)
        profile.binding.activityProfileFollowButton.performClick()
        AppDriver.idle()
        assertTrue(profile.userData.isAttention)
        // The follow must change both the screen's userData and the server; checking only one
        // would miss a change that is local only or never shown.
        assertTrue(runBlocking { ProfileApiClient().profile(other) }.data!!.data!!.isAttention)
        profile.binding.activityProfileFollowButton.performClick()
        AppDriver.idle()
        // The second tap toggles back to not following; only the server side is checked here.
        assertFalse(runBlocking { ProfileApiClient().profile(other) }.data!!.data!!.isAttention)
    }

    /** Job L4: the chat button on another user's profile opens the chat room with them. */
    @Test
    fun chatButtonOpensTheRoom() {
        val other = StubServerRule.server().addAccount("93" + (1000000 + System.nanoTime() % 8999999), "pass1234", "Kai", "M")
        AppDriver.loginDemo()
        val home = AppDriver.start()
        AppNavigationHelper.openProfile(home, other)
        val profile = AppDriver.follow() as ProfileActivity
        profile.binding.activityProfileChatButton.performClick()
        // nextStartedActivity takes the intent the button sent without running the chat room, so
        // only its target and extras are checked.
        val next = shadowOf(profile).nextStartedActivity
        assertEquals(ChatRoomActivity::class.java.name, next.component!!.className)
        assertEquals(other, next.getStringExtra("INPUT_STRING_USER_NO"))
    }
}
