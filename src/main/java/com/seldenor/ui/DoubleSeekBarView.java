/*
 * A two-thumb range slider drawn entirely in onDraw: a unit label, a full track, a highlighted
 * segment between the thumbs, and above each thumb a popup bitmap holding its value. Values live
 * in units from minUnit to totalUnit. Thumb positions are pixel offsets from the track's left
 * inset, and onMeasure derives them from the values while ACTION_MOVE turns them back into values.
 * Touch down hit-tests the thumbs and starts a press animation, move drags one thumb and can hand
 * the drag to the other where they meet, and up plays a release animation. With oneValuePoint set,
 * only the max thumb is drawn with its value and can be dragged.
 */
package com.seldenor.ui;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import app.ui.common.RangeChangeListener;
import app.ui.common.SeekBarAnimatorListener;

import androidx.core.content.ContextCompat;

public class DoubleSeekBarView extends View {
    /**
     * One Paint shared by every draw call. createPaint resets and reconfigures it, so each
     * returned Paint is good only until the next createPaint call.
     */
    public final Paint paint = new Paint();
    /**
     * Breaks the tie when a touch lands inside both thumbs' hit boxes. It holds whichever thumb
     * was dragged last.
     */
    public boolean lastFocusMinPoint = false;
    /**
     * The value range is minUnit to totalUnit, and totalUnit falls back to maxUnit when it is 0.
     * maxUnit is also the default max value and the test for the "+" suffix.
     */
    public int maxUnit, minUnit, totalUnit;
    public int bottomSeekBarColor, topSeekBarColor;
    public int smallRadiusPointColor, bigRadiusPointColor;
    public float unitTextSize, valueTextSize, smallRadiusSize, bigRadiusSize;
    public int unitColor, minMaxValueColor;
    public String unitString;
    public RangeChangeListener listener;


    /**
     * Thumb centres in pixels, measured from the track's left edge, which sits 28dp in from the
     * view's edge.
     */
    public float seekBarMinX, seekBarMaxX;
    /**
     * Touch x minus the dragged thumb's offset, taken when the drag starts. During a move, event x
     * minus downX gives the new offset, so the thumb keeps the same position relative to the
     * finger.
     */
    public float downX;
    public boolean touchMinPoint;
    public boolean touchMaxPoint;
    /**
     * Vertical offset of the value text from the track line. A stored 0 reads as 5dp through
     * getTouchPointValueY.
     */
    public float touchPointValue;
    /**
     * Single-value mode. The min thumb, its popup and its value are hidden, it cannot be dragged,
     * and the max thumb never hands its drag over.
     */
    public boolean oneValuePoint;

    public static final int INITIAL_STATE = 0;
    /**
     * Decoded when the view is constructed. setPopupBitmapResId can replace it later.
     */
    public Bitmap popupBitmap = BitmapFactory.decodeResource(this.getResources(), 2131231213);
    public AnimatorSet animatorSet;
    /**
     * Popup scale factors. They start at 0 (the field default), so popups are invisible until a
     * press animates them up toward 1.
     */
    public float scaleX;
    public float scaleY;
    public final Matrix popupMatrix = new Matrix();
    /**
     * Current selection in units. A stored 0 means unset, and the getters then return minUnit or
     * maxUnit.
     */
    public int minValue;
    public int maxValue;

    public DoubleSeekBarView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Measured width minus the 28dp inset on each side. For example, 1080px at density 3 gives
     * 1080 - 2*84 = 912px.
     */
    public final float getTrackWidth() {
        return getMeasuredWidth() - (getLeftRightSpacingWidth() * 2);
    }

    /**
     * Resets the shared paint before applying size, alignment and colour, so settings from earlier
     * calls never carry over. A null align leaves the reset default.
     */
    public final Paint createPaint(int textSize, Paint.Align align, int color) {
        paint.reset();
        paint.setAntiAlias(true);
        paint.setTextSize(textSize);
        if (align != null) {
            paint.setTextAlign(align);
        }
        paint.setColor(color);
        return paint;
    }

