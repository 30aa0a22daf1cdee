/*
 * Reacts to a CustomRecyclerView reporting whether it can scroll. When both the reported flag and
 * the flag fixed at construction are true, it detaches the view's scroll listener and asks the
 * fragment for the lobby list. Both mode branches do the same work, so mode does not change the
 * outcome.
 */
package com.seldenor.activity.home;

import com.seldenor.ui.CustomRecyclerView;

import app.ui.common.RecyclerToggleListener;

public final class ConditionalScrollListener implements RecyclerToggleListener {

    public final int mode;

    public final boolean flag;

    public final LobbyLocationFragment fragment;

    @Override
    public final void setScrollable(CustomRecyclerView customRecyclerView, boolean flag) {
        switch (mode) {
            case 0:
                // If either flag is false nothing happens, so a listener built with enabled false
                // never triggers a request.
                if (!flag || !this.flag) return;
                // The listener is cleared before requestLobbyList, so this object gets no further
                // calls from that view once it has fired.
                customRecyclerView.setCustomRecyclerViewScrollListener(null);
                this.fragment.requestLobbyList();
                return;

            default:
                if (!flag || !this.flag) return;
                customRecyclerView.setCustomRecyclerViewScrollListener(null);
                this.fragment.requestLobbyList();
                return;
        }
    }

    public ConditionalScrollListener(boolean enabled, LobbyLocationFragment lobbyLocationFragment, int n) {
        mode = n;
        flag = enabled;
        fragment = lobbyLocationFragment;
    }
}
