/*
 * Gives a dialog a cancel listener whose onCancel returns at once, so cancelling just closes the
 * dialog.
 */
package com.seldenor.activity.home;

import android.content.DialogInterface;

public final class NoOpCancelListener implements DialogInterface.OnCancelListener {

    // cancelling needs no extra handling
    @Override
    public final void onCancel(DialogInterface dialogInterface) {
    }
}
