/*
 * Treats cancelling a dialog, for example by back press or a touch outside, as a dismissal by
 * calling the ActivityPopupTask's onDismiss.
 */
package com.seldenor.activity.home;

import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final ActivityPopupTask dialog;

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        dialog.onDismiss();
    }

    public DialogCancelListener(ActivityPopupTask task) {
        dialog = task;
    }
}
