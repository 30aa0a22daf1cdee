/*
 * Handles dialog clicks according to an index fixed at construction. Index 0 leaves the dialog
 * open, and any other index dismisses it.
 */
package app.callback;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    public final int buttonIndex;

    public DismissClickListener(int buttonIndex) {
        this.buttonIndex = buttonIndex;
    }

    private final void onDialogChoice(DialogInterface dialogInterface, int i) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The clicked button passed in which is ignored; only the constructor index decides the
        // outcome.
        switch (this.buttonIndex) {
            case 0:
                break;
            default:
                dialog.dismiss();
                break;
        }
    }
}
