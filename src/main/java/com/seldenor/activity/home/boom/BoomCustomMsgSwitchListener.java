/*
 * Passes each change of a compound button's checked state on: the new isChecked value goes into a
 * fresh BoomCustomMsgFragment$bindContentView$2$1$1, which is handed to c0_2.o together with q_2.g
 * of the held fragment.
 */
package com.seldenor.activity.home.boom;

import android.widget.CompoundButton;

import androidx.lifecycle.q_2;

import kotlinx.coroutines.c0_2;

public final class BoomCustomMsgSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final BoomCustomMsgFragment fragment;

    public BoomCustomMsgSwitchListener(BoomCustomMsgFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        c0_2.o(q_2.g(fragment), null, new BoomCustomMsgFragment$bindContentView$2$1$1(isChecked, null), 3);
    }
}
