/*
 * Passes a click on an adapter row to the holder's listener. It sends the position and selection
 * flag that were captured when the listener was built.
 */
package com.seldenor.activity.other.adapter;

import android.view.View;

import androidx.compose.foundation.u_2;

import app.ui.common.AdapterItem;

public final class ItemClickListener implements View.OnClickListener {
    public final int mode;
    public final AdapterItem holder;
    public final int position;
    /**
     * Captured at construction, so a changed selection needs a new listener to be reported.
     */
    public final boolean selected;

    public ItemClickListener(AdapterItem holder, int position, boolean selected, int mode) {
        this.mode = mode;
        this.holder = holder;
        this.position = position;
        this.selected = selected;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            default:
                ((kotlin.jvm.functions.Function2) ((ItemViewType) this.holder).listener).invoke(this.position, this.selected);
                break;
            case 0:
                ((u_2) ((ItemViewType) this.holder).listener).invoke(this.position, this.selected);
                break;
        }
    }
}
