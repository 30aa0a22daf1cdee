/*
 * Passes a compound button's new checked state to a Kotlin function, dropping the button argument.
 */
package com.seldenor.activity.other;

import android.widget.CompoundButton;

import kotlin.jvm.functions.Function1;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    public final Function1 callback;

    public CheckedChangeListener(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // The boolean is boxed for invoke, and whatever the callback returns is ignored.
        this.callback.invoke(checked);
    }
}
