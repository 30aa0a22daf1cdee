/*
 * Smooth scroller that aligns the center of the target with the center of the box.
 */
package app.ui.common;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

public final class CenterSmoothScroller extends LinearSmoothScroller {
    public int calculateDtToFit(int start, int end, int boxStart, int boxEnd, int snapPreference) {
        // The centers differ: a box from 0 to 1000 and a view from 100 to 300 give 500 - 200 =
        // 300.
        return ((boxEnd - boxStart) / 2 + boxStart) - ((end - start) / 2 + start);
    }

    public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // 110 / densityDpi, so 440 dpi gives 0.25.
        return (float) 110 / displayMetrics.densityDpi;
    }

    public CenterSmoothScroller(Context context) {
        super(context);
    }
}
