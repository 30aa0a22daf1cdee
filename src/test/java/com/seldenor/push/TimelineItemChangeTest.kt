/*
 * Posts through TimelineDriver and opens the post's detail by clicking its row. It types a reply
 * there and sends it, then reads the comment count on the same timeline row. The row is looked up
 * again after sending, because the list may have rebound its views.
 */
package com.seldenor.push

import android.widget.TextView
import com.seldenor.AppDriver
import com.seldenor.R
import com.seldenor.activity.timeline.TimelineDetailActivity
import com.seldenor.timeline.TimelineDriver
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job N6: a reply sent from a post's detail screen updates the reply count of its row in the timeline. */
@RunWith(RobolectricTestRunner::class)
class TimelineItemChangeTest {
    @Test
    fun aReplyUpdatesTheRowBehindTheDetail() {
        val newest = TimelineDriver.openWithPost("post that changes")
        TimelineDriver.row(newest, "post that changes").itemView.performClick()
        val detail = AppDriver.follow() as TimelineDetailActivity
        detail.messageInput.setText("first reply")
        detail.findViewById<android.view.View>(R.id.activityTimelineDetail_sendButton).performClick()
        // Lets the send and any row update finish before the count is read.
        AppDriver.idle()

        assertEquals("1", TimelineDriver.row(newest, "post that changes").itemView
            .findViewById<TextView>(R.id.adapterTimelineItem_commentCountTextView).text.toString())
    }
}
