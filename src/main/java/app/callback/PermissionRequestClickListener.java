/*
 * Handles a dialog click by requesting the stored permissions with the stored request code, but
 * only for the positive button. The request goes through the helper's host when one is set, and
 * otherwise through ActivityCompat using the helper's activity.
 */
package app.callback;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import androidx.core.app.ActivityCompat;

public final class PermissionRequestClickListener implements DialogInterface.OnClickListener {
    public final PhotoPickerHelper host;
    public final String[] permissions;
    public final int requestCode;

    public PermissionRequestClickListener(PhotoPickerHelper host, String[] permissions, int requestCode) {
        this.host = host;
        this.permissions = permissions;
        this.requestCode = requestCode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // -1 is DialogInterface.BUTTON_POSITIVE, so negative and neutral clicks do nothing.
        if (which == -1) {
            Fragment permissionHost = this.host.host;
            int requestCode = this.requestCode;
            String[] permissions = this.permissions;
            // The host is read at click time, so a host set or cleared after this listener was
            // built still decides the route.
            if (permissionHost != null) {
                permissionHost.requestPermissions(permissions, requestCode);
            } else {
                ActivityCompat.requestPermissions(this.host.activity, permissions, requestCode);
            }
        }
    }
}
