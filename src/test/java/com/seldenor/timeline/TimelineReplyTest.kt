/*
 * Opens a timeline that already holds a post, taps that post's row, and follows the click to the
 * detail screen. It then types a reply, sends it, and lets the app settle. Finally it asks the
 * server for that post's replies and checks the sent text arrived.
 */
package com.seldenor.timeline

import com.seldenor.AppDriver
import com.seldenor.R
import com.seldenor.activity.timeline.TimelineDetailActivity
import com.seldenor.webservice.ResponseEntity
import com.seldenor.webservice.api.dynamic.TimelineReplyItemEntity
import com.seldenor.webservice.api.dynamic.TimelineRequests
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job G5: tapping a post opens its detail, where a reply is sent to the server. */
@RunWith(RobolectricTestRunner::class)
class TimelineReplyTest {
    @Test
    fun aReplyFromTheDetailScreenReachesThePost() {
        val newest = TimelineDriver.openWithPost("post to reply to")
        TimelineDriver.row(newest, "post to reply to").itemView.performClick()
        val detail = AppDriver.follow() as TimelineDetailActivity
        // The detail screen must carry the tapped post's dynamicNO, because the server query below
        // looks replies up by detail.dynamicNo.
        assertEquals(newest.items.first { it.description == "post to reply to" }.dynamicNO, detail.dynamicNo)
        detail.messageInput.setText("nice photo")
        detail.findViewById<android.view.View>(R.id.activityTimelineDetail_sendButton).performClick()
        AppDriver.idle()
        val replies = runBlocking { TimelineRequests().listMessages(detail.dynamicNo!!, "") }.data as ResponseEntity<*>
        // Comparing against a one-element list means a doubled send or any other reply also fails.
        assertEquals(listOf("nice photo"), (replies.data as List<*>).map { (it as TimelineReplyItemEntity).reMsg })
    }
}
