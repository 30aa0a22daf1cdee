/*
 * Passes pager index and count events to a ChatRoomActivity. Each event is wrapped in a
 * ChatRoomActivity block, which goes to c0_2.o together with q_2.g of the activity and n_2.a.
 */
package com.seldenor.activity.chat;

public final class ChatRoomPagerListener {
    public final ChatRoomActivity activity;

    public ChatRoomPagerListener(ChatRoomActivity chatRoomActivity) {
        activity = chatRoomActivity;
    }

    public final void onPagerIndexSelected(int oldIndex, int newIndex) {
        ChatRoomActivity chatRoomActivity = activity;

        // The block takes newIndex before oldIndex, the reverse of this method's parameter order.
        kotlinx.coroutines.c0_2.o(androidx.lifecycle.q_2.g(chatRoomActivity), kotlinx.coroutines.internal.n_2.a, new ChatRoomActivity$bindContentView$8$1$1$onPagerIndexSelected$1(chatRoomActivity, newIndex, oldIndex, null), 2);
    }

    public final void onPagerCountChanged(int count) {
        ChatRoomActivity activity = this.activity;
        // The count is passed unchanged into the block.
        kotlinx.coroutines.c0_2.o(androidx.lifecycle.q_2.g(activity), kotlinx.coroutines.internal.n_2.a, new ChatRoomActivity$bindContentView$8$1$1$onPagerCountChanged$1(activity, count, null), 2);
    }
}
