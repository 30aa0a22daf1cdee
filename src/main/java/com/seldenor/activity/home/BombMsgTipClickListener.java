/*
 * On click, reads the text typed into the bomb-message dialog's input and passes it, with the
 * HomeActivity and the AttentionMsgTask callback, into a
 * HomeActivity$showAddBombMsgTipDialog$1$1$1. That object is launched in the activity's
 * lifecycle scope. The text is captured at click time, so later edits to the input don't change
 * what was handed over.
 */
package com.seldenor.activity.home;

import android.view.View;
import android.widget.EditText;

import androidx.lifecycle.LifecycleOwnerKt;
import databinding.AlertBombMsgBinding;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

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
        String message = ((EditText) binding.messageInput).getText().toString();
        HomeActivity activity = this.activity;
        BuildersKt.launch

        (LifecycleOwnerKt.getLifecycleScope(activity),
                EmptyCoroutineContext.INSTANCE,

                CoroutineStart.DEFAULT,

                new HomeActivity$showAddBombMsgTipDialog$1$1$1(message, activity, callback, null)
        );
    }

    public BombMsgTipClickListener(AlertBombMsgBinding alertBombMsgBinding, HomeActivity homeActivity, AttentionMsgTask attentionMsgTask) {
        binding = alertBombMsgBinding;
        activity = homeActivity;
        callback = attentionMsgTask;
    }
}
