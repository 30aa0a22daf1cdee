/*
 * Receives the bytes Glide decoded for one photo and starts its upload in the activity's lifecycle
 * scope, so the upload coroutine is cancelled if the activity is destroyed.
 */
package com.seldenor.activity.other

import android.graphics.drawable.Drawable
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import kotlinx.coroutines.launch

class PhotoTarget(val activity: ContactUsActivity, val photo: Photo) : CustomTarget<ByteArray>() {

    override fun onResourceReady(resource: ByteArray, transition: Transition<in ByteArray>?) {
        activity.lifecycleScope.launch {
            activity.uploadPhotoAndCheck(resource, photo)
        }
    }

    override fun onLoadCleared(placeholder: Drawable?) {

    }

    // A photo that can't be decoded is never uploaded, so the dialog the send button opened is
    // closed here.
    override fun onLoadFailed(errorDrawable: Drawable?) {
        activity.dismissProgressDialog()
    }

}
