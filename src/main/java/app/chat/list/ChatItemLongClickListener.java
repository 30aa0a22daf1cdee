/*
 * Forwards a long press on a chat list row to the delegate's listener as an item long-click
 * action, passing the row's item and position.
 */
package app.chat.list;

import android.view.View;

import androidx.annotation.NonNull;

import com.seldenor.activity.chat.list.ChatListActionHandler;

public final class ChatItemLongClickListener implements View.OnLongClickListener {

    public final ChatListItemDelegate adapter;

    public final ChatItem item;

    public final int position;

    public ChatItemLongClickListener(
            @NonNull ChatListItemDelegate adapter,
            @NonNull ChatItem item,
            int position
    ) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View v) {
        ChatListActionHandler listener = adapter.listener;
        listener.invoke(item, position, "ACTION_LONG_CLICK_ITEM");
        // Returning true consumes the long press, so the view does not also perform a regular
        // click for the same gesture.
        return true;
    }
}
