/*
 * Picture-upload prompt: perform builds an a_2 with a message string and three listeners, and
 * onDismiss records the dismissal time before the shared HomeAction dismissal step.
 */
package com.seldenor.activity.home;

import androidx.compose.ui.graphics.layer.a_2;
import config.JsonConfig;
import utils.AppUtils;
import com.seldenor.R;
import com.seldenor.util.extension.UtilsKt;

public final class UploadPicAction extends HomeAction {

    public final HomeActivity hostActivity;

    @Override
    public final void onDismiss() {
        // remember when this prompt was last shown
        AppUtils.putLongPreference("SHOW_UPLOAD_PIC_TS", JsonConfig.uploadPicTime =
        System.currentTimeMillis());
        super.onDismiss();
    }

    @Override
    public final void perform() {
        String message = UtilsKt.getStringRes(R.string.SeldeNor_string00000229);
        HomeActivity homeActivity = this.hostActivity;
        // DismissClickListener gets 0 here and 1 below; the two instances differ only by that
        // number.
        DismissClickListener dismissListener = new DismissClickListener(UploadPicAction.this, 0);
        new a_2(homeActivity, null, message, 0, null, null, null,


                new HomeCallbackWrapper(1, homeActivity, this), dismissListener,

                new DismissClickListener(UploadPicAction.this, 1), 18426);
    }

    public UploadPicAction(HomeActivity homeActivity) {
        super(homeActivity);
        hostActivity = homeActivity;
    }
}
