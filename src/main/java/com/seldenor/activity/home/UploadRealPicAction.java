/*
 * Real-photo variant of the upload prompt: perform asks the host activity to show its real-auth
 * dialog for this action. onDismiss saves one current time to JsonConfig.uploadRealPicTime and the
 * SHOW_UPLOAD_REAL_PIC_TS preference, then runs HomeAction's dismissal step.
 */
package com.seldenor.activity.home;

import config.JsonConfig;
import utils.AppUtils;

public final class UploadRealPicAction
        extends HomeAction {
    public final HomeActivity hostActivity;

    @Override
    public final void onDismiss() {
        // remember when this prompt was last shown
        AppUtils.putLongPreference("SHOW_UPLOAD_REAL_PIC_TS", JsonConfig.uploadRealPicTime =
        System.currentTimeMillis());
        super.onDismiss();
    }

    @Override
    public final void perform() {
        this.hostActivity.showRealAuthDialog(this);
    }

    public UploadRealPicAction(HomeActivity homeActivity) {
        super(homeActivity);
        hostActivity = homeActivity;
    }
}
