package com.seldenor.activity.timeline.viewmodel;

import androidx.lifecycle.i1_2;
import androidx.lifecycle.q0_2;
import androidx.lifecycle.q_2;

import kotlinx.coroutines.c0_2;

public final class TimelineNotificationViewModel extends i1_2 {

    public final q0_2 notificationList = new q0_2();

    public final void requestTimelineNotificationList(String dynamicNo) {
        c0_2.o(q_2.i(this), null, new TimelineNotificationViewModel$requestTimelineNotificationList$1(this, dynamicNo, null), 3);
    }
}
