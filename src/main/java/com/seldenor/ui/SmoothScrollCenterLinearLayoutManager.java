/*
 * Replaces the layout manager's smooth scroll with a CenterSmoothScroller aimed at the requested
 * adapter position, so RecyclerView.smoothScrollToPosition calls go through it. All other layout
 * behaviour is plain LinearLayoutManager.
 */
package com.seldenor.ui;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.common.CenterSmoothScroller;

public class SmoothScrollCenterLinearLayoutManager extends LinearLayoutManager {

    public SmoothScrollCenterLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public final void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        CenterSmoothScroller centerSmoothScroller = new CenterSmoothScroller(recyclerView.getContext());
        centerSmoothScroller.setTargetPosition(position);
        startSmoothScroll(centerSmoothScroller);
    }
}
