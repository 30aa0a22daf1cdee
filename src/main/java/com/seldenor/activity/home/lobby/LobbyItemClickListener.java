/*
 * Routes a click on a lobby row, or on one of its buttons, to one of the owning adapter's
 * callbacks. The callback is chosen by the type fixed at construction, and the row's entity is
 * always passed along.
 */
package com.seldenor.activity.home.lobby;

import android.view.View;

import com.seldenor.webservice.api.lobby.LobbyListItemEntity;

public final class LobbyItemClickListener implements View.OnClickListener {
    public final int type;
    public final UserListAdapter adapter;
    public final LobbyListItemEntity item;

    public LobbyItemClickListener(UserListAdapter userListAdapter, LobbyListItemEntity lobbyListItemEntity, int type) {
        this.type = type;
        this.adapter = userListAdapter;
        this.item = lobbyListItemEntity;
    }

    @Override
    public final void onClick(View view) {
        LobbyListItemEntity lobbyListItemEntity = this.item;
        UserListAdapter userListAdapter = this.adapter;
        // Type 0 goes to the voice brief callback, and types 1 and 2 both go to the call callback.
        // Any other value, e.g. 3, falls to the general item listener. The callbacks are read from
        // the adapter at click time, not captured at construction.
        switch (this.type) {
            case 0:
                userListAdapter.voiceBriefClickListener.invoke(lobbyListItemEntity);
                break;
            case 1:
                userListAdapter.callClickListener.invoke(lobbyListItemEntity);
                break;
            case 2:
                userListAdapter.callClickListener.invoke(lobbyListItemEntity);
                break;
            default:
                userListAdapter.itemListener.invoke(lobbyListItemEntity);
                break;
        }
    }
}
