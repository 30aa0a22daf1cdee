package com.seldenor.profile

import android.Manifest
import android.graphics.Bitmap
import android.view.View
import com.seldenor.AppDriver
import com.seldenor.R
import com.seldenor.activity.home.HomeActivity
import com.seldenor.activity.profile.auth.CaptureCallback
import com.seldenor.activity.profile.auth.RealAuthCameraActivity
import com.seldenor.activity.profile.auth.RealAuthPreviewActivity
import com.seldenor.webservice.api.profile.ProfileApiClient
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import kotlin.jvm.internal.Ref

/** Job L9: from the Me tab's real-person entry, the selfie screen's shot is framed, previewed and uploaded. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)  // real JPEGs: the preview decodes the framed shot
class RealAuthTest {
    @Test
    fun selfieIsFramedPreviewedAndUploaded() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        AppDriver.loginDemo()
        val home = AppDriver.start() as HomeActivity
        home.findViewById<View>(R.id.fragmentOther_realAuthLayout).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialogAppAlertRealAuth_positiveButton).performClick()
        val camera = AppDriver.follow() as RealAuthCameraActivity

        // Robolectric offers no camera, so CameraX binds none and the shot button can't shoot: the test hands the
        // capture callback the saved shot, as CameraX would.
        assertNull(camera.imageCapture)
        val shot = Ref.ObjectRef<File>().apply { element = File(camera.externalCacheDir, "IMG_shot.jpg") }
        shot.element.outputStream().use { Bitmap.createBitmap(960, 1280, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        CaptureCallback(camera, shot).onImageSaved(androidx.camera.core.ImageCapture.OutputFileResults(null))
        AppDriver.idle()
        val preview = AppDriver.follow() as RealAuthPreviewActivity
        assertEquals(shot.element, preview.photoFile)

        preview.findViewById<View>(R.id.activityRealAuthPreview_uploadButton).performClick()
        AppDriver.idle()
        assertTrue(preview.isFinishing)
        assertEquals(true, runBlocking { ProfileApiClient().profile(null) }.data!!.data!!.real)
    }
}
