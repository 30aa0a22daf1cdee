/*
 * Listens to a CustomViewPager's height animation: when it ends (or repeats) the pager may measure
 * and animate to its next page's height again.
 */
package app.widget.swipe;

import android.view.animation.Animation;

import com.seldenor.ui.CustomViewPager;

public final class MeasureAnimationListener implements Animation.AnimationListener {
    public final CustomViewPager pager;

    /** Only kind 2 (a height change) is used. */
    public final int kind;

    public MeasureAnimationListener(CustomViewPager pager, int kind) {
        this.pager = pager;
        this.kind = kind;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        pager.heightAnimating = true;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        pager.heightAnimating = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
