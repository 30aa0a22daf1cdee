/*
 * Handles clicks for PostActivity, and the mode fixed at construction picks the action. Mode 0
 * shows the provision tip and mode 1 closes the activity. Any other mode opens a two-item list
 * dialog, and the choice made there goes to PostImageDialogListener.
 */
package com.seldenor.activity.timeline;

import android.view.View;

import com.seldenor.R;
import com.seldenor.util.extension.UtilsKt;

import dialog.AlertDialogBuilder;
public final class PostActivityClickListener implements View.OnClickListener {

    public final PostActivity activity;

    public final int mode;

    public PostActivityClickListener(PostActivity postActivity, int mode) {
        this.mode = mode;
        this.activity = postActivity;
    }

    @Override
    public final void onClick(View view) {
        final PostActivity postActivity = this.activity;
        switch (this.mode) {
            case 0: {
                postActivity.showProvisionTip();
                return;
            }
            case 1: {
                postActivity.finish();
                return;
            }
            default: {
                // Both item labels are read from string resources, and their order here decides
                // which index PostImageDialogListener receives.
                String[] strArr = {UtilsKt.getStringRes(R.string.SeldeNor_string00000091), UtilsKt.getStringRes(R.string.SeldeNor_string00000092)};
                AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(postActivity);
                alertDialogBuilder.setItems((CharSequence[]) strArr, new PostImageDialogListener(postActivity));
                alertDialogBuilder.show();
                return;
            }
        }
    }
}
