/*
 * Pinch zoom of the crop screen's picture: scales the picture around the fingers, never below the
 * crop square, keeps the square covered, and records the zoom in CropView.scale.
 */
package widgets

import android.graphics.Matrix
import android.graphics.RectF
import android.view.ScaleGestureDetector
import androidx.camera.camera2.internal.h0_2
import com.seldenor.activity.photo.crop.CropView

class ScaleListener(private val holder: h0_2) : ScaleGestureDetector.SimpleOnScaleGestureListener() {

    override fun onScale(detector: ScaleGestureDetector): Boolean {
        val cropView = holder.c as CropView
        val bounds = cropView.imageDrawable.copyBounds()
        val factor = detector.scaleFactor
        val rect = RectF(bounds)
        Matrix().apply { setScale(factor, factor, detector.focusX, detector.focusY) }.mapRect(rect)
        rect.round(bounds)
        if (bounds.width() < cropView.cropRect.width() || bounds.height() < cropView.cropRect.height()) {
            return true
        }
        if (!bounds.contains(cropView.cropRect)) {
            CropView.keepInside(bounds, cropView.cropRect)
        }
        cropView.scale *= factor
        cropView.imageDrawable.bounds = bounds
        cropView.invalidate()
        return true
    }
}
