/*
 * Handles a click on one of the camera screen's buttons, chosen by action: 0 closes the activity,
 * and any other value builds a JPEG path in the external cache. If imageCapture is set, it then
 * calls takePicture with output options for that file, the activity's executor and a
 * CaptureCallback that shares the same file reference.
 */
package com.seldenor.activity.profile.auth

import android.view.View
import androidx.camera.core.ImageCapture
import com.seldenor.data.AppSettingsState
import com.seldenor.webservice.api.profile.ProfileEntity
import java.io.File
import kotlin.jvm.internal.Ref

class CameraButtonListener(val activity: RealAuthCameraActivity, val action: Int): View.OnClickListener {
    override fun onClick(v: View) {
        when(action) {
            0 -> {
                activity.finish()
            }
            else -> {
                if(activity.hasPermissions()) {
                    val fileRef = Ref.ObjectRef<File>()
                    // The name joins userNO and the current millis, e.g. IMG_42_<millis>.jpg; when
                    // the profile is not a ProfileEntity the userNO part is the text "null". The
                    // Ref lets later steps swap in another file.
                    fileRef.element = File(activity.externalCacheDir, "IMG_" + (AppSettingsState.profile.value as? ProfileEntity)?.userNO + "_" + System.currentTimeMillis() + ".jpg")
                    activity.imageCapture?.apply {
                        val outputOption = ImageCapture.OutputFileOptions.Builder(fileRef.element).build()
                        takePicture(outputOption, activity.executor, CaptureCallback(activity, fileRef))
                    }
                }
            }
        }
    }
}
