/*
 * Receives the outcome of a capture and passes it to c0_2.o with b0_2.b(). On success the block
 * calls handleCaptureSaved with the shared file reference, and on failure it calls
 * handleCaptureError with the exception.
 */
package com.seldenor.activity.profile.auth

import androidx.camera.core.ImageCaptureException
import capture.SavedImageResult
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.b0_2
import kotlinx.coroutines.c0_2

class CaptureCallback(val activity: RealAuthCameraActivity, val fileRef: Ref.ObjectRef<File>) {
    fun handleImageSaved(outputFileResults: SavedImageResult) {
        c0_2.o(b0_2.b(), null) {
            handleCaptureSaved(activity, fileRef)
        }
    }

    fun reportError(exception: ImageCaptureException) {
        c0_2.o(b0_2.b(), null) {
            handleCaptureError(activity, exception)
        }
    }
}
