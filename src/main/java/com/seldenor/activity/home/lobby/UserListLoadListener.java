/*
 * Lets a lobby user list page do two things through its fragment's LobbyViewModel: reload the
 * whole lobby on a swipe action, and fetch the next batch once the list is scrolled to its end.
 */
package com.seldenor.activity.home.lobby;

import com.seldenor.activity.home.lobby.viewmodel.LobbyViewModel;
import com.seldenor.ui.CustomRecyclerView;

import app.ui.common.RecyclerToggleListener;
import app.widget.swipe.ActionCallback;

public final class UserListLoadListener implements RecyclerToggleListener, ActionCallback {

    public final UserListFragment fragment;

    public UserListLoadListener(UserListFragment userListFragment) {
        this.fragment = userListFragment;
    }

    @Override
    public void onComplete2() {
        ((LobbyViewModel) this.fragment.lobbyViewModel.getValue()).loadLobbyList();
    }

    @Override
    public void setScrollable(CustomRecyclerView customRecyclerView, boolean reachedEnd) {
        if (reachedEnd) {
            // Detaching the scroll listener first keeps repeated end-of-list events from firing
            // more loadMore calls. Nothing here reattaches it.
            customRecyclerView.setCustomRecyclerViewScrollListener(null);
            UserListFragment userListFragment = this.fragment;
            String userId = userListFragment.userId;
            // With no user id, no paging request is made, yet the listener stays detached.
            if (userId != null) {
                ((LobbyViewModel) userListFragment.lobbyViewModel.getValue()).loadMore(userListFragment.position, userId);
            }
        }
    }
}
