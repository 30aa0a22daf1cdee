/*
 * Logs the demo account in and starts home. It then logs in a second account straight over HTTP
 * and sends a chat message from it to the stub server. After waiting for the heartbeat, it checks
 * that the chat tab's badge is visible. post() goes around the app's own client, so the message
 * arrives the way another user's would.
 */
package com.seldenor.push

import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonParser
import com.seldenor.AppDriver
import com.seldenor.R
import com.seldenor.StubServerRule
import com.seldenor.activity.home.HomeActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse

/** Job M1: once home opens, the heartbeat brings a new chat message in as a badge on the chat tab. */
@RunWith(RobolectricTestRunner::class)
class HeartBeatTest {
    /**
     * Sends a form-encoded POST to the stub server with the given LOGINTOKEN header and returns
     * the response body as text. An empty token is sent for the login itself.
     */
    private fun post(path: String, form: String, token: String = ""): String {
        val request = HttpRequest.newBuilder(URI(StubServerRule.server().baseUrl() + path))
            .header("Content-Type", "application/x-www-form-urlencoded").header("LOGINTOKEN", token)
            .POST(HttpRequest.BodyPublishers.ofString(form)).build()
        return HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString()).body()
    }

    @Test
    fun aMessageFromAnotherUserBadgesTheChatTab() {
        StubServerRule.server().addAccount("944444444", "pass1234", "Writer", "M")
        AppDriver.loginDemo()
        val home = AppDriver.start() as HomeActivity
        // The Writer account logs in by HTTP on its own, so its token is separate from the app's
        // demo session.
        val login = post("/signup/login.php", "mobileCountryCode=886&mobile=944444444&password=pass1234")
        // The token is read from data.loginToken in the login response's JSON.
        val token = JsonParser.parseString(login).asJsonObject["data"].asJsonObject["loginToken"].asString
        post("/chat/sendMessage", "uId=100001&type=1&msg=hi", token)
        // The message reaches home only on the heartbeat, so the test waits long enough for at
        // least one poll.
        AppDriver.idle(3000)
        val chatTab = home.findViewById<TabLayout>(R.id.activityHome_tabLayout).getTabAt(1)!!
        // A missing badge and a hidden badge both fail the check.
        assertTrue(chatTab.badge?.isVisible == true)
    }
}
