/*
 * Glide transformation that rounds a bitmap's corners by a radius measured in the given context's
 * display density (16dp), for the call screens' photos.
 */
package transform

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

class ContextCornerTransformation(context: Context) : BitmapTransformation() {
    private val radius = (16 * context.resources.displayMetrics.density).toInt()

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap =
        TransformationUtils.roundedCorners(pool, toTransform, radius)

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("transform.ContextCornerTransformation$radius".toByteArray())
    }

    override fun equals(other: Any?) = other is ContextCornerTransformation && other.radius == radius

    override fun hashCode() = radius + 31
}
