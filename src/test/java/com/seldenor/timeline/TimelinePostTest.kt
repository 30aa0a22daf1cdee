package com.seldenor.timeline

import android.graphics.Bitmap
import android.net.Uri
import com.seldenor.AppDriver
import com.seldenor.R
import com.seldenor.activity.timeline.PostActivity
import com.seldenor.webservice.ResponseEntity
import com.seldenor.webservice.api.dynamic.TimelineItemEntity
import com.seldenor.webservice.api.dynamic.TimelineRequests
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/** Job G4: the timeline's button opens the post screen, which uploads the photo and posts it with the text. */
@RunWith(RobolectricTestRunner::class)
class TimelinePostTest {
    @Test
    fun aPostWithAPhotoIsPublished() {
        val newest = TimelineDriver.openWithPost("earlier post")
        newest.requireParentFragment().requireView().findViewById<android.view.View>(R.id.fragmentTimeline_floatingActionButton).performClick()
        val post = AppDriver.follow() as PostActivity
        post.findViewById<android.widget.EditText>(R.id.activityPost_contentEditText).setText("my new post")
        // The camera is not here: the picker hands the screen a taken photo as it would.
        val photo = File(RuntimeEnvironment.getApplication().cacheDir, "taken.png")
        photo.outputStream().use { Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        post.onCapture(Uri.fromFile(photo))
        post.findViewById<android.view.View>(R.id.activityPost_sendButton).performClick()
        AppDriver.idle(3000)
        assertTrue(post.isFinishing)
        val list = runBlocking { TimelineRequests().listTimeline("") }.data as ResponseEntity<*>
        val mine = (list.data as List<*>).map { it as TimelineItemEntity }.first { it.description == "my new post" }
        assertTrue(mine.dynamicPic!!.contains("/files/"))
    }
}
