/*
 * Routes three kinds of callbacks back into one LobbyLocationFragment: a swipe action, a refresh
 * and the completion of a Google Play services Task. The first two end in requestLobbyList. The
 * task result is handed to onGoogleLocationTask, launched in the fragment's lifecycle scope.
 */
package com.seldenor.activity.home;

import android.location.Location;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.chat.list.ChatListFantasyDelegate;
import refresh.RefreshListener;
import app.widget.swipe.ActionCallback;

public final class HomeFragmentCallbacks implements OnCompleteListener<Location>, ActionCallback, RefreshListener {

    public final LobbyLocationFragment fragment;

    @Override
    public void onComplete2() {
        // pendingLocation is cleared before requestLobbyList runs, so that call sees null.
        fragment.pendingLocation = null;
        fragment.requestLobbyList();
    }

    @Override
    public void onRefresh() {
        LobbyLocationFragment fragment = this.fragment;
        ChatListFantasyDelegate chatListFantasyDelegate = fragment.lobbyAdapter;
        // lobbyAdapter may not be set yet, so hasItems is reset only when the adapter exists; the
        // location store is marked ready either way before the reload.
        if (chatListFantasyDelegate != null) {
            chatListFantasyDelegate.setHasItems(false);
        }
        fragment.lobbyState.visible = true;
        fragment.requestLobbyList();
    }

    @Override
    public void onComplete(Task<Location> task) {
        LobbyLocationFragment fragment = this.fragment;
        LobbyGoogleLocationTaskKt.launchGoogleLocationTask(fragment, task);
    }

    public HomeFragmentCallbacks(LobbyLocationFragment lobbyLocationFragment) {
        fragment = lobbyLocationFragment;
    }
}
