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
    public final void onScrollToEnd(CustomRecyclerView view, boolean isEnd) {
        if (isEnd) {
            view.setCustomRecyclerViewScrollListener(null);
            TimelineNewestFragment timelineNewestFragment = this.fragment;
            timelineNewestFragment.loadingFooter.loading = true;
            timelineNewestFragment.getViewModel().requestTimelineList(timelineNewestFragment.dynamicNo);
        }
    }

    @Override
    public final void onComplete() {
        TimelineNewestFragment timelineNewestFragment = this.fragment;
        timelineNewestFragment.dynamicNo = null;
        timelineNewestFragment.getViewModel().requestTimelineList(timelineNewestFragment.dynamicNo);
    }
}
