/*
 * Shows an image rotated about the view centre under a dimming overlay that leaves a square crop
 * window clear, with an optional border and a grid that splits the window into thirds.
 * onSizeChanged builds the crop square, centres the image and scales it to cover the square, and
 * creates the overlay. onDraw and the line and dark-filter toggles all read that overlay, so they
 * depend on a size change having happened first. Touches reach the gesture and scale detectors
 * only while gestures are enabled. Rotation is animated from the last requested angle through an
 * update listener.
 */
package com.seldenor.activity.photo.crop;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.camera.camera2.internal.c3_2;
import androidx.camera.camera2.internal.h0_2;
import androidx.core.view.GestureDetectorCompat;

import widgets.AnimationUpdateListener;
import widgets.CropGestureListener;
import widgets.CropOverlay;
import widgets.ScaleListener;

public class CropView extends View {

    /**
     * Read once at construction; onSizeChanged uses it to turn the 16dp crop margin into pixels.
     */
    public final float density = getResources().getDisplayMetrics().density;

    public CropOverlay overlay;
    public Bitmap imageBitmap, filterBitmap;
    public Canvas filterCanvas;
    public BitmapDrawable imageDrawable;
    public Rect cropRect;
    /**
     * targetRotation is the last angle requested and is the start value of the next animation,
     * while onDraw applies rotation; scale divides the crop size in the size getters and starts at
     * 1.
     */
    public float targetRotation, rotation, scale = 1;
    public boolean gestureEnabled;

    public final h0_2 gestures;

