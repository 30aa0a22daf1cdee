/*
 * Sets an alpha value through the given SwipeRefreshLayout's x0, moving it linearly from a start
 * value to an end value as the animation plays.
 */
package app.widget.swipe;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class ProgressAlphaAnimation extends Animation {
    public final SwipeRefreshLayout refreshLayout;
    public final int startAlpha;
    public final int endAlpha;

    public ProgressAlphaAnimation(SwipeRefreshLayout refreshLayout, int startAlpha, int endAlpha) {
        this.refreshLayout = refreshLayout;
        this.startAlpha = startAlpha;
        this.endAlpha = endAlpha;
    }

    @Override
    public final void applyTransformation(float interpolatedTime, Transformation transformation) {
        // The int cast truncates the result. For example, start 76, end 255 and interpolatedTime
        // 0.5 give 76 + 179 * 0.5 = 165.5, which is applied as 165.
        this.refreshLayout.x0.setAlpha((int) (((float) this.startAlpha) + (((float) (this.endAlpha - this.startAlpha)) * interpolatedTime)));
    }
}
