/*
 * Turns a click on a chat message view into a call on one of the holder's callbacks, chosen by the
 * action code fixed at construction. Most codes call holder.listener with the message, a boolean
 * and a null string, while code 3 calls profilePhotoClickListener with the message alone.
 */
package app.chat.ui;

import android.view.View;

import com.seldenor.webservice.api.chat.ChatRoomResponseEntity;

public final class ChatMessageClickListener implements View.OnClickListener {

    public final ChatRoomResponseEntity.ChatRoomItemEntity message;
    public final ChatMessageAdapter holder;
    public final int action;

    /**
     * Uses action 9, which no case matches, so clicks go through the default video check.
     */
    public ChatMessageClickListener(ChatRoomResponseEntity.ChatRoomItemEntity message,
                                    ChatMessageAdapter holder)
    {
        this.action = 9;
        this.message = message;
        this.holder = holder;
    }

    /**
     * Any action value is accepted; values outside 0 to 8 behave like 9.
     */
    public ChatMessageClickListener(ChatMessageAdapter holder, ChatRoomResponseEntity.ChatRoomItemEntity message, int action) {
        this.action = action;
        this.holder = holder;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        // Codes 0, 1, 2 and 8 pass true, and codes 4 to 7 pass false.
        switch (this.action) {
            case 0: {
                this.holder.listener.invoke(message, true, (String) null);
                break;
            }
            case 1: {
                this.holder.listener.invoke(message, true, (String) null);
                break;
            }
            case 2: {
                this.holder.listener.invoke(message, true, (String) null);
                break;
            }
            case 3: {
                this.holder.profilePhotoClickListener.invoke(message);
                break;
            }
            case 4: {
                this.holder.listener.invoke(message, false, (String) null);
                break;
            }
            case 5: {
                this.holder.listener.invoke(message, false, (String) null);
                break;
            }
            case 6: {
                this.holder.listener.invoke(message, false, (String) null);
                break;
            }
            case 7: {
                this.holder.listener.invoke(message, false, (String) null);
                break;
            }
            case 8: {
                this.holder.listener.invoke(message, true, (String) null);
                break;
            }
            // For example, a message with uploadVideoProgress 40 is ignored, while one with -1 and
            // a non-null videoUrl is passed on with true.
            default: {
                // Only react once the video upload has finished and a URL is present.
                if (message.getUploadVideoProgress() == -1 && message.getVideoUrl() != null) {
                    this.holder.listener.invoke(message, true, (String) null);
                }
            }
        }
    }
}
