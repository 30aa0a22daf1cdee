/*
 * Listens for playback state changes and, only when the state is 4, clears the text held in
 * HomeActivity's HomeNavigationViewModel by setting it to an empty string; other states are
 * ignored.
 */
package com.seldenor.activity.home;

import com.seldenor.activity.home.viewmodel.HomeNavigationViewModel;
import playback.PlaybackListener;

public final class HomeViewModelListener
        implements PlaybackListener {
    public final HomeActivity activity;

    @Override
    public final void onStateChanged(int n) {
        if (n == 4) {
            HomeActivity homeActivity = this.activity;
            ((HomeNavigationViewModel) homeActivity.viewModel.getValue()).text.setValue("");
        }
    }

    public HomeViewModelListener(HomeActivity homeActivity) {
        activity = homeActivity;
    }
}
