/*
 * Clicks the like icon on a newly posted row and checks the result in two places. The row's like
 * count must read "1". The post as getDetail returns it from the server must have totalLike 1 and
 * isLike true.
 */
package com.seldenor.timeline

import android.widget.TextView
import com.seldenor.AppDriver
import com.seldenor.R
import com.seldenor.webservice.ResponseEntity
import com.seldenor.webservice.api.dynamic.TimelineItemEntity
import com.seldenor.webservice.api.dynamic.TimelineRequests
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job G3: the like button on a post likes it on the server and counts it on the row. */
@RunWith(RobolectricTestRunner::class)
class TimelineLikeTest {
    @Test
    fun theLikeButtonLikesThePost() {
        val newest = TimelineDriver.openWithPost("post to like")
        val row = TimelineDriver.row(newest, "post to like").itemView
        row.findViewById<android.view.View>(R.id.adapterTimelineItem_likeImageView).performClick()
        AppDriver.idle()
        // The item is found by its text so that its dynamicNO can be used to fetch the post's
        // detail.
        val item = newest.items.first { it.description == "post to like" }
        // The row is looked up again after idle, so the count is read from the view as it is now
        // bound.
        assertEquals("1", TimelineDriver.row(newest, "post to like").itemView
            .findViewById<TextView>(R.id.adapterTimelineItem_likeCountTextView).text.toString())
        // getDetail returns a ResponseEntity whose own data is the post; either cast fails if the
        // reply has another shape.
        val onServer = runBlocking { TimelineRequests().getDetail(item.dynamicNO!!) }.data as ResponseEntity<*>
        val post = onServer.data as TimelineItemEntity
        assertEquals(1, post.totalLike)
        assertTrue(post.isLike)
    }
}
