/*
 * Starts the notification-list request as a coroutine in the ViewModel's scope, passing dynamicNo
 * through to it.
 */
package com.seldenor.activity.timeline.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class TimelineNotificationViewModel extends ViewModel {

    public final MutableLiveData notificationList = new MutableLiveData();

    public final void requestTimelineNotificationList(String dynamicNo) {
        // Each call launches a new coroutine with no check for one already running; all of them
        // are cancelled when the ViewModel is cleared.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new TimelineNotificationViewModel$requestTimelineNotificationList$1(this, dynamicNo, null));
    }
}
