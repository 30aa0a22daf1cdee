/*
 * On click, reads the text typed into the bomb-message dialog's input and passes it, with the
 * HomeActivity and the AttentionMsgTask callback, to sendBombMessage (BombMessageSender), which
 * runs in the activity's lifecycle scope. The text is captured at click time, so later edits to the input don't change
 * what was handed over.
 */
package com.seldenor.activity.home;

import android.view.View;
import android.widget.EditText;

import dialogbinding.AlertBombMsgBinding;

public final class BombMsgTipClickListener implements View.OnClickListener {

    public final AlertBombMsgBinding binding;

    public final HomeActivity activity;

    public final AttentionMsgTask callback;

    @Override
    public final void onClick(View view) {
        int v;
        v = HomeActivity.DEFAULT_STATE;
        // messageInput is cast to EditText to read its current contents; an empty input gives an
        // empty string.
        String message = ((EditText) binding.getMessageInput()).getText().toString();
        HomeActivity activity = this.activity;
        BombMessageSender.launchSendBombMessage(activity, message, callback);
    }

    public BombMsgTipClickListener(AlertBombMsgBinding alertBombMsgBinding, HomeActivity homeActivity, AttentionMsgTask attentionMsgTask) {
        binding = alertBombMsgBinding;
        activity = homeActivity;
        callback = attentionMsgTask;
    }
}
