/*
 * Opens the timeline with a post that has no photo, then adds a post whose photo URL points at the
 * stub server's files. A direct refresh of the fragment loads it. The test opens that post's
 * detail and lays out its list so position 0 has a view holder. It then taps the photo with a down
 * and up touch pair. The screen that opens must be PhotoActivity, carrying the URL in its
 * INPUT_STRING_PHOTO_URI extra.
 */
package com.seldenor.timeline

import android.os.SystemClock
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import com.seldenor.AppDriver
import com.seldenor.R
import com.seldenor.StubServerRule
import com.seldenor.activity.timeline.TimelineDetailActivity
import com.seldenor.webservice.api.dynamic.TimelineRequests
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job G10: a tap on the post's photo in its detail opens the photo full screen. */
@RunWith(RobolectricTestRunner::class)
class TimelinePhotoTest {
    @Test
    fun aTapOnThePhotoOpensItFullScreen() {
        val newest = TimelineDriver.openWithPost("post without photo")
        val photoUrl = StubServerRule.server().baseUrl() + "/files/1.png"
        runBlocking { TimelineRequests().addTimeline("post with photo", photoUrl) }
        // Calls the fragment's refresh directly, with no pull gesture, so the photo post is
        // loaded.
        newest.onRefresh()
        AppDriver.idle()
        TimelineDriver.row(newest, "post with photo").itemView.performClick()
        val detail = AppDriver.follow() as TimelineDetailActivity
        val list = detail.findViewById<RecyclerView>(R.id.activityTimelineDetail_recyclerView)
        // Measuring and laying out give the list a size, so it binds the row at position 0.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 10000)
        val photo = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(R.id.adapterTimelineItem_postPhotoImageView)
        // Both events share one down time, and the up comes 50 ms later at the same point (5, 5).
        // A touch listener or gesture detector on the view therefore sees a tap, which
        // performClick would bypass.
        val t = SystemClock.uptimeMillis()
        photo.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        photo.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5f, 5f, 0))
        AppDriver.idle()
        val viewer = AppDriver.follow()!!
        assertEquals("PhotoActivity", viewer.javaClass.simpleName)
        assertEquals(photoUrl, viewer.intent.getStringExtra("INPUT_STRING_PHOTO_URI"))
    }
}
