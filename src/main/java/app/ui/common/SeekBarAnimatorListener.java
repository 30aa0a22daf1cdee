/*
 * AnimatorUpdateListener that copies each animated Float from a ValueAnimator into one
 * DoubleSeekBarView field chosen by updateType. Types 0 to 3 and 4 to 6 repeat the same
 * assignments: scale, big radius and touch point, plus value text size for type 3 and the default.
 */
package app.ui.common;

import android.animation.ValueAnimator;

import com.seldenor.ui.DoubleSeekBarView;

public final class SeekBarAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final int updateType;
    public final DoubleSeekBarView seekBar;

    public SeekBarAnimatorListener(DoubleSeekBarView seekBar, int i) {
        this.updateType = i;
        this.seekBar = seekBar;
    }

    public void onAnimationUpdate(ValueAnimator animator) {
        int updateType = this.updateType;
        DoubleSeekBarView seekBar = this.seekBar;
        switch (updateType) {
            case 0:
                Object value = animator.getAnimatedValue();
                // One value drives both axes, so the bar scales uniformly.
                seekBar.scaleX = (Float) value;
                seekBar.scaleY = (Float) value;
                break;
            case 1:
                seekBar.bigRadiusSize = (Float) animator.getAnimatedValue();
                break;
            case 2:
                seekBar.touchPointValue = (Float) animator.getAnimatedValue();
                break;
            case 3:
                seekBar.valueTextSize = (Float) animator.getAnimatedValue();
                // Redraw is requested only in this branch and the default; the other branches just
                // store the value.
                seekBar.invalidate();
                break;
            case 4:
                Object value2 = animator.getAnimatedValue();
                seekBar.scaleX = (Float) value2;
                seekBar.scaleY = (Float) value2;
                break;
            case 5:
                seekBar.bigRadiusSize = (Float) animator.getAnimatedValue();
                break;
            case 6:
                seekBar.touchPointValue = (Float) animator.getAnimatedValue();
                break;
            default:
                float value3 = (Float) animator.getAnimatedValue();
                int i = DoubleSeekBarView.INITIAL_STATE;

                // Values at or below seekBar.dpToPx(4) are replaced by seekBar.dpToPx(14) rather
                // than applied, so the text size never takes a value at or under that threshold.
                if (value3 <= seekBar.dpToPx(4)) {
                    seekBar.valueTextSize = seekBar.dpToPx(14);
                } else {
                    seekBar.valueTextSize = value3;
                }
                seekBar.invalidate();
        }
    }
}
