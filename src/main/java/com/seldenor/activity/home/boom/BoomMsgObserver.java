/*
 * Acts on every change of the observed value without reading the value itself: it builds a new
 * BoomMsgFragment$requestBoomMsgTask$1 from its fragment and launches it in that fragment's
 * lifecycleScope.
 */
package com.seldenor.activity.home.boom;

import androidx.lifecycle.Observer;
import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class BoomMsgObserver implements Observer {
    public final BoomMsgFragment fragment;

    public BoomMsgObserver(BoomMsgFragment fragment) {
        this.fragment = fragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        BoomMsgFragment fragment = this.fragment;
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BoomMsgFragment$requestBoomMsgTask$1(fragment, null));
    }
}
