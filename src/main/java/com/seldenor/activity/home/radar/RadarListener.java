/*
 * Drives radar list loading from two triggers, pull-to-refresh and reaching the list's end. Both
 * end in RadarActivity.loadRadarList.
 */
package com.seldenor.activity.home.radar;

import app.chat.list.ChatListFantasyDelegate;
import com.seldenor.ui.CustomRecyclerView;

import app.ui.common.RecyclerToggleListener;
import refresh.RefreshListener;

public final class RadarListener implements RefreshListener, RecyclerToggleListener {

    public final RadarActivity activity;

    public RadarListener(RadarActivity radarActivity) {
        this.activity = radarActivity;
    }

    @Override
    public void setScrollable(CustomRecyclerView customRecyclerView, boolean reachedEnd) {
        if (reachedEnd) {
            // The listener is removed before loading, so one end-of-list event yields only one
            // request.
            customRecyclerView.setCustomRecyclerViewScrollListener(null);
            int state = RadarActivity.INITIAL_STATE;
            this.activity.loadRadarList();
        }
    }

    @Override
    public void onRefresh() {
        RadarActivity radarActivity = this.activity;
        ChatListFantasyDelegate chatListFantasyDelegate = radarActivity.chatListDelegate;
        if (chatListFantasyDelegate != null) {
            // Refresh clears the delegate's hasItems flag and turns loadMore back on in the paging
            // state before reloading, so paging starts over.
            chatListFantasyDelegate.setHasItems(false);
        }
        radarActivity.pagingState.visible = true;
        radarActivity.loadRadarList();
    }
}
