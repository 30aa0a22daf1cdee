/*
 * Turns a long press on a chat message into a holder.listener call that always carries
 * "ACTION_COPY_TXT"; actions 0 and 1 pass false, and every other action passes true.
 */
package app.chat.ui;

import android.view.View;

import com.seldenor.webservice.api.chat.ChatRoomResponseEntity;

public final class ChatMessageLongClickListener implements View.OnLongClickListener {


    public final ChatRoomResponseEntity.ChatRoomItemEntity message;

    public final ChatMessageAdapter holder;

    public final int action;

    public ChatMessageLongClickListener(ChatMessageAdapter holder,
                                        ChatRoomResponseEntity.ChatRoomItemEntity message,
                                        int action) {
        this.action = action;
        this.holder = holder;
        this.message = message;
    }

    @Override
    public boolean onLongClick(View v) {
        switch (this.action) {
            case 0: {
                this.holder.listener.invoke(message, false, "ACTION_COPY_TXT");
                break;
            }
            case 1: {
                this.holder.listener.invoke(message, false, "ACTION_COPY_TXT");
                break;
            }
            default: {
                this.holder.listener.invoke(message, true, "ACTION_COPY_TXT");
            }
        }

        // Returning true marks the long press as consumed, so Android does not go on to treat the
        // same touch as a click.
        return true;
    }
}
