/*
 * Drives paging for TimelineNewestFragment, using the fragment's dynamicNo as the cursor passed to
 * requestTimelineMainList. Reaching the end loads the next page from that cursor, while
 * onComplete2 clears it and reloads from the start.
 */
package com.seldenor.activity.timeline;

import app.ui.common.RecyclerToggleListener;
import app.widget.swipe.ActionCallback;

import com.seldenor.ui.CustomRecyclerView;

public final class TimelineNewestCallback implements ActionCallback, RecyclerToggleListener {

    public final TimelineNewestFragment fragment;

    public TimelineNewestCallback(TimelineNewestFragment timelineNewestFragment) {
        this.fragment = timelineNewestFragment;
    }

    @Override
    public final void setScrollable(CustomRecyclerView view, boolean isEnd) {
        if (isEnd) {
            // Removing the scroll listener keeps one end-of-list event from firing repeated
            // requests until a listener is set again.
            view.setCustomRecyclerViewScrollListener(null);
            TimelineNewestFragment timelineNewestFragment = this.fragment;
            timelineNewestFragment.getLoadingFooter().setLoading(true);
            timelineNewestFragment.getViewModel().requestTimelineMainList(timelineNewestFragment.getDynamicNo());
        }
    }

    @Override
    public final void onComplete2() {
        TimelineNewestFragment timelineNewestFragment = this.fragment;
        timelineNewestFragment.setDynamicNo(null);
        timelineNewestFragment.getViewModel().requestTimelineMainList(timelineNewestFragment.getDynamicNo());
    }
}
