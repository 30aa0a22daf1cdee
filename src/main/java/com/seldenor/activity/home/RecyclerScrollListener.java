/*
 * When the reported view is scrollable, detaches the scroll listener from the stored view and asks
 * the fragment to load the lobby list. The listener is removed from the stored recyclerView, not
 * from the one passed to setScrollable, and the two match only when this was registered on that
 * same view.
 */
package com.seldenor.activity.home;

import com.seldenor.ui.CustomRecyclerView;

import app.ui.common.RecyclerToggleListener;

public final class RecyclerScrollListener implements RecyclerToggleListener {
    public final CustomRecyclerView recyclerView;

    public final LobbyLocationFragment fragment;

    @Override
    public final void setScrollable(CustomRecyclerView customRecyclerView,
                                    boolean isScrollable) {
        if (isScrollable) {
            recyclerView.setCustomRecyclerViewScrollListener(null);
            fragment.requestLobbyList();
        }
    }

    public RecyclerScrollListener(CustomRecyclerView customRecyclerView, LobbyLocationFragment lobbyLocationFragment) {
        recyclerView = customRecyclerView;
        fragment = lobbyLocationFragment;
    }
}
