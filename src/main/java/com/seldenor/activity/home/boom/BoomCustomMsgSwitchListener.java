/*
 * Passes each change of a compound button's checked state on: the new isChecked value goes into a
 * fresh BoomCustomMsgFragment$bindContentView$2$1$1, which is launched in the lifecycleScope
 * of the held fragment.
 */
package com.seldenor.activity.home.boom;

import android.widget.CompoundButton;



public final class BoomCustomMsgSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final BoomCustomMsgFragment fragment;

    public BoomCustomMsgSwitchListener(BoomCustomMsgFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        AttentionMsgStatusTaskKt.launchAttentionMsgStatusTask(fragment, isChecked);
    }
}
