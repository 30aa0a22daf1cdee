/*
 * Takes the path of the cropped image's Uri, wraps it in a File and hands it to
 * uploadProfilePhoto, which launches its own coroutine.
 */
package com.seldenor.activity.profile

import android.net.Uri
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import java.io.File

fun EditProfileFragment.uploadCroppedPhoto(uri: Uri?) {
    lifecycleScope.launch {
        val imagePath = (uri?.path ?: "")
        val imageFile = File(imagePath)
        uploadProfilePhoto(imageFile)
    }
}
