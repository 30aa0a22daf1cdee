/*
 * Receives the captured photo as a 960x1280 bitmap, mirrors it horizontally and draws the
 * im_real_certification drawable onto it at binding.b's on-screen offset, scaled to image pixels.
 * It then writes the result as a new JPEG in the external cache. The first file is deleted and the
 * shared reference is repointed before the write, so the preview later opens the mirrored image. A
 * 100 ms alpha flash on binding.d hands off to ShotAnimatorListener when it ends.
 */
package com.seldenor.activity.profile.auth

import android.animation.ObjectAnimator
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import com.seldenor.R
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.seldenor.webservice.api.profile.ProfileEntity
import com.seldenor.data.AppSettingsState
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import kotlin.jvm.internal.Ref

class MirroredShotTarget(val activity: RealAuthCameraActivity, val fileRef: Ref.ObjectRef<File>): CustomTarget<Bitmap>(960, 1280) {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        fileRef.element.delete()
        fileRef.element = File(activity.externalCacheDir, "IMG_" + (AppSettingsState.profile.value as? ProfileEntity)?.userNO + "_" + System.currentTimeMillis() + ".jpg")
        try {
            // copy gives a mutable ARGB_8888 bitmap, and createBitmap with the matrix produces the
            // mirrored image that the canvas draws on.
            var bitmap = resource.copy(Bitmap.Config.ARGB_8888, true)
            // preScale(-1, 1) negates x, flipping the image left to right.
            val matrix = Matrix().apply { preScale(-1f, 1f) }
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, resource.width, resource.height, matrix, true)
            val canvas = Canvas(bitmap)
            // ratio turns screen pixels into image pixels. On a 1080x2340 screen it is 1080/960 =
            // 1.125, so a 225 px translation becomes 200 px in the image.
            val ratio = minOf(activity.screenSize.x, activity.screenSize.y) / 960f
            ContextCompat.getDrawable(activity, R.drawable.im_real_certification)!!.let {
                val matrixWithScale = it.toBitmap(((it.intrinsicWidth / ratio).toInt()), ((it.intrinsicHeight / ratio).toInt()))
                val x = (activity.binding.b as ImageView).translationX / ratio
                val y = (activity.binding.b as ImageView).translationY / ratio
                canvas.drawBitmap(matrixWithScale, x, y, Paint(Paint.ANTI_ALIAS_FLAG))
            }
            // The JPEG is written at quality 100, the top of the 0 to 100 range.
            FileOutputStream(fileRef.element).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
            ObjectAnimator.ofFloat(activity.binding.d as View, "alpha", 0f, 1f, 0f).apply {
                duration = 100
                addListener(ShotAnimatorListener(activity, fileRef))
                start()
            }
        } catch(e: FileNotFoundException) {
            e.printStackTrace()
        }
    }

    override fun onLoadCleared(placeholder: Drawable?) {}
}
