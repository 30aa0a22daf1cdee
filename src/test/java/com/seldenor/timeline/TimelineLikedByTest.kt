/*
 * Likes a post through the request API rather than the button, then clicks the row's like count.
 * The screen that opens must list exactly one user, with the demo account's nickname.
 */
package com.seldenor.timeline

import com.seldenor.AppDriver
import com.seldenor.R
import com.seldenor.activity.timeline.TimelineLikedByActivity
import com.seldenor.webservice.api.dynamic.TimelineRequests
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job G6: the like count of a post opens the list of who liked it. */
@RunWith(RobolectricTestRunner::class)
class TimelineLikedByTest {
    @Test
    fun theLikeCountOpensWhoLikedThePost() {
        val newest = TimelineDriver.openWithPost("liked post")
        val item = newest.items.first { it.description == "liked post" }
        // The like is added directly on the server while logged in as the demo account, so "Demo"
        // is the only name expected.
        runBlocking { TimelineRequests().addLike(item.dynamicNO!!) }
        TimelineDriver.row(newest, "liked post").itemView
            .findViewById<android.view.View>(R.id.adapterTimelineItem_likeCountTextView).performClick()
        val likedBy = AppDriver.follow() as TimelineLikedByActivity
        assertEquals(listOf("Demo"), likedBy.likedUsers.map { it.nickname })
    }
}
