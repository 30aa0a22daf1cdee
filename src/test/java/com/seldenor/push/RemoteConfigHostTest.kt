package com.seldenor.push

import androidx.compose.ui.graphics.layer.a_2
import com.seldenor.AppDriver
import com.seldenor.StubServerRule
import com.seldenor.TestSeldeNorApplication
import com.seldenor.webservice.WebServiceHostCenter.HostType
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.StubServer

/** Job M4: the app's start reads the chat host from Remote Config, and the chat requests go there. */
@RunWith(RobolectricTestRunner::class)
@Config(application = RemoteConfigHostTest.ChatHostApp::class)
class RemoteConfigHostTest {
    /** A machine whose Remote Config names a chat node of the stand-in as the chat host of the host type in use. */
    class ChatHostApp : TestSeldeNorApplication() {
        override fun beforeAppStart() {
            chatNode = StubServerRule.server().node(0)
            val key = if (a_2.b().b == HostType.PRODUCTION) "chatHostWWW" else "chatHostDev"
            System.setProperty("seldenor.remoteconfig.$key", chatNode.baseUrl())
        }
    }

    companion object {
        lateinit var chatNode: StubServer
    }

    @Test
    fun theChatRequestsGoToTheChatHostThatRemoteConfigGives() {
        AppDriver.loginDemo()
        AppDriver.start()
        assertTrue(chatNode.served().toString(), chatNode.served().contains("/chat/list"))
        assertFalse(StubServerRule.server().served().contains("/chat/list"))
        assertTrue(StubServerRule.server().served().contains("/signup/login.php"))
    }
}
