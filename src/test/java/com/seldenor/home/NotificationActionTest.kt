/*
 * Checks that a notification posted by the app's messaging service sends its tap to the right
 * screen. Each test logs in, starts the app and hands onMessageReceived a RemoteMessage built only
 * from a data map. It then fires the contentIntent of the single posted notification. Because the
 * tap can pass through other activities first, the tests call AppDriver.follow until the expected
 * activity appears, then check its extras or its selected tab.
 */
package com.seldenor.home

import android.app.NotificationManager
import android.content.Context
import com.google.android.material.tabs.TabLayout
import com.google.firebase.messaging.RemoteMessage
import com.seldenor.AppDriver
import com.seldenor.R
import com.seldenor.StubServerRule
import com.seldenor.activity.home.HomeActivity
import com.seldenor.activity.profile.ProfileActivity
import com.seldenor.receiver.fcm.MyFirebaseMessagingService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job B10: a tapped notification reaches home, which acts on its actionType: "profile" opens the sender's profile, "chat" the chat tab. */
@RunWith(RobolectricTestRunner::class)
class NotificationActionTest {
    @Test
    fun profileNotificationOpensTheSendersProfile() {
        // The visitor's user number goes out as fromUserNo and must come back as the profile's
        // user-number extra.
        val other = StubServerRule.server().addAccount("987650701", "pass1234", "Visitor", "M")
        AppDriver.loginDemo()
        AppDriver.start()
        // The service is built and created through Robolectric, so onMessageReceived runs on a
        // created Service.
        Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get().onMessageReceived(RemoteMessage(mapOf(
            "channelId" to "1", "notificationId" to "8", "title" to "Visitor", "body" to "Visited you",
            "actionType" to "profile", "fromUserNo" to other
        )))
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // single() fails if no notification or more than one was posted, so the test relies on
        // starting with none.
        shadowOf(manager).allNotifications.single().contentIntent.send()
        var screen = AppDriver.follow()
        // The first follow may return null without failing; after that each step uses !!, so
        // running out of started activities before a ProfileActivity ends the test with a
        // NullPointerException.
        while (screen !is ProfileActivity) screen = AppDriver.follow()!!

        assertEquals(other, screen.intent.getStringExtra("INPUT_STRING_USER_NO"))
    }

    /** A "chat" notification that starts home opens it on the chat tab. */
    @Test
    fun chatNotificationOpensHomeOnTheChatTab() {
        AppDriver.loginDemo()
        AppDriver.start()
        Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get().onMessageReceived(RemoteMessage(mapOf(
            "channelId" to "1", "notificationId" to "9", "title" to "Ann", "body" to "Hi", "actionType" to "chat"
        )))
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        shadowOf(manager).allNotifications.single().contentIntent.send()
        var screen = AppDriver.follow()
        while (screen !is HomeActivity) screen = AppDriver.follow()!!

        // Position 1 is expected to be the chat tab, and the chat list fragment must be visible,
        // not just attached.
        assertEquals(1, screen.findViewById<TabLayout>(R.id.activityHome_tabLayout).selectedTabPosition)
        assertTrue(screen.supportFragmentManager.findFragmentById(R.id.activityHome_chatListFragment)!!.isVisible)
    }
}
