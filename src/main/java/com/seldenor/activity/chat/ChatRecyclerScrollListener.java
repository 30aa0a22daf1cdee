/*
 * Reacts to a CustomRecyclerView becoming scrollable by detaching its scroll listener and starting
 * a load in the owning activity. Type 0 expects a ChatFantasyRoomActivity and launches a block in
 * its lifecycleScope. Any other type expects a ChatRoomActivity and calls requestChatDetailTask.
 */
package com.seldenor.activity.chat;

import com.seldenor.ui.CustomRecyclerView;

import app.ui.base.BaseActivity;
import app.ui.common.RecyclerToggleListener;

public final class ChatRecyclerScrollListener implements RecyclerToggleListener {
    public final BaseActivity activity;

    public final CustomRecyclerView view;

    public final int type;

    public ChatRecyclerScrollListener(CustomRecyclerView rv, BaseActivity baseActivity, int i) {
        type = i;

        view = rv;
        activity = baseActivity;
    }

    @Override
    public final void setScrollable(CustomRecyclerView rv, boolean scrollable) {

        switch (type) {
            case 0:

                // The cast throws ClassCastException if type 0 was built with any other activity.
                ChatFantasyRoomActivity fantasyRoomActivity = (ChatFantasyRoomActivity) activity;

                int zero = ChatFantasyRoomActivity.ZERO;
                // A false scrollable does nothing; true first removes the listener from the stored
                // view and then starts the load.
                if (scrollable) {
                    view.setCustomRecyclerViewScrollListener(null);
                    fantasyRoomActivity.requestOlderMessages();
                }

                return;

            default:

                ChatRoomActivity chatRoomActivity = (ChatRoomActivity) activity;

                int i = ChatRoomActivity.DEFAULT_INDEX;
                // Same order as type 0: the listener is removed from the stored view before
                // requestChatDetailTask runs.
                if (scrollable) {
                    view.setCustomRecyclerViewScrollListener(null);
                    chatRoomActivity.requestChatDetailTask();
                }

                return;
        }
    }
}
