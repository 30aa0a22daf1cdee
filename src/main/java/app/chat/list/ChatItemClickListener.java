/*
 * Forwards a click on a chat list row to the delegate's listener. It reports the row's item and
 * position along with an action string that depends on which view the listener was built for.
 */
package app.chat.list;

import android.view.View;

import androidx.annotation.NonNull;

import com.seldenor.activity.chat.list.ChatListActionHandler;

public final class ChatItemClickListener implements View.OnClickListener {

    public final int type;

    public final ChatListItemDelegate adapter;

    public final ChatItem item;

    public final int position;

    public ChatItemClickListener(
            @NonNull ChatListItemDelegate adapter,
            @NonNull ChatItem item,
            int position,
            int type
    ) {
        this.type = type;
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // Type 0 reports an item click. Every other value, negatives included, reports a photo
        // click.
        switch (type) {
            case 0:
                adapter.listener.invoke(item, position, "ACTION_CLICK_ITEM");
                break;
            default:
                adapter.listener.invoke(item, position, "ACTION_CLICK_PHOTO");
                break;
        }
    }
}
