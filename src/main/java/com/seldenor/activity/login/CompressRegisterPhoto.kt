/*
 * Loads the picked image with Coil, converts it to a bitmap and writes it as a JPEG at quality 100
 * to a single cache file.
 */
package com.seldenor.activity.login

import android.graphics.Bitmap
import androidx.core.graphics.drawable.toBitmapOrNull
import coil.Coil
import coil.request.ImageRequest
import com.seldenor.activity.login.viewmodel.ProfileImageEvent
import java.io.File

suspend fun RegisterActivity.compressRegisterPhoto(registerPhoto: ProfileImageEvent): File? {
    // Returns null without touching the file when the event has no uri or the result can't become
    // a bitmap.
    val uri = registerPhoto.uri ?: return null
    val bitmap = Coil.imageLoader(this)
        .execute(
            ImageRequest
                .Builder(this)
                .data(uri)
                .allowConversionToBitmap(true)
                .build()
        )
        .drawable
        ?.toBitmapOrNull()
        ?: return null
    // The fixed name means every call overwrites the previous photo.
    val file = File(cacheDir, "reg_img.jpg")
    // A write error is caught and null is returned instead of the file.
    try {
        file.outputStream().buffered().use {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)) return null
        }
    } catch (e: Exception) {
        return null
    }
    return file
}
