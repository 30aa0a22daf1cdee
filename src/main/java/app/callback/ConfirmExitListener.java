/*
 * Positive button of two confirm dialogs, chosen by kind: 0, the photo picker's permission-denied
 * dialog, opens this app's system settings page so the user can grant the permission there; 1, the
 * crop screen's discard dialog, closes the crop screen.
 */
package app.callback;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.seldenor.activity.photo.crop.PhotoCropActivity;

public final class ConfirmExitListener implements DialogInterface.OnClickListener {
    public final Object target;
    public final int kind;

    public ConfirmExitListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0: {
                Activity activity = ((PhotoPickerHelper) target).getHostActivity();
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.parse("package:" + activity.getPackageName()));
                activity.startActivity(intent);
                break;
            }
            default:
                ((PhotoCropActivity) target).finish();
                break;
        }
    }
}
