/*
 * End action for the controller fade animations in VideoControllerVisibilityListener. Type 0
 * follows a fade-in and only clears controlsVisible. Any other type follows a fade-out: it hides
 * the toolbar, calls hideController() on the PlayerView when a player exists, and then clears the
 * flag. Clearing the flag lets the listener react to the next visibility change.
 */
package com.seldenor.activity.chat;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.media3.ui.PlayerView;

public final class ControllerHideTask implements Runnable {
    public final VideoControllerVisibilityListener listener;

    public final int type;

    public ControllerHideTask(VideoControllerVisibilityListener videoControllerVisibilityListener, int i) {
        type = i;

        listener = videoControllerVisibilityListener;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:

                listener.controlsVisible = false;

                break;

            default:

                VideoControllerVisibilityListener videoControllerVisibilityListener = listener;
                VideoActivity activity = videoControllerVisibilityListener.activity;

                ((Toolbar) activity.binding.thirdView).setVisibility(View.INVISIBLE);
                // The player is null after onStop, and in that case the controller step is
                // skipped.
                if (activity.player != null) {
                    ((PlayerView) activity.binding.secondView).hideController();
                }

                listener.controlsVisible = false;

                break;
        }
    }
}
