/*
 * Holds two tests built on TimelineDriver.openWithPost. The first checks that the new post leads
 * the fragment's items, and that its row shows the text and a nickname starting with "Demo,". The
 * second adds a post after the list has loaded, then runs a refresh the way a pull would.
 */
package com.seldenor.timeline

import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.seldenor.AppDriver
import com.seldenor.R
import com.seldenor.webservice.api.dynamic.TimelineRequests
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job G1: the timeline tab shows the newest posts from the server. */
@RunWith(RobolectricTestRunner::class)
class TimelineBrowseTest {
    @Test
    fun theTimelineTabShowsTheNewestPost() {
        val newest = TimelineDriver.openWithPost("newest post")
        assertEquals("newest post", newest.items.first().description)
        val row = TimelineDriver.row(newest, "newest post").itemView
        assertEquals("newest post", row.findViewById<TextView>(R.id.adapterTimelineItem_contentTextView).text.toString())
        assertTrue(row.findViewById<TextView>(R.id.adapterTimelineItem_nicknameTextView).text.startsWith("Demo,"))
    }

    @Test
    fun pullToRefreshBringsInAPostMadeSince() {
        val newest = TimelineDriver.openWithPost("before refresh")
        // Posted straight to the server after the list loaded, so only a refresh can bring this
        // post in.
        runBlocking { TimelineRequests().addTimeline("after refresh", "") }
        // A pull: the layout shows its spinner and calls its refresh listener.
        val swipe = newest.requireView().findViewById<SwipeRefreshLayout>(R.id.fragmentTimelineNewest_container)
        swipe.isRefreshing = true
        // SwipeRefreshLayout offers no public getter for its listener, so reflection reads its
        // private mListener field. A rename of that field in the library breaks this line.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(swipe)
        (listener as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        AppDriver.idle()
        // The newest post comes first: the one made during the test sits above the earlier one.
        assertEquals(listOf("after refresh", "before refresh"), newest.items.take(2).map { it.description })
        // The fragment must clear the spinner itself once the refresh is done.
        assertFalse(swipe.isRefreshing)
    }
}
