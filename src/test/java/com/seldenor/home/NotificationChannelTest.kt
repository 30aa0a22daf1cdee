/*
 * Starts home as the demo user and checks two side effects of opening it: the last runtime
 * permission request and the notification channel with id "1". The request must ask for
 * POST_NOTIFICATIONS alone, with request code 127. The channel must have high importance; if it
 * was never created, getNotificationChannel returns null and the test fails on that rather than on
 * the assertion.
 */
package com.seldenor.home

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import com.seldenor.AppDriver
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job B12: opening home asks for the notification permission and makes the message channel. */
@RunWith(RobolectricTestRunner::class)
class NotificationChannelTest {
    @Test
    fun homeAsksForNotificationsAndMakesTheChannel() {
        AppDriver.loginDemo()
        val home = AppDriver.start()

        val asked = shadowOf(home).lastRequestedPermission
        assertEquals(127, asked.requestCode)
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), asked.requestedPermissions.toList())
        val manager = home.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        assertEquals(NotificationManager.IMPORTANCE_HIGH, manager.getNotificationChannel("1").importance)
    }
}
