/*
 * Supplies one lobby page fragment per entry in the shared items list. Each page learns which
 * entry it shows only through its index.
 */
package com.seldenor.activity.home.lobby;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import androidx.viewpager2.adapter.FragmentStateAdapter;

public final class LobbyPagerAdapter extends FragmentStateAdapter {

    public final ArrayList items;

    public LobbyPagerAdapter(LobbyFragment lobbyFragment, ArrayList items) {
        super(lobbyFragment);
        this.items = items;
    }

    @Override
    public final Fragment createFragment(int position) {
        // Every page is a fresh UserListFragment, and the "position" argument is the only data it
        // receives.
        UserListFragment userListFragment = new UserListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        userListFragment.setArguments(bundle);
        return userListFragment;
    }

    @Override
    public final int getItemCount() {
        // The page count follows the list's current size, so the list must be changed before the
        // pager is notified.
        return this.items.size();
    }
}