    /**
     * The handler gets this view in c and the two detectors in b and d; onTouchEvent reads b and
     * d, so both are set here before any touch can arrive.
     */
    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Context context1 = getContext();
        h0_2 pinchWarpHandler = new h0_2(8, false);
        pinchWarpHandler.c = this;
        GestureDetectorCompat gestureDetector = new GestureDetectorCompat(context1, new CropGestureListener(pinchWarpHandler, 0));
        ScaleGestureDetector scaleDetector = new ScaleGestureDetector(context1, new ScaleListener(pinchWarpHandler));
        pinchWarpHandler.b = gestureDetector;
        pinchWarpHandler.d = scaleDetector;
        gestures = pinchWarpHandler;
    }

    /**
     * The result is the smaller bitmap side divided by scale and truncated: a 1200x800 bitmap at
     * scale 2 gives 400. This needs an image to have been set.
     */
    public int getCropPhotoRealWidth() {
        return (int) ((int) Math.min(
          imageDrawable.getBitmap().getWidth(),
          imageDrawable.getBitmap().getHeight())/scale);
    }

    /**
     * Gives the same value as the width getter, because the crop area is a square.
     */
    public int getCropPhotoRealHeight() {
        return (int) ((int) Math.min(
          imageDrawable.getBitmap().getWidth(),
          imageDrawable.getBitmap().getHeight())/scale);
    }

    // Moves the image bounds so that they cover the inner bounds without leaving a gap at any edge.
    public static void keepInside(Rect imageBounds, Rect innerBounds) {
        // Each edge is checked in turn against the bounds as moved so far. Left and top snap
        // straight to the inner edge, while right and bottom shift by the size of the gap.
        if (imageBounds.left - innerBounds.left >= 0) {
            imageBounds.offsetTo(innerBounds.left, imageBounds.top);
        }
        if (imageBounds.top - innerBounds.top >= 0) {
            imageBounds.offsetTo(imageBounds.left, innerBounds.top);
        }
        if (imageBounds.right - innerBounds.right <= 0) {
            imageBounds.offset(innerBounds.right - imageBounds.right, 0);
        }
        if (imageBounds.bottom - innerBounds.bottom <= 0) {
            imageBounds.offset(0, innerBounds.bottom - imageBounds.bottom);
        }
    }

    // Scales the image bounds around their center so that they cover the given box.
    public static void scaleToFit(Rect imageBounds, Rect targetBounds) {
        // Find out if we have to scale in x or y to cover the box.
        final float scale = Math.max((imageBounds.centerX() - targetBounds.left * 1f) / (imageBounds.centerX() - imageBounds.left),
                (imageBounds.centerY() - targetBounds.top * 1f) / (imageBounds.centerY() - imageBounds.top));

        // The larger of the x and y ratios wins, so the result covers the box on both axes. For
        // example, an image spanning x -460..1540 and y 460..1460 has its centre at (540,960).
        // With a crop left of 48 and top of 468, the ratios are 492/1000 and 492/500, so the scale
        // is 0.984. The new height is 984, which matches the crop square.
        final Matrix matrix = new Matrix();
        matrix.setScale(scale, scale, imageBounds.centerX(), imageBounds.centerY());

        // Mapping through a RectF and rounding back writes the result into imageBounds itself. The
        // centre is kept, up to rounding.
        final RectF rect = new RectF(imageBounds);
        matrix.mapRect(rect);
        rect.round(imageBounds);
    }


    @Override
    public final void onDraw(Canvas canvas) {
        // Only the image is rotated. The canvas is restored before the overlay is drawn, so the
        // crop window and grid stay axis-aligned.
        canvas.save();
        canvas.rotate(rotation, getWidth() / 2, getHeight() / 2);
        if (imageDrawable != null) {
            imageDrawable.draw(canvas);
        }
        canvas.restore();
        canvas.drawBitmap((Bitmap) overlay.overlayBitmap, 0, 0, null);
        if (overlay.lineVisible) {
            canvas.drawRect((Rect) overlay.cropRect, (Paint) overlay.linePaint);
            for (c3_2 line : (c3_2[]) overlay.gridLines) {
                canvas.drawLine(line.b, line.c, line.d, line.e, (Paint) overlay.linePaint);
            }
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int sizeW, int sizeH) {
        // The crop square has a 16dp margin, a side equal to the shorter dimension minus both
        // margins, and is centred along the longer axis. For example, at 1080x1920 and density 3:
        // i=48, j=984, k=468, l=1452, giving the rect (48,468,1032,1452).
        int i = (int) (16 * density);
        int j = Math.min(w, h) - 2 * i;
        int k = (Math.max(w, h) - j) / 2;
        int l = (Math.max(w, h) + j) / 2;
        cropRect = w <= h ? new Rect(i, k, i + j, l) : new Rect(k, i, l, i + j);
        // The image is reset to its natural size and centred on the view, so any earlier pan or
        // zoom is lost on each size change.
        if (imageDrawable != null && imageDrawable.getBitmap() != null) {
            imageDrawable.setBounds(0, 0, imageDrawable.getBitmap().getWidth(), imageDrawable.getBitmap().getHeight());
            Rect rect = imageDrawable.copyBounds();
            rect.offset(w / 2 - imageDrawable.getBounds().centerX(), h / 2 - imageDrawable.getBounds().centerY());
            scaleToFit(rect, cropRect);
            imageDrawable.setBounds(rect);
        }
        Context context = getContext();
        Rect bounds = cropRect;
        CropOverlay newOverlay = new CropOverlay();
        newOverlay.lineVisible = true;
        newOverlay.darkFilterEnabled = true;
        newOverlay.view = this;
        newOverlay.cropRect = bounds;
        newOverlay.overlayBitmap = null;
        Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        newOverlay.linePaint = linePaint;
        linePaint.setColor(-1);
        ((Paint) newOverlay.linePaint).setStrokeWidth(0.0F);
        ((Paint) newOverlay.linePaint).setStyle(Paint.Style.STROKE);
        float overlayDensity = context.getResources().getDisplayMetrics().density;
        // The overlay covers the whole view. It is filled with the dim colour, and the crop rect
        // is then cut back out.
        newOverlay.overlayBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas overlayCanvas = new Canvas((Bitmap) newOverlay.overlayBitmap);
        newOverlay.overlayCanvas = overlayCanvas;
        // Translucent black dimming around the crop area.
        overlayCanvas.drawColor(1996488704);
        Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        newOverlay.clearPaint = clearPaint;
        clearPaint.setColor(0);
        ((Paint) newOverlay.clearPaint).setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        ((Canvas) newOverlay.overlayCanvas).drawRect(bounds, (Paint) newOverlay.clearPaint);
        if (newOverlay.lineVisible) {
            // Grid lines dividing the crop area into thirds.
            float left = bounds.left, top = bounds.top, right = bounds.right, bottom = bounds.bottom;
            float width = bounds.width(), height = bounds.height();
            // With a crop rect of 48..1032 (width 984), the vertical lines fall at x=376 and
            // x=704.
            c3_2[] lines = new c3_2[4];
            newOverlay.gridLines = lines;
            float x1 = width * 1.0F / 3.0F + left;
            lines[0] = new c3_2(x1, top, x1, bottom);
            float x2 = width * 2.0F / 3.0F + left;
            lines[1] = new c3_2(x2, top, x2, bottom);
            float y1 = height * 1.0F / 3.0F + top;
            lines[2] = new c3_2(left, y1, right, y1);
            float y2 = height * 2.0F / 3.0F + top;
            lines[3] = new c3_2(left, y2, right, y2);
        }
        // A new overlay replaces the old one, so both the lines and the dark filter go back to on
        // after every size change.
        overlay = newOverlay;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent e) {
        // The gesture detector is asked first; if it consumes the event, the scale detector never
        // sees it. When gestures are disabled this returns false, so the event is not consumed.
        if (gestureEnabled && (((GestureDetectorCompat) gestures.b).onTouchEvent(e)
                || ((ScaleGestureDetector) gestures.d).onTouchEvent(e))) {
            return true;
        }
        return false;
    }

    public void setDarkFilterEnable(boolean enable) {
        if (overlay.darkFilterEnabled == enable) {
            return;
        }
        overlay.darkFilterEnabled = enable;
        // The fill is repainted and the crop window cleared again. Enabling erases the overlay
        // first so that the translucent fill is not blended over what is already there.
        if (enable) {
            ((Canvas) overlay.overlayCanvas).drawColor(0, PorterDuff.Mode.CLEAR);
            ((Canvas) overlay.overlayCanvas).drawColor(1996488704);
        } else {
            ((Canvas) overlay.overlayCanvas).drawColor(-16777216);
        }
        ((Canvas) overlay.overlayCanvas).drawRect((Rect) overlay.cropRect, (Paint) overlay.clearPaint);
        ((CropView) overlay.view).invalidate();
    }

    public void setGestureEnable(boolean enable) {
        this.gestureEnabled = enable;
    }

    public void setLineVisible(boolean visible) {
        // Skips the redraw when the state does not change.
        if (overlay.lineVisible == visible) {
            return;
        }
        overlay.lineVisible = visible;
        ((CropView) overlay.view).invalidate();
    }

    /**
     * When an image is being replaced, the current on-screen bounds are copied to the new
     * drawable, so pan and zoom are kept. A first image gets its bounds only from onSizeChanged.
     */
    public void setImageBitmap(final Bitmap bitmap) {
        boolean flag = imageDrawable == null;
        Rect rect = null;
        if (!flag) {
            rect = imageDrawable.copyBounds();
        }
        imageBitmap = bitmap;
        new BitmapDrawable(getResources(), imageBitmap);
        imageDrawable = new BitmapDrawable(getResources(), bitmap);
        imageDrawable.setAntiAlias(true);
        if (!flag) {
            imageDrawable.setBounds(rect);
        }
        invalidate();
    }

    /**
     * Works like setImageBitmap but leaves imageBitmap untouched, so the unfiltered bitmap stays
     * there while the drawable shows the filtered one.
     */
    public void setFilterImageBitmap(final Bitmap bitmap) {
        boolean flag = imageDrawable == null;
        Rect rect = null;
        if (!flag) {
            rect = imageDrawable.copyBounds();
        }
        imageDrawable = new BitmapDrawable(getResources(), bitmap);
        imageDrawable.setAntiAlias(true);
        if (!flag) {
            imageDrawable.setBounds(rect);
        }
        invalidate();
    }

    public void setImageRotate(float mark) {
        ValueAnimator rotatorAnimator = ValueAnimator.ofFloat(targetRotation, mark);
        rotatorAnimator.addUpdateListener(new AnimationUpdateListener(this, 0));
        rotatorAnimator.start();
        // Set right after the animation starts, so successive calls chain from target to target:
        // -90 followed by -180 animates from -90 to -180.
        targetRotation = mark;
    }

}
