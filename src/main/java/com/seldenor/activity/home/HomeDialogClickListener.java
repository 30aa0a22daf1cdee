/*
 * Combines three dialog button actions in one listener, chosen by kind, with first and second
 * holding untyped arguments that each case casts to what it needs. Kinds 0 and 1 dismiss
 * HomeActivity's alertDialog and run the UploadRealPicAction's onDismiss, and kind 0 then opens
 * RealAuthCameraActivity. Any other kind treats the arguments as an h_2 and a Dialog.
 */
package com.seldenor.activity.home;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.compose.ui.draw.h_2;
import com.seldenor.activity.profile.auth.RealAuthCameraActivity;
import androidx.appcompat.app.AlertDialog;

public final class HomeDialogClickListener implements View.OnClickListener {

    /**
     * Its real type depends on kind: a HomeActivity for kinds 0 and 1, an h_2 otherwise. A
     * mismatch throws ClassCastException in onClick.
     */
    public final Object first;

    public final Object second;

    public final int kind;

    @Override
    public final void onClick(View view) {
        HomeActivity activity;
        switch (kind) {

            case 0: {
                activity = (HomeActivity) first;
                UploadRealPicAction action = (UploadRealPicAction) second;
                AlertDialog alertDialog = activity.alertDialog;
                if (alertDialog != null) { alertDialog.dismiss(); }
                // action.onDismiss stores the current time under SHOW_UPLOAD_REAL_PIC_TS, so the
                // prompt's timestamp is updated even though the user goes on to the camera.
                if (action != null) { action.onDismiss(); }
                activity.startActivity(new Intent(activity, RealAuthCameraActivity.class));
                return;
            }

            case 1: {
                activity = (HomeActivity) first;
                UploadRealPicAction action = (UploadRealPicAction) second;
                AlertDialog alertDialog = activity.alertDialog;
                if (alertDialog != null) { alertDialog.dismiss(); }
                if (action != null) { action.onDismiss(); }
                return;
            }

            default: {
                h_2 holder = (h_2) first;
                Dialog dialog = (Dialog) second;
                holder.a.invoke(1);
                // The h_2 callback runs before the dialog is cancelled.
                dialog.cancel();
            }
        }
    }

    public HomeDialogClickListener(int n, Object firstArg, Object secondArg) {
        kind = n;
        first = firstArg;
        second = secondArg;
    }
}
