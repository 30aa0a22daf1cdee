/*
 * Sizes each position of the fragment's lobby list by reading lobbyItems at call time, so the
 * result follows later list changes without this object being rebuilt.
 */
package com.seldenor.activity.home;

import androidx.appcompat.view.menu.d_2;

public final class HomeSpanSizeLookup extends d_2 {

    public final LobbyLocationFragment fragment;

    @Override
    public final int l(int n) {
        // only the first position gets the wider size, and only once the lobby list has items
        if (n != 0 || fragment.lobbyItems == null || fragment.lobbyItems.isEmpty()) return 1;
        // For example, with three lobby items l(0) returns 3 and l(1) returns 1.
        int size = 3;
        return size;
    }

    public HomeSpanSizeLookup(LobbyLocationFragment lobbyLocationFragment) {
        super(2);
        fragment = lobbyLocationFragment;
    }
}
