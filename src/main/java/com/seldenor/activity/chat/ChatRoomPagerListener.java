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
        chatRoomActivity.onGiftPagerIndexSelected(newIndex, oldIndex);
    }

    public final void onPagerCountChanged(int count) {
        ChatRoomActivity activity = this.activity;
        // The count is passed unchanged into the block.
        activity.onGiftPagerCountChanged(count);
    }
}
