/*
 * When the shot animation ends, opens RealAuthPreviewActivity for a result with request code 123,
 * passing the file then held in the shared reference as a file Uri.
 */
package com.seldenor.activity.profile.auth

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Intent
import android.net.Uri
import java.io.File
import kotlin.jvm.internal.Ref

class ShotAnimatorListener(val activity: RealAuthCameraActivity, val fileRef: Ref.ObjectRef<File>): AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        activity.startActivityForResult(Intent(activity, RealAuthPreviewActivity::class.java)
            .apply {
                // fileRef.element is read only when the animation ends, so it is the mirrored file
                // that MirroredShotTarget wrote, not the first capture.
                this.data = Uri.fromFile(fileRef.element)
            }, 123)
    }
}
