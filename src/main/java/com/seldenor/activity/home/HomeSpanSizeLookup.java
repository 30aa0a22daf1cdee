/*
 * Sizes each position of the fragment's lobby list by reading lobbyItems at call time, so the
 * result follows later list changes without this object being rebuilt.
 */
package com.seldenor.activity.home;

import androidx.recyclerview.widget.GridLayoutManager;

public final class HomeSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public final LobbyLocationFragment fragment;

    @Override
    public final int getSpanSize(int n) {
        // only the first position gets the wider size, and only once the lobby list has items
        if (n != 0 || fragment.lobbyItems == null || fragment.lobbyItems.isEmpty()) return 1;
        // For example, with three lobby items getSpanSize(0) returns 3 and getSpanSize(1)
        // returns 1.
        int size = 3;
        return size;
    }

    public HomeSpanSizeLookup(LobbyLocationFragment lobbyLocationFragment) {
        super();
        fragment = lobbyLocationFragment;
    }
}
