/*
 * Receives the outcome of a capture and launches a block in a MainScope(). On success the block
 * calls handleCaptureSaved with the shared file reference, and on failure it calls
 * handleCaptureError with the exception.
 */
package com.seldenor.activity.profile.auth

import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class CaptureCallback(
    val activity: RealAuthCameraActivity,
    val fileRef: Ref.ObjectRef<File>,
) : ImageCapture.OnImageSavedCallback {
    override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
        MainScope().launch {
            handleCaptureSaved(activity, fileRef)
        }
    }

    override fun onError(exception: ImageCaptureException) {
        MainScope().launch {
            handleCaptureError(activity, exception)
        }
    }
}
