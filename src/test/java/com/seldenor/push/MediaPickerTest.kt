package com.seldenor.push

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import com.seldenor.AppDriver
import com.seldenor.R
import com.seldenor.activity.home.HomeActivity
import com.seldenor.activity.home.UploadPicAction
import com.seldenor.activity.photo.crop.PhotoCropActivity
import com.seldenor.activity.profile.EditProfileFragment
import com.seldenor.data.AppSettingsState
import com.seldenor.webservice.api.profile.ProfileApiClient
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Job M6: the edit sheet's add tile takes a photo with the camera after asking for its permission, crops it, and uploads it. */
@RunWith(RobolectricTestRunner::class)
class MediaPickerTest {
    private val app = RuntimeEnvironment.getApplication()

    /** The next screen of the kind the home opened for a result (it opens others, such as the permission requests). */
    private fun nextForResult(home: HomeActivity, kind: (Intent) -> Boolean) =
        generateSequence { shadowOf(home).nextStartedActivityForResult }.first { kind(it.intent) }

    private fun mine() = runBlocking { ProfileApiClient().profile(null) }.data!!.data!!

    @Test
    fun aCameraPhotoIsCroppedAndUploaded() {
        // A camera app on the device (the host has no camera hardware).
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "camera"; name = "Camera" } })
        AppDriver.loginDemo()
        AppSettingsState.sessionState.value = null
        val home = AppDriver.start() as HomeActivity
        UploadPicAction(home).perform()
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.dialogAppAlert_positiveButton).performClick()
        AppDriver.idle()
        val sheet = home.supportFragmentManager.findFragmentByTag("EditProfileFragment") as EditProfileFragment
        val before = mine().pic.size
        val photos = sheet.binding!!.fragmentEditProfilePhotoRecyclerView
        // The add tile comes after the photos.
        photos.scrollToPosition(sheet.userData.pic.size)
        photos.measure(0, 0)
        photos.layout(0, 0, 1000, 600)
        photos.findViewHolderForAdapterPosition(sheet.userData.pic.size)!!.itemView.performClick()
        ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().last().listView.performItemClick(null, 0, 0L)

        // The camera permission is asked for, and the user allows it.
        val request = shadowOf(home).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), request.requestedPermissions.toList())
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // The system's answer reaches the sheet that asked (request 160, the camera).
        sheet.onRequestPermissionsResult(160, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        AppDriver.idle()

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
        val cropMenu = crop.findViewById<Toolbar>(R.id.activityPhotoEditor_toolbar).menu
        cropMenu.performIdentifierAction(cropMenu.getItem(0).itemId, 0)
        shadowOf(home).receiveResult(cropRequest.intent, shadowOf(crop).resultCode, shadowOf(crop).resultIntent)
        AppDriver.idle(3000)
        assertEquals(before + 1, mine().pic.size)
    }
}
