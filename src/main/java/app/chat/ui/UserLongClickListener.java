/*
 * Turns a long press on a message into a holder.listener call with the message,
 * holder.profile and "ACTION_COPY_TXT"; action 0 passes true, and every other action passes false.
 */
package app.chat.ui;

import android.view.View;

import com.seldenor.webservice.api.chat.ChatRoomResponseEntity;

public final class UserLongClickListener implements View.OnLongClickListener {

    public final int action;

    public final ChatMessageAdapter2 holder;

    public final ChatRoomResponseEntity.ChatRoomItemEntity message;

    public UserLongClickListener(ChatMessageAdapter2 holder,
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
                // holder.profile is read at press time, not when the listener is built.
                this.holder.listener.invoke(message, this.holder.profile, true, "ACTION_COPY_TXT");
                break;
            }
            case 1: {
                this.holder.listener.invoke(message, this.holder.profile, false, "ACTION_COPY_TXT");
                break;
            }
            default: {
                this.holder.listener.invoke(message, this.holder.profile, false, "ACTION_COPY_TXT");
            }
        }

        // Returning true consumes the long press, so no click follows it.
        return true;
    }
}
