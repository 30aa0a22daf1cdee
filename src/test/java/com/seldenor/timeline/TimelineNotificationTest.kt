/*
 * Uses two accounts on the stub server: the demo account posts, a second account replies to that
 * post, and the demo account logs back in. Home is then started, the timeline tab selected and the
 * notifications menu item clicked. The first notice must carry the reply's text and the post's
 * dynamicNO. The logins switch accounts between steps, so the post belongs to the demo account and
 * the reply comes from the other one.
 */
package com.seldenor.timeline

import com.google.android.material.tabs.TabLayout
import com.seldenor.AppDriver
import com.seldenor.R
import com.seldenor.StubServerRule
import com.seldenor.activity.home.HomeActivity
import com.seldenor.activity.timeline.TimelineNotificationActivity
import com.seldenor.data.login.LoginRepository
import com.seldenor.webservice.ResponseEntity
import com.seldenor.webservice.api.dynamic.TimelineItemEntity
import com.seldenor.webservice.api.dynamic.TimelineRequests
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job G7: a reply that another account left on my post shows in my timeline notifications. */
@RunWith(RobolectricTestRunner::class)
class TimelineNotificationTest {
    @Test
    fun aReplyOnMyPostIsInMyNotifications() {
        StubServerRule.server().addAccount("911000303", "pass1234", "Liz", "F")
        AppDriver.loginDemo()
        // The list is read straight from the server to learn the new post's dynamicNO; the casts
        // unwrap the ResponseEntity and its list of items.
        val post = runBlocking {
            TimelineRequests().addTimeline("my post for notices", "")
            ((TimelineRequests().listTimeline("").data as ResponseEntity<*>).data as List<*>)
                .map { it as TimelineItemEntity }.first { it.description == "my post for notices" }
        }
        runBlocking {
            // Logging in as the second account before addMsg makes the reply come from someone
            // other than the post's owner.
            LoginRepository.login("911000303", "pass1234", "TW")
            TimelineRequests().addMsg(post.dynamicNO!!, "hi from Liz")
        }
        // Logs the demo account back in, so the notifications opened are the ones for its post.
        AppDriver.loginDemo()
        val home = AppDriver.start() as HomeActivity
        home.findViewById<TabLayout>(R.id.activityHome_tabLayout).getTabAt(3)!!.select()
        shadowOf(home).clickMenuItem(R.id.menuHomeFragment_timelineNotificationItem)
        val notices = AppDriver.follow() as TimelineNotificationActivity
        assertEquals("hi from Liz", notices.items.first().reMsg)
        assertEquals(post.dynamicNO, notices.items.first().dynamicNO)
    }
}
