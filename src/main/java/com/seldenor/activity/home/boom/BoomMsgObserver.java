/*
 * Acts on every change of the observed value without reading the value itself: it builds a new
 * BoomMsgFragment$requestBoomMsgTask$1 from its fragment and hands it to c0_2.o with q_2.g of that
 * fragment.
 */
package com.seldenor.activity.home.boom;

import androidx.lifecycle.Observer;
import androidx.lifecycle.q_2;

import kotlinx.coroutines.c0_2;

public final class BoomMsgObserver implements Observer {
    public final BoomMsgFragment fragment;

    public BoomMsgObserver(BoomMsgFragment fragment) {
        this.fragment = fragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        BoomMsgFragment fragment = this.fragment;
        c0_2.o(q_2.g(fragment), null, new BoomMsgFragment$requestBoomMsgTask$1(fragment, null), 3);
    }
}
