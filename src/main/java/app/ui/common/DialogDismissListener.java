/*
 * Dismiss listener that calls dismiss on the same dialog that reports the dismissal.
 */
package app.ui.common;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    @Override
    public final void onDismiss(DialogInterface dialog) {
        dialog.dismiss();
    }
}
