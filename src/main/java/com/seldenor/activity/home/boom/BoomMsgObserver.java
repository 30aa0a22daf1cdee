/*
 * Acts on every change of the observed value without reading the value itself: it calls the
 * fragment's requestBoomMsgTask, which launches the request in that fragment's lifecycleScope.
 */
package com.seldenor.activity.home.boom;

import androidx.lifecycle.Observer;


public final class BoomMsgObserver implements Observer {
    public final BoomMsgFragment fragment;

    public BoomMsgObserver(BoomMsgFragment fragment) {
        this.fragment = fragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        BoomMsgFragment fragment = this.fragment;
        fragment.requestBoomMsgTask();
    }
}
