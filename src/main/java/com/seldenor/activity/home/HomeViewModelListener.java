/*
 * Listens for playback state changes and, only when the state is 4, clears the text held in
 * HomeActivity's HomeNavigationViewModel by setting it to an empty string; other states are
 * ignored.
 */
package com.seldenor.activity.home;

import androidx.media3.common.Player;

public final class HomeViewModelListener
        implements Player.Listener {
    public final HomeActivity activity;

    @Override
    public final void onPlaybackStateChanged(int n) {
        if (n == 4) {
            HomeActivity homeActivity = this.activity;
            homeActivity.getViewModel().getText().setValue("");
        }
    }

    public HomeViewModelListener(HomeActivity homeActivity) {
        activity = homeActivity;
    }
}
