package com.seldenor.timeline

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import com.seldenor.AppDriver
import com.seldenor.R
import com.seldenor.activity.photo.crop.PhotoCropActivity
import com.seldenor.activity.timeline.PostActivity
import com.seldenor.webservice.ResponseEntity
import com.seldenor.webservice.api.dynamic.TimelineItemEntity
import com.seldenor.webservice.api.dynamic.TimelineRequests
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.net.URL

/** Job G4: the timeline's button opens the post screen; a photo chosen in its dialog and cropped is uploaded and posted with the text. */
@RunWith(RobolectricTestRunner::class)
class TimelinePostTest {
    private val app = RuntimeEnvironment.getApplication()

    /** The next screen that the post screen opened for a result, with this request code. */
    private fun nextForResult(post: PostActivity, code: Int) =
        generateSequence { shadowOf(post).nextStartedActivityForResult }.first { it.requestCode == code }

    @Test
    fun aPostWithAChosenAndCroppedPhotoIsPublished() {
        // A gallery on the device, and the user has let the app read photos.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_EXTERNAL_STORAGE)
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_OPEN_DOCUMENT).setType("*/*")
            .addCategory(Intent.CATEGORY_OPENABLE), ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "gallery"; name = "Gallery" } })
        val newest = TimelineDriver.openWithPost("earlier post")
        newest.requireParentFragment().requireView().findViewById<android.view.View>(R.id.fragmentTimeline_floatingActionButton).performClick()
        val post = AppDriver.follow() as PostActivity
        post.findViewById<android.widget.EditText>(R.id.activityPost_contentEditText).setText("my new post")

        // The photo button's dialog: the gallery (its second choice).
        post.findViewById<android.view.View>(R.id.activityPost_photoImageView).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 1, 0L)
        val picked = File(app.cacheDir, "picked.png")
        picked.outputStream().use { Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(post).receiveResult(nextForResult(post, 152).intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))

        // The crop screen opens on the picked photo and hands back its square (request 153, the cropped file's URI).
        val crop = nextForResult(post, 153)
        assertEquals(PhotoCropActivity::class.java.name, crop.intent.component!!.className)
        assertEquals(Uri.fromFile(picked), crop.intent.data)
        val cropped = File(app.cacheDir, "cropped.png")
        cropped.outputStream().use { Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(post).receiveResult(crop.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(cropped)))

        post.findViewById<android.view.View>(R.id.activityPost_sendButton).performClick()
        AppDriver.idle(3000)
        assertTrue(post.isFinishing)
        val list = runBlocking { TimelineRequests().listTimeline("") }.data as ResponseEntity<*>
        val mine = (list.data as List<*>).map { it as TimelineItemEntity }.first { it.description == "my new post" }
        assertArrayEquals(cropped.readBytes(), URL(mine.dynamicPic).readBytes())
    }
}
