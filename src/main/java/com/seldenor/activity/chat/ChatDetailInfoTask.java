/*
 * Runnable that, when run, hands the stored ConstraintLayout to a ChatRoomActivity block. The
 * block is launched in the activity's lifecycleScope with the default context, rather than on
 * Dispatchers.Main as by the other forwarders.
 */
package com.seldenor.activity.chat;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ChatDetailInfoTask implements Runnable {
    public final ChatRoomActivity activity;

    public final ConstraintLayout layout;

    public ChatDetailInfoTask(ChatRoomActivity chatRoomActivity, ConstraintLayout constraintLayout) {
        activity = chatRoomActivity;
        layout = constraintLayout;
    }

    @Override
    public final void run() {
        int i = ChatRoomActivity.DEFAULT_INDEX;
        activity.hideInfoLayout(layout);
    }
}
