/*
 * Turns touch gestures into view changes according to type. For the crop type, a single-finger
 * scroll moves the image drawable's bounds. The move is rotated to match the crop view's rotation,
 * and the crop view is redrawn. For the player type, a double tap is reported as handled.
 */
package widgets

import android.graphics.Rect
import android.view.GestureDetector
import android.view.MotionEvent
import androidx.camera.camera2.internal.h0_2
import com.seldenor.activity.photo.crop.CropView
import kotlin.math.cos
import kotlin.math.sin

class CropGestureListener(
    val target: Any,
    val type: Int
) : GestureDetector.SimpleOnGestureListener() {

    override fun onDoubleTap(e: MotionEvent): Boolean {
        when (type) {
            TYPE_PLAYER -> {
                e.x
                e.y
                // Returning true marks the double tap as consumed.
                return true
            }
            else -> {
                return super.onDoubleTap(e)
            }
        }
    }

    override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        when (type) {
            TYPE_CROP -> {
                val holder = target as h0_2
                // Only a single pointer whose id is 0 pans the image. Multi-touch returns false,
                // leaving the event unhandled.
                if (e2.getPointerId(0) != 0 || e2.pointerCount > 1) {
                    return false
                }
                val cropView = holder.c as CropView
                val bounds: Rect = cropView.imageDrawable.copyBounds()
                // Rotate the scroll offset into the image's rotated coordinate space
                val radians = Math.toRadians(-cropView.rotation.toDouble())
                // The scroll distances are negated to get the finger's movement and truncated to
                // Int before rotation. For example, at 90 degrees of rotation, a movement of (10,
                // 0) becomes (0, -10).
                val dx = ((-distanceX).toInt().toDouble()) * cos(radians) - ((-distanceY).toInt().toDouble()) * sin(radians)
                val dy = ((-distanceX).toInt().toDouble()) * sin(radians) + ((-distanceY).toInt().toDouble()) * cos(radians)
                bounds.offset(dx.toInt(), dy.toInt())
                // If the moved bounds no longer contain the crop rectangle, CropView.keepInside is
                // called with both rectangles before the bounds are applied.
                if (!bounds.contains(cropView.cropRect)) {
                    CropView.keepInside(bounds, cropView.cropRect)
                }
                cropView.imageDrawable.bounds = bounds
                cropView.invalidate()
                return true
            }
            else -> {
                return super.onScroll(e1, e2, distanceX, distanceY)
            }
        }
    }

    companion object {
        private const val TYPE_CROP = 0
        private const val TYPE_PLAYER = 1
    }
}
