/*
 * What the crop screen draws over the picture: the darkened bitmap with the crop square cut out,
 * the square's outline and its thirds grid. CropView builds it in onSizeChanged and redraws it.
 */
package widgets

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.camera.camera2.internal.c3_2

class CropOverlay {
    @JvmField var view: View? = null
    @JvmField var cropRect: Rect? = null
    @JvmField var overlayBitmap: Bitmap? = null
    @JvmField var overlayCanvas: Canvas? = null
    @JvmField var linePaint: Paint? = null
    @JvmField var clearPaint: Paint? = null
    @JvmField var gridLines: Array<c3_2?> = emptyArray()
    @JvmField var lineVisible = false
    @JvmField var darkFilterEnabled = false
}
