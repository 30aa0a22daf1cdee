/*
 * Runnable that, when run, hands the stored ConstraintLayout to a ChatRoomActivity block. The
 * block goes to c0_2.o with q_2.g of the activity, null and 3, rather than the n_2.a and 2 used by
 * the other forwarders.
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
        kotlinx.coroutines.c0_2.o(androidx.lifecycle.q_2.g(activity), null, new ChatRoomActivity$requestChatDetailInfoTask$2$4$1$1$1(layout, null), 3);
    }
}
