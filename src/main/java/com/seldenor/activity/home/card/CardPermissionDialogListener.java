/*
 * Dialog button handler that opens the system details page for this app's package, so the user can
 * change its settings there. It starts that page with request code 200, and the result comes back
 * to CardFragment's onActivityResult.
 */
package com.seldenor.activity.home.card;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public final class CardPermissionDialogListener implements DialogInterface.OnClickListener {
    public final CardFragment fragment;

    public CardPermissionDialogListener(CardFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Open this app's system settings page
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        CardFragment fragment = this.fragment;
        // The data URI has the form package: followed by the host activity's package name;
        // requireActivity throws if the fragment is not attached.
        intent.setData(Uri.parse("package:" + fragment.requireActivity().getPackageName()));
        fragment.startActivityForResult(intent, 200);
    }
}
