/*
 * Animates the video screen's toolbar and control view when the controller's visibility changes.
 * controlsVisible works as a busy flag: it is set when a fade starts, and calls that arrive while
 * it is set are ignored. The ControllerHideTask run at the end of the fade clears it again.
 */
package com.seldenor.activity.chat;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.media3.ui.PlayerView;

import anim.ProgressInterpolator;
import com.seldenor.R;

public final class VideoControllerVisibilityListener implements PlayerView.ControllerVisibilityListener {
    public final VideoActivity activity;

    public final ProgressInterpolator animInterpolator;

    /**
     * True while a fade is running; calls to onVisibilityChanged during that time are ignored.
     */
    public boolean controlsVisible;

    public VideoControllerVisibilityListener(VideoActivity videoActivity) {
        controlsVisible = false;

        activity = videoActivity;

        animInterpolator = new ProgressInterpolator();
    }

    @Override
    public final void onVisibilityChanged(int visibility) {
        VideoActivity activity = this.activity;

        // Looked up on every call, so the control view must be in the activity's layout whenever
        // onVisibilityChanged runs.
        View mainView = activity.findViewById(R.id.viewPlaybackControlView_mainView);

        if (!controlsVisible) {
            // Only VISIBLE and GONE start a fade; INVISIBLE or any other value is ignored.
            if (visibility == View.VISIBLE) {
                ProgressInterpolator animInterpolator = this.animInterpolator;

                controlsVisible = true;

                ((Toolbar) activity.binding.thirdView).setVisibility(View.VISIBLE);

                ((Toolbar) activity.binding.thirdView).animate()
                        .alpha(1.0f)
                        .setDuration(500)
                        .setInterpolator(animInterpolator)
                        .start();

                // Both views fade to alpha 1 over 500 ms with the same interpolator; the task on
                // mainView clears the flag.
                mainView.animate()
                        .alpha(1.0f)
                        .setDuration(500)
                        .setInterpolator(animInterpolator)
                        .withEndAction(new ControllerHideTask(this, 0))
                        .start();

            } else if (visibility == View.GONE) {
                ProgressInterpolator animInterpolator = this.animInterpolator;

                controlsVisible = true;

                // Called only while a player exists, since onStop sets it to null.
                if (activity.player != null) {
                    ((PlayerView) activity.binding.secondView).showController();
                }

                ((Toolbar) activity.binding.thirdView).animate()
                        .alpha(0.0f)
                        .setDuration(500)
                        .setInterpolator(animInterpolator)
                        .start();

                // Fades to alpha 0; once the fade ends, the type 1 task sets the toolbar
                // INVISIBLE.
                mainView.animate()
                        .alpha(0.0f)
                        .setDuration(500)
                        .setInterpolator(animInterpolator)
                        .withEndAction(new ControllerHideTask(this, 1))
                        .start();
            }
        }
    }
}
