/*
 * One ValueAnimator listener shared by several animations, choosing what to update on each frame
 * from the type given at construction. The target must be of the class that type expects, or the
 * cast throws ClassCastException on the first frame.
 */
package app.callback;

import android.animation.ValueAnimator;
import android.view.View;

import androidx.camera.core.impl.utils.p_2;
import androidx.media3.ui.DefaultTimeBar;

import camera.FlashOverlayView;

import com.google.android.material.internal.ClippableRoundedCornerLayout;
import com.google.android.material.motion.MaterialMainContainerBackHelper;
import com.google.android.material.progressindicator.DeterminateDrawable;

public final class AnimatorUpdateHandler implements ValueAnimator.AnimatorUpdateListener {
    /**
     * 0 sets a View's background colour, 1 a ClippableRoundedCornerLayout, 2 a
     * DeterminateDrawable, 3 a FlashOverlayView's alpha, and any other value a DefaultTimeBar.
     */
    public final int type;
    public final Object target;

    public AnimatorUpdateHandler(Object obj, int type) {
        this.type = type;
        this.target = obj;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.type) {
            // The animated value must be an Integer colour, for example from ValueAnimator.ofArgb.
            case 0:
                ((View) this.target).setBackgroundColor(((Integer) valueAnimator.getAnimatedValue()).intValue());
                return;
            case 1:
                MaterialMainContainerBackHelper.b((ClippableRoundedCornerLayout) this.target, valueAnimator);
                return;
            case 2:
                DeterminateDrawable.b((DeterminateDrawable) this.target, valueAnimator);
                return;
            case 3:
                // The animated value must be a Float; it is read twice, but it is the same value
                // within one frame.
                FlashOverlayView flashView = (FlashOverlayView) this.target;
                p_2.f("ScreenFlashView", "animateToFullOpacity: value = " + ((Float) valueAnimator.getAnimatedValue()).floatValue());
                flashView.setAlpha(((Float) valueAnimator.getAnimatedValue()).floatValue());
                return;
            // Catches every unlisted type value, so a mistyped type ends up casting its target to
            // DefaultTimeBar.
            default:
                DefaultTimeBar defaultTimeBar = (DefaultTimeBar) this.target;
                defaultTimeBar.D0 = (Float) valueAnimator.getAnimatedValue();
                defaultTimeBar.invalidate(defaultTimeBar.a);
                return;
        }
    }
}
