/*
 * Opens the system app-details settings screen for this app's package; the result comes back to
 * the fragment under request code 200.
 */
package com.seldenor.activity.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public final class AppSettingsClickListener implements DialogInterface.OnClickListener {

    public final LobbyLocationFragment fragment;

    @Override
    public final void onClick(DialogInterface dialogInterface, int index) {
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        // The data URI has the form package:<name>, which tells the settings screen which app to
        // show.
        intent.setData(Uri.parse("package:" + fragment.requireActivity().getPackageName()));
        fragment.startActivityForResult(intent, 200);
    }

    public AppSettingsClickListener(LobbyLocationFragment fragment) {
        this.fragment = fragment;
    }
}
