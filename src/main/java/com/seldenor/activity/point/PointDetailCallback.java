/*
 * Scroll callback of PointDetailActivity's list: reaching the end loads the next page once. (The
 * merged class also held Firebase Remote Config's ConfigCacheClient continuation, which only the
 * library reached; that body stays out.)
 */
package com.seldenor.activity.point;

import com.seldenor.ui.CustomRecyclerView;

import app.ui.common.RecyclerToggleListener;

public final class PointDetailCallback implements RecyclerToggleListener {

    public final Object owner, target;
    public final boolean enabled;

    public PointDetailCallback(boolean enabled,
                      CustomRecyclerView mCustomRecyclerView,
                      PointDetailActivity pointDetailActivity) {
        this.enabled = enabled;
        this.owner = mCustomRecyclerView;
        this.target = pointDetailActivity;
    }

    @Override
    public void setScrollable(CustomRecyclerView mCustomRecyclerView, boolean isToTop) {
        CustomRecyclerView recyclerView = (CustomRecyclerView) owner;
        PointDetailActivity mPointDetailActivity = (PointDetailActivity) target;
        // The scroll listener is removed before loadMore, so reaching the top triggers loading
        // only once per attached listener.
        if (isToTop && enabled) {
            recyclerView.setCustomRecyclerViewScrollListener(null);
            mPointDetailActivity.loadMore();
        }
    }

}
