/*
 * Builds the Firebase messaging service with Robolectric and hands it a RemoteMessage made from a
 * plain data map. It then reads what the NotificationManager shadow holds. The first test also
 * sends the notification's content PendingIntent and follows the screens it starts until it
 * reaches home. The second test drops actionType and checks that a notification is still posted.
 * Both tests log in and start the app first.
 */
package com.seldenor.push

import android.app.NotificationManager
import android.content.Context
import com.google.firebase.messaging.RemoteMessage
import com.seldenor.AppDriver
import com.seldenor.activity.home.HomeActivity
import com.seldenor.receiver.fcm.MyFirebaseMessagingService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Jobs N1 and N2: a push shows a notification; tapping it opens the app at home. */
@RunWith(RobolectricTestRunner::class)
class PushTest {
    /**
     * The data payload the service reads, with every value a string, as FCM data messages carry
     * them.
     */
    private val push = mapOf(
        "channelId" to "1", "channelName" to "Messages", "notificationId" to "7", "title" to "Nosy",
        "body" to "Hello there", "actionType" to "chatDialog", "fromUserNo" to "100002", "unread" to "3"
    )

    /**
     * Each delivery builds and creates a new service, so onCreate has run before onMessageReceived
     * is called.
     */
    private fun deliver(data: Map<String, String>) {
        Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get().onMessageReceived(RemoteMessage(data))
    }

    @Test
    fun pushShowsANotificationThatOpensHome() {
        AppDriver.loginDemo()
        AppDriver.start()
        deliver(push)
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // single() fails if no notification was posted or if more than one was.
        val shown = shadowOf(manager).allNotifications.single()
        assertEquals("Nosy", shadowOf(shown).contentTitle.toString())
        assertEquals("Hello there", shadowOf(shown).contentText.toString())

        shown.contentIntent.send()
        // The result of the first follow is not checked; the screen returned by the second call
        // must be HomeActivity.
        AppDriver.follow()
        assertEquals(HomeActivity::class.java, AppDriver.follow()!!.javaClass)
    }

    @Test
    fun aPushWithoutAnActionTypeStillShowsANotification() {
        AppDriver.loginDemo()
        AppDriver.start()
        // Subtracting a key gives a new map without it, so the shared push map stays whole.
        deliver(push - "actionType")
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val shown = shadowOf(manager).allNotifications.single()
        assertEquals("Nosy", shadowOf(shown).contentTitle.toString())
        assertEquals("Hello there", shadowOf(shown).contentText.toString())
    }
}
