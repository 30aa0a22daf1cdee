/*
 * Passes pager index and count events to a ChatRoomActivity. Each event is wrapped in a
 * ChatRoomActivity block, launched in the activity's lifecycleScope on Dispatchers.Main.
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
        kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(chatRoomActivity), kotlinx.coroutines.Dispatchers.getMain(), kotlinx.coroutines.CoroutineStart.DEFAULT, new ChatRoomActivity$bindContentView$8$1$1$onPagerIndexSelected$1(chatRoomActivity, newIndex, oldIndex, null));
    }

    public final void onPagerCountChanged(int count) {
        ChatRoomActivity activity = this.activity;
        // The count is passed unchanged into the block.
        kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(activity), kotlinx.coroutines.Dispatchers.getMain(), kotlinx.coroutines.CoroutineStart.DEFAULT, new ChatRoomActivity$bindContentView$8$1$1$onPagerCountChanged$1(activity, count, null));
    }
}
