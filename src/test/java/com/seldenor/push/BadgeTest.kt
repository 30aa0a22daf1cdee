package com.seldenor.push

import android.content.ComponentName
import android.content.IntentFilter
import com.google.firebase.messaging.RemoteMessage
import com.seldenor.AppDriver
import com.seldenor.StubServerRule
import com.seldenor.data.login.LoginRepository
import com.seldenor.receiver.fcm.MyFirebaseMessagingService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job N7: the launcher icon's count is cleared when home opens, then follows the heartbeat's unread chats and a push's unread count. */
@RunWith(RobolectricTestRunner::class)
class BadgeTest {
    private val app = RuntimeEnvironment.getApplication()

    /** The count of the last badge update the app sent to the launcher. */
    private fun launcherCount(): Int = shadowOf(app).broadcastIntents
        .last { it.action == "android.intent.action.BADGE_COUNT_UPDATE" }.getIntExtra("badge_count", -1)

    @Test
    fun theIconCountFollowsUnreadChats() {
        // A launcher that takes badge counts, as many Android launchers do.
        val launcher = ComponentName("launcher", "launcher.BadgeReceiver")
        shadowOf(app.packageManager).addReceiverIfNotPresent(launcher)
        shadowOf(app.packageManager).addIntentFilterForReceiver(launcher, IntentFilter("android.intent.action.BADGE_COUNT_UPDATE"))
        val writer = StubServerRule.server().addAccount("944444445", "pass1234", "Writer", "M")
        AppDriver.loginDemo()
        AppDriver.start()
        assertEquals(0, launcherCount())

        StubServerRule.server().sendMessage(writer, LoginRepository.getLoginInfo()!!.userNo, "hi")
        AppDriver.idle(3000)
        assertEquals(1, launcherCount())

        Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
            .onMessageReceived(RemoteMessage(mapOf("title" to "Writer", "body" to "hi again", "actionType" to "chatDialog", "unread" to "2")))
        assertEquals(2, launcherCount())
    }
}
