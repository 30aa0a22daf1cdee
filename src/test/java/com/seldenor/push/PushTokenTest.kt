/*
 * Creates the messaging service with Robolectric, hands it a renewed token and lets queued work
 * run. It then asks the stub server which push token it holds for the logged-in account's user
 * number.
 */
package com.seldenor.push

import com.seldenor.AppDriver
import com.seldenor.StubServerRule
import com.seldenor.data.login.LoginRepository
import com.seldenor.receiver.fcm.MyFirebaseMessagingService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Job N3: a push token that FCM renews reaches the server for the logged-in account. */
@RunWith(RobolectricTestRunner::class)
class PushTokenTest {
    @Test
    fun aRenewedTokenReachesTheServer() {
        AppDriver.loginDemo()
        AppDriver.start()
        Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get().onNewToken("renewed-token")
        // Queued work runs here, so any token upload posted by onNewToken has finished before the
        // server is asked.
        AppDriver.idle()
        assertEquals("renewed-token", StubServerRule.server().pushToken(LoginRepository.getLoginInfo()!!.userNo))
    }
}
