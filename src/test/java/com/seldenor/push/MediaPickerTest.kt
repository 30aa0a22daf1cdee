package com.seldenor.push

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import android.provider.MediaStore
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import com.seldenor.AppDriver
import com.seldenor.R
import com.seldenor.activity.home.HomeActivity
import com.seldenor.activity.photo.crop.CropView
import com.seldenor.activity.photo.crop.PhotoCropActivity
import com.seldenor.profile.openEditSheetFromPrompt
import com.seldenor.webservice.api.profile.ProfileApiClient
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Job M6: the add tile of the edit sheet (opened from home's add-a-photo prompt) takes a photo with the camera after
 * asking for its permission, crops it, and uploads it. */
@RunWith(RobolectricTestRunner::class)
class MediaPickerTest {
    private val app = RuntimeEnvironment.getApplication()

    /** The next screen of the kind the home opened for a result (it opens others, such as the permission requests). */
    private fun nextForResult(home: HomeActivity, kind: (Intent) -> Boolean) =
        generateSequence { shadowOf(home).nextStartedActivityForResult }.first { kind(it.intent) }

    /** The user answers the next system permission dialog: the system hands the answer to the activity; the names asked. */
    private fun answerPermissions(home: HomeActivity, allow: Boolean): List<String> {
        val asked = nextForResult(home) { it.action == "android.content.pm.action.REQUEST_PERMISSIONS" }.intent
        val names = asked.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")!!
        if (allow) shadowOf(app).grantPermissions(*names)
        val answer = IntArray(names.size) { if (allow) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED }
        shadowOf(home).receiveResult(asked, Activity.RESULT_OK, Intent()
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", answer))
        AppDriver.idle()
        return names.toList()
    }

    private fun mine() = runBlocking { ProfileApiClient().profile(null) }.data!!.data!!

    @Test
    fun aCameraPhotoIsCroppedAndUploaded() {
        // A camera app on the device (the host has no camera hardware).
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "camera"; name = "Camera" } })
        val sheet = openEditSheetFromPrompt()
        val home = sheet.requireActivity() as HomeActivity
        // Home asked for notifications when it started; the user answers that dialog first.
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), answerPermissions(home, allow = false))
        val photos = sheet.binding!!.fragmentEditProfilePhotoRecyclerView
        photos.measure(0, 0)
        photos.layout(0, 0, 1000, 600)
        // The add tile, the only one of an account without photos.
        photos.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().last().listView.performItemClick(null, 0, 0L)
        // The camera permission is asked for, and the user allows it.
        assertEquals(listOf(Manifest.permission.CAMERA), answerPermissions(home, allow = true))

        // The camera app writes its photo where the app asked.
        val capture = nextForResult(home) { it.action == MediaStore.ACTION_IMAGE_CAPTURE }
        val output = capture.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        app.contentResolver.openOutputStream(output)!!.use { Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        shadowOf(home).receiveResult(capture.intent, Activity.RESULT_OK, null)

        // The crop screen opens on the photo; its done item returns the square.
        val cropRequest = nextForResult(home) { it.component?.className == PhotoCropActivity::class.java.name }
        assertEquals(output, cropRequest.intent.data)
        val crop = Robolectric.buildActivity(PhotoCropActivity::class.java, cropRequest.intent).setup().get()
        AppDriver.idle()
        // The crop square lies within the crop view, which is wider than tall.
        val cropView = crop.findViewById<CropView>(R.id.activityPhotoEditor_cropView)
        assertTrue(cropView.width > cropView.height)
        assertTrue(cropView.cropRect.toString(), Rect(0, 0, cropView.width, cropView.height).contains(cropView.cropRect))
        val cropMenu = crop.findViewById<Toolbar>(R.id.activityPhotoEditor_toolbar).menu
        cropMenu.performIdentifierAction(cropMenu.getItem(0).itemId, 0)
        shadowOf(home).receiveResult(cropRequest.intent, shadowOf(crop).resultCode, shadowOf(crop).resultIntent)
        AppDriver.idle(3000)
        assertEquals(1, mine().pic.size)
    }
}