    public final float dpToPx(int dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private float getLeftRightSpacingWidth() {
        return dpToPx(28);
    }

    private float getSeekBarHeightSize() {
        return dpToPx(2);
    }

    private float getUnitTextSize() {
        // Each size getter treats 0 as unset and falls back to a fixed dp value.
        return unitTextSize != 0 ? unitTextSize : dpToPx(17);
    }

    public float getValueTextSize() {
        return valueTextSize != 0 ? valueTextSize : dpToPx(14);
    }

    private float getSmallRadiusSize() {
        return smallRadiusSize != 0 ? smallRadiusSize : dpToPx(16);
    }

    private float getBigRadiusSize() {
        return bigRadiusSize != 0 ? bigRadiusSize : dpToPx(16);
    }


    @Override
    public final boolean hasOverlappingRendering() {
        return false;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 左上角单位文本
        float unitTextX = getUnitLeftRightWidthSpacing();
        // getHalfHeight returns height / 1.4, so the track sits about 71% of the way down. The
        // label is drawn 28dp above it and 12dp from the left.
        float unitTextY = getHalfHeight() - getUnitTextHeightSpacing();
        Paint paint2 = createPaint((int) getUnitTextSize(), Paint.Align.LEFT, getUnitColor());
        canvas.drawText(getUnitString(), unitTextX, unitTextY, paint2);

        // 底部总滑动条
        canvas.drawRect(
                getLeftRightSpacingWidth(), getHalfHeight() - getSeekBarHeightSize(),
                getWidth() - getLeftRightSpacingWidth(), getHalfHeight() + getSeekBarHeightSize(),
                createPaint(0, null, getBottomSeekBarColor())
        );
        // 顶部的滑动条
        canvas.drawRect(
                getLeftRightSpacingWidth() + getSeekBarMinX(),
                getHalfHeight() - getSeekBarHeightSize(),
                getLeftRightSpacingWidth() + getSeekBarMaxX(),
                getHalfHeight() + getSeekBarHeightSize(),
                createPaint(0, null, getTopSeekBarColor())
        );

        // 绘制小圆点和大透明圆点
        if (!oneValuePoint) {
            // Both circles share one centre. The big circle, whose default colour is half
            // transparent, is drawn over the small one.
            float centerX = getLeftRightSpacingWidth() + getSeekBarMinX(), centerY = getHalfHeight();
            canvas.drawCircle(centerX, centerY, getSmallRadiusSize(), createPaint(0, null, getSmallRadiusPointColor()));
            canvas.drawCircle(centerX, centerY, getBigRadiusSize(), createPaint(0, null, getBigRadiusPointColor()));

        }
        float centerX = getLeftRightSpacingWidth() + getSeekBarMaxX(), centerY = getHalfHeight();
        canvas.drawCircle(centerX, centerY, getSmallRadiusSize(), createPaint(0, null, getSmallRadiusPointColor()));
        canvas.drawCircle(centerX, centerY, getBigRadiusSize(), createPaint(0, null, getBigRadiusPointColor()));

        // 弹窗左偏移
        if (!oneValuePoint) {
            // Puts the popup's top-left so that it sits centred over the thumb, 10dp plus its own
            // height above the track. postScale then scales about the thumb centre, so the popup
            // grows out of the thumb.
            float popupBitmapOffset = popupBitmap.getHeight() + dpToPx(10);
            popupMatrix.setTranslate(getLeftRightSpacingWidth() + getSeekBarMinX() - popupBitmap.getWidth() / 2, getHalfHeight() - popupBitmapOffset);
            popupMatrix.postScale(scaleX, scaleY, getLeftRightSpacingWidth() + getSeekBarMinX(), getHalfHeight());
            canvas.drawBitmap(popupBitmap, popupMatrix, null);
        }
        // 绘制弹窗中的左点值
        if (!oneValuePoint) {
            float xMinValue = getLeftRightSpacingWidth() + getSeekBarMinX();
            float yMinValue = getHalfHeight();
            canvas.drawText(
                    String.valueOf(getMinValue()),
                    xMinValue,
                    yMinValue + getTouchPointValueY(),
                    createPaint((int) getValueTextSize(), Paint.Align.CENTER, getMinMaxValueColor())
            );
        }


        // 弹窗右偏移
        float popupBitmapOffset = popupBitmap.getHeight() + dpToPx(10);
        popupMatrix.setTranslate(getLeftRightSpacingWidth() + getSeekBarMaxX() - popupBitmap.getWidth() / 2, getHalfHeight() - popupBitmapOffset);
        popupMatrix.postScale(scaleX, scaleY, getLeftRightSpacingWidth() + getSeekBarMaxX(), getHalfHeight());
        canvas.drawBitmap(popupBitmap, popupMatrix, null);
        // 弹窗中的右点值
        float xMaxValue = getLeftRightSpacingWidth() + getSeekBarMaxX();
        float yMaxValue = getHalfHeight();
        // The "+" is added only when the max value equals maxUnit and is one of the three listed
        // values.
        canvas.drawText(
                getMaxValue() + (getMaxValue() == getMaxUnit() && (getMaxValue() == 55 || getMaxValue() == 188 || getMaxValue() == 300) ? "+" : ""),
                xMaxValue,
                yMaxValue + getTouchPointValueY(),
                createPaint((int) getValueTextSize(), Paint.Align.CENTER, getMinMaxValueColor())
        );

    }

    private float getSeekBarMinX() {
        return seekBarMinX;
    }

    private void setSeekBarMinX(float seekBarMinX) {
        this.seekBarMinX = seekBarMinX;
    }

    private float getSeekBarMaxX() {
        return seekBarMaxX;
    }

    private void setSeekBarMaxX(float seekBarMaxX) {
        this.seekBarMaxX = seekBarMaxX;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Units per pixel. For example, with minUnit 0, totalUnit 300 and a 900px track, unit is
        // 1/3, so a minValue of 60 sits at x = 180. Offsets are recomputed on every measure, which
        // keeps them in step with the current values and width.
        float unit = (getTotalUnit() - getMinUnit()) / getTrackWidth();
        setSeekBarMinX((getMinValue() - getMinUnit()) / unit);
        setSeekBarMaxX((getMaxValue() - getMinUnit()) / unit);

    }

    private float getDownX() {
        return downX;
    }

    private void setDownX(float downX) {
        this.downX = downX;
    }

    private float getHalfHeight() {
        // Returns height / 1.4 rather than half the height. All vertical positions and hit boxes
        // are built from it.
        return getHeight() / 1.4f;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            default:
                return true;
            case MotionEvent.ACTION_DOWN:
                float downXPoint = event.getX(), downYPoint = event.getY();
                float additionDistance = dpToPx(12);
                // Hit box for the min thumb: its centre plus or minus the big radius plus 12dp of
                // slack, on both axes.
                float minX = getLeftRightSpacingWidth() + getSeekBarMinX() - getBigRadiusSize() - additionDistance, minY = getHalfHeight() - getBigRadiusSize() - additionDistance,
                        maxX = getLeftRightSpacingWidth() + getSeekBarMinX() + getBigRadiusSize() + additionDistance, maxY = getHalfHeight() + getBigRadiusSize() + additionDistance;
                boolean isPressedPointMin = (downXPoint >= minX && downYPoint >= minY && downXPoint <= maxX && downYPoint <= maxY);

                float maxXF = getLeftRightSpacingWidth() + getSeekBarMaxX() - getBigRadiusSize() - additionDistance, minYF = getHalfHeight() - getBigRadiusSize() - additionDistance,
                        maxXM = getLeftRightSpacingWidth() + getSeekBarMaxX() + getBigRadiusSize() + additionDistance, maxYM = getHalfHeight() + getBigRadiusSize() + additionDistance;
                boolean isPressedPointMax = (downXPoint >= maxXF && downYPoint >= minYF && downXPoint <= maxXM && downYPoint <= maxYM);

                if (isPressedPointMin || isPressedPointMax) {
                    // When the hit boxes overlap and both thumbs sit at minUnit, only the max
                    // thumb can move right, so it is chosen. When both sit at maxUnit, the min
                    // thumb is chosen. Otherwise the last dragged thumb wins.
                    if (isPressedPointMin && isPressedPointMax) {
                        if (getMinValue() == getMinUnit() && getMinValue() == getMaxValue()) {
                            startMaxPointDrag(downXPoint);
                            return true;
                        } else if (getMaxValue() == getMaxUnit() && getMaxValue() == getMinValue()) {
                            startMinPointDrag(downXPoint);
                            return true;
                        }
                        if (lastFocusMinPoint) {
                            startMinPointDrag(downXPoint);
                        } else {
                            startMaxPointDrag(downXPoint);
                        }
                    } else if (isPressedPointMin) {
                        startMinPointDrag(downXPoint);
                    } else if (isPressedPointMax) {
                        startMaxPointDrag(downXPoint);
                    }
                }

                return true;
            case MotionEvent.ACTION_MOVE:
                float downMinX = getDownX(), moveMinX = event.getX();
                if (touchMinPoint && !oneValuePoint) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    // The min thumb is clamped to at least 0 and at most seekBarMaxX. If it
                    // reaches the max thumb, the drag passes to the max thumb. Both offsets are
                    // equal at that moment, so the same downX stays valid.
                    if ((moveMinX - downMinX) <= 0) {
                        moveMinX = 0;
                    } else {
                        moveMinX = moveMinX - downMinX;
                    }
                    if (moveMinX >= getSeekBarMaxX()) {
                        moveMinX = getSeekBarMaxX();
                        setTouchMinPoint(false);
                        setTouchMaxPoint(true);
                    }
                    setSeekBarMinX(moveMinX);
                    float unit = (getTotalUnit() - getMinUnit()) / getTrackWidth();
                    // Converts the pixel offset back to units and rounds it. For example, x = 181
                    // with unit 1/3 gives 60.33, which rounds to 60. The listener fires only when
                    // the rounded value changes, not on every pixel.
                    float value = (getSeekBarMinX() * unit) + getMinUnit();
                    if (getMinValue() != (int) Math.round(value)) {
                        setMinValue((int) Math.round(value));
                        if (listener != null) {
                            listener.onLowerChanged(Math.round(value));
                        }
                    }
                    invalidate();
                }

                // Runs in the same event as the min block, so after a hand-off the max thumb moves
                // on this very event.
                float downMaxX = getDownX(), moveMaxX = event.getX();
                if (touchMaxPoint) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    // The max thumb is clamped to the track width on the right and to seekBarMinX
                    // on the left.
                    if ((moveMaxX - downMaxX) >= getTrackWidth()) {
                        moveMaxX = getTrackWidth();
                    } else {
                        moveMaxX = moveMaxX - downMaxX;
                    }
                    if (moveMaxX <= getSeekBarMinX()) {
                        moveMaxX = getSeekBarMinX();
                        // In single-value mode there is no hand-off, so the max thumb simply stops
                        // at seekBarMinX.
                        if (!oneValuePoint) {
                            setTouchMinPoint(true);
                            setTouchMaxPoint(false);
                        }
                    }
                    setSeekBarMaxX(moveMaxX);
                    float unitMax = (getTotalUnit() - getMinUnit()) / getTrackWidth();
                    float valueMaxValueResult = (getSeekBarMaxX() * unitMax) + getMinUnit();
                    if (getMaxValue() != (int) Math.round(valueMaxValueResult)) {
                        setMaxValue((int) Math.round(valueMaxValueResult));
                        if (listener != null) {
                            listener.onUpperChanged(Math.round(valueMaxValueResult));
                        }
                    }
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                // Runs only if a drag was active. It clears both drag flags and reverses the press
                // animation: popup scale to 0, big radius to 16dp, value text offset to 5dp, with
                // a milder overshoot of 1.1.
                if (touchMinPoint || touchMaxPoint) {
                    setTouchMinPoint(false);
                    setTouchMaxPoint(false);
                    if (this.animatorSet != null) {
                        this.animatorSet.cancel();
                    }
                    // Any running set is cancelled first so that two sets never drive the same
                    // properties at once.
                    AnimatorSet animatorSet = new AnimatorSet();
                    this.animatorSet = animatorSet;
                    animatorSet.setDuration(400);
                    ValueAnimator scaleX = ValueAnimator.ofFloat(this.scaleX, 0F);
                    ValueAnimator scaleY = ValueAnimator.ofFloat(this.scaleY, 0F);
                    scaleY.addUpdateListener(new SeekBarAnimatorListener(this, 4));
                    ValueAnimator radius = ValueAnimator.ofFloat(getBigRadiusSize(), dpToPx(16));
                    radius.addUpdateListener(new SeekBarAnimatorListener(this, 5));
                    ValueAnimator defaultValue = ValueAnimator.ofFloat(getTouchPointValueY(), dpToPx(5));
                    defaultValue.addUpdateListener(new SeekBarAnimatorListener(this, 6));
                    ValueAnimator size = ValueAnimator.ofFloat(dpToPx(17), dpToPx(1));
                    size.addUpdateListener(new SeekBarAnimatorListener(this, 7));
                    animatorSet.playTogether(
                            scaleX,
                            scaleY,
                            radius,
                            defaultValue,
                            size
                    );
                    animatorSet.setInterpolator(new OvershootInterpolator(1.1f));
                    animatorSet.start();
                    if (listener != null) {
                        getMinValue();
                        getMaxValue();
                        return true;
                    }
                }
                break;
        }
        return true;
    }

    /**
     * Ignored in single-value mode, so the min thumb can never start a drag there.
     */
    public final void startMinPointDrag(float downXPoint) {
        if (oneValuePoint) {
            return;
        }
        // Stops parent views, such as a scrolling container, from taking over the gesture while a
        // thumb is held.
        getParent().requestDisallowInterceptTouchEvent(true);
        // Stores the finger's distance from the thumb centre, which ACTION_MOVE subtracts back
        // out.
        setDownX(downXPoint - getSeekBarMinX());
        setLastFocusMinPoint(true);
        setTouchMinPoint(true);
        animatePressFeedback();
    }

    public final void startMaxPointDrag(float downXPoint) {
        getParent().requestDisallowInterceptTouchEvent(true);
        setDownX(downXPoint - getSeekBarMaxX());
        setLastFocusMinPoint(false);
        setTouchMaxPoint(true);
        animatePressFeedback();
    }

    private void setTouchMinPoint(boolean touchMinPoint) {
        this.touchMinPoint = touchMinPoint;
    }

    private void setTouchMaxPoint(boolean touchMaxPoint) {
        this.touchMaxPoint = touchMaxPoint;
    }

    public void setLastFocusMinPoint(boolean lastFocusMinPoint) {
        this.lastFocusMinPoint = lastFocusMinPoint;
    }

    /**
     * Press feedback. It cancels any running set, then over 400ms with an overshoot of 1.5 it
     * animates the popup scale toward 1, the big radius to 10dp, the value text offset to -32dp so
     * the text rises into the popup, and a fourth value from 5dp to 14dp. Each update listener
     * gets its own integer code.
     */
    public final void animatePressFeedback() {
        if (this.animatorSet != null) {
            this.animatorSet.cancel();
        }
        AnimatorSet animatorSet = new AnimatorSet();
        this.animatorSet = animatorSet;
        animatorSet.setDuration(400);
        ValueAnimator scaleX = ValueAnimator.ofFloat(this.scaleX, 1F);
        ValueAnimator scaleY = ValueAnimator.ofFloat(this.scaleY, 1F);
        scaleY.addUpdateListener(new SeekBarAnimatorListener(this, 0));
        ValueAnimator radius = ValueAnimator.ofFloat(getBigRadiusSize(), dpToPx(10));
        radius.addUpdateListener(new SeekBarAnimatorListener(this, 1));
        ValueAnimator defaultValue = ValueAnimator.ofFloat(getTouchPointValueY(), -dpToPx(32));
        defaultValue.addUpdateListener(new SeekBarAnimatorListener(this, 2));
        ValueAnimator size = ValueAnimator.ofFloat(dpToPx(5), dpToPx(14));
        size.addUpdateListener(new SeekBarAnimatorListener(this, 3));
        animatorSet.playTogether(
                scaleX,
                scaleY,
                radius,
                defaultValue,
                size
        );
        animatorSet.setInterpolator(new OvershootInterpolator(1.5f));
        animatorSet.start();
    }

    public int getUnitColor() {
        // Each colour getter treats 0 as unset and returns a fixed default, so fully transparent
        // black (0) can never be chosen.
        return unitColor != 0 ? unitColor : Color.BLACK;
    }

    public int getMinMaxValueColor() {
        return minMaxValueColor != 0 ? minMaxValueColor : Color.BLACK;
    }

    public int getBigRadiusPointColor() {
        return bigRadiusPointColor != 0 ? bigRadiusPointColor : Color.argb(127, 222, 172, 197);
    }

    public int getSmallRadiusPointColor() {
        return smallRadiusPointColor != 0 ? smallRadiusPointColor : Color.argb(255, 228, 127, 167);
    }

    public int getBottomSeekBarColor() {
        return bottomSeekBarColor != 0 ? bottomSeekBarColor : Color.GRAY;
    }

    public int getTopSeekBarColor() {
        return topSeekBarColor != 0 ? topSeekBarColor : Color.WHITE;
    }

    public String getUnitString() {
        // A null or empty unit string both become "", so drawText never receives null.
        if (unitString == null || unitString.length() == 0) {
            return "";
        } else {
            return unitString;
        }
    }

    public int getMinUnit() {
        return minUnit;
    }

    public int getTotalUnit() {
        // Upper bound of the range, falling back to maxUnit when 0. A 0 here together with a 0
        // maxUnit would leave no range.
        return totalUnit != 0 ? totalUnit : getMaxUnit();
    }

    public int getMaxUnit() {
        return maxUnit;
    }

    private float getUnitTextHeightSpacing() {
        return dpToPx(28);
    }

    private float getUnitLeftRightWidthSpacing() {
        return dpToPx(12);
    }

    public float getTouchPointValueY() {
        // A stored 0 reads as the 5dp resting offset, the same value the release animation returns
        // to.
        return touchPointValue != 0 ? touchPointValue : dpToPx(5);
    }

    public void setMinUnit(int minUnit) {
        this.minUnit = minUnit;
    }

    public void setMaxUnit(int maxUnit) {
        this.maxUnit = maxUnit;
    }

    public void setUnitTextSize(float size) {
        this.unitTextSize = size;
    }

    public void setUnitColor(int color) {
        this.unitColor = color;
    }

    public void setUnitString(String unitString) {
        this.unitString = unitString;
    }

    public void setDoubleSeekBarViewListener(RangeChangeListener listener) {
        this.listener = listener;
    }

    /**
     * These getters carry the 0-means-unset rule into onMeasure, onDraw and the hit tests.
     */
    public int getMinValue() {
        return minValue != 0 ? minValue : getMinUnit();
    }

    public int getMaxValue() {
        return maxValue != 0 ? maxValue : getMaxUnit();
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public void setValueTextSize(float valueTextSize) {
        this.valueTextSize = valueTextSize;
    }

    public void setMinMaxValueColor(int minMaxValueColor) {
        this.minMaxValueColor = minMaxValueColor;
    }

    public void setSmallRadiusSize(float smallRadiusSize) {
        this.smallRadiusSize = smallRadiusSize;
    }

    public void setBigRadiusSize(float bigRadiusSize) {
        this.bigRadiusSize = bigRadiusSize;
    }

    public void setSmallRadiusPointColor(int smallRadiusPointColor) {
        this.smallRadiusPointColor = smallRadiusPointColor;
    }

    public void setBigRadiusPointColor(int bigRadiusPointColor) {
        this.bigRadiusPointColor = bigRadiusPointColor;
    }

    public void setBottomSeekBarColor(int bottomSeekBarColor) {
        this.bottomSeekBarColor = bottomSeekBarColor;
    }

    public void setTopSeekBarColor(int topSeekBarColor) {
        this.topSeekBarColor = topSeekBarColor;
    }

    public void setTotalUnit(int totalUnit) {
        this.totalUnit = totalUnit;
    }

    public void setTouchPointValueY(float touchPointValue) {
        this.touchPointValue = touchPointValue;
    }

    public void setOneValuePoint(boolean oneValuePoint) {
        this.oneValuePoint = oneValuePoint;
    }

    /**
     * A BitmapDrawable's bitmap is used as is, and a VectorDrawable is drawn into a new ARGB_8888
     * bitmap at its intrinsic size. Any other type, or a null drawable (null fails instanceof),
     * keeps the current popup. No redraw is requested here.
     */
    public void setPopupBitmapResId(int popupBitmapResId) {
        Bitmap bitmap = null;
        Drawable drawable = ContextCompat.getDrawable(getContext(), popupBitmapResId);
        if (drawable instanceof BitmapDrawable) {
            bitmap = (((BitmapDrawable) drawable).getBitmap());
        } else if (drawable instanceof VectorDrawable) {
            VectorDrawable vectorDrawable = (VectorDrawable) drawable;
            bitmap = Bitmap.createBitmap(
                    vectorDrawable.getIntrinsicWidth(),
                    vectorDrawable.getIntrinsicHeight(),
                    Bitmap.Config.ARGB_8888
            );
            Canvas canvas = new Canvas(bitmap);
            vectorDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            vectorDrawable.draw(canvas);
        }

        if (bitmap != null) {
            this.popupBitmap = bitmap;
        }
    }
}
