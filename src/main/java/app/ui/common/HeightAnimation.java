/*
 * Animation that resizes the layout height of a CustomViewPager frame by frame. It grows from
 * baseHeight by a fraction of heightDelta and snaps to targetHeight at the end.
 */
package app.ui.common;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.seldenor.ui.CustomViewPager;

public final class HeightAnimation extends Animation {
    public final CustomViewPager pager;
    public final int targetHeight;
    public final int heightDelta;
    public final int baseHeight;

    public HeightAnimation(CustomViewPager pager, int targetHeight, int heightDelta, int baseHeight) {
        super();
        this.pager = pager;
        this.targetHeight = targetHeight;
        this.heightDelta = heightDelta;
        this.baseHeight = baseHeight;
    }

    public final void applyTransformation(float interpolatedTime, Transformation transformation) {
        View view = this.pager;
        // At 1 or beyond, the exact targetHeight is set, so it wins even if baseHeight plus
        // heightDelta differs from it.
        if (interpolatedTime >= 1.0f) {
            view.getLayoutParams().height = this.targetHeight;
        } else {
            // The cast truncates toward zero: base 200 with delta 100 at 0.5 gives 250, and delta
            // 99 at 0.5 gives 249.
            int delta = (int) (this.heightDelta * interpolatedTime);
            view.getLayoutParams().height = this.baseHeight + delta;
        }
        view.requestLayout();
    }

    public final boolean willChangeBounds() {
        return true;
    }
}
