/*
 * One click listener for two targets, chosen by kind: kind 0 requests location permissions for a
 * LobbyLocationFragment, and any other kind cancels a Dialog. The target is typed as
 * View.OnCreateContextMenuListener because both Fragment and Dialog implement that interface.
 */
package com.seldenor.activity.home;

import android.app.Dialog;
import android.view.View;

public final class PermissionClickListener implements View.OnClickListener {

    public final View.OnCreateContextMenuListener target;

    public final int kind;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                LobbyLocationFragment fragment = (LobbyLocationFragment) target;
                String[] permissions = LobbyLocationFragment.LOCATION_PERMISSIONS;
                // The rationale flag is read for the first permission before the request is made,
                // so it reflects the state before this prompt.
                fragment.rationaleDismissed =
                        fragment.shouldShowRequestPermissionRationale(permissions[0]);
                fragment.requestPermissions(permissions, 201);
                return;
            }

            default: {
                ((Dialog) target).cancel();
                return;
            }
        }
    }

    public PermissionClickListener(View.OnCreateContextMenuListener onCreateContextMenuListener, int n) {
        kind = n;
        target = onCreateContextMenuListener;
    }
}
