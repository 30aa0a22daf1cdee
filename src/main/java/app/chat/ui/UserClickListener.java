/*
 * Routes a click on a message to one of the holder's callbacks based on the action code given at
 * construction. Code 0 calls profilePhotoClickListener with the message and holder.profile; every
 * other code calls listener with the message, holder.profile, a boolean and an optional
 * action string. The boolean is false for codes 1 to 6 and true for 7 and up, and the string is
 * "ACTION_PLAY_GIFT" for 5 and 11, "ACTION_SHOW_GIFT_LIST" for 6 and 12, and null otherwise.
 */
package app.chat.ui;

import android.view.View;

import com.seldenor.webservice.api.chat.ChatRoomResponseEntity;

public final class UserClickListener implements View.OnClickListener {

    public final ChatRoomResponseEntity.ChatRoomItemEntity message;
    public final ChatMessageAdapter2 holder;
    public final int action;

    /**
     * Defaults to action 8, the video case, so clicks pass through only once an upload has
     * finished.
     */
    public UserClickListener(ChatRoomResponseEntity.ChatRoomItemEntity message,
                         ChatMessageAdapter2 holder)
    {
        this.action = 8;
        this.message = message;
        this.holder = holder;
    }

    /**
     * Takes the holder first, the reverse of the two-argument form.
     */
    public UserClickListener(ChatMessageAdapter2 holder, ChatRoomResponseEntity.ChatRoomItemEntity message, int action) {
        this.action = action;
        this.holder = holder;
        this.message = message;
    }

    @Override
    public void onClick(final View v) {
        switch (this.action) {
            case 0: {
                // holder.profile is read when the click happens, so the value current at that
                // moment is passed.
                this.holder.profilePhotoClickListener.invoke(message, this.holder.profile);
                break;
            }
            case 1: {
                this.holder.listener.invoke(message, this.holder.profile, false, (String) null);
                break;
            }
            case 2: {
                this.holder.listener.invoke(message, this.holder.profile, false, (String) null);
                break;
            }
            case 3: {
                this.holder.listener.invoke(message, this.holder.profile, false, (String) null);
                break;
            }
            case 4: {
                this.holder.listener.invoke(message, this.holder.profile, false, (String) null);
                break;
            }
            case 5: {
                this.holder.listener.invoke(message, this.holder.profile, false, "ACTION_PLAY_GIFT");
                break;
            }
            case 6: {
                this.holder.listener.invoke(message, this.holder.profile, false, "ACTION_SHOW_GIFT_LIST");
                break;
            }
            case 7: {
                this.holder.listener.invoke(message, this.holder.profile, true, (String) null);
                break;
            }
            // A message still uploading, for example with uploadVideoProgress 55, or one with a
            // null videoUrl, produces no callback at all.
            case 8: {
                // Only react once the video upload has finished and a URL is present.
                if (message.getUploadVideoProgress() == -1 && message.getVideoUrl() != null) {
                    this.holder.listener.invoke(message, this.holder.profile, true, (String) null);
                }
                break;
            }
            case 9: {
                this.holder.listener.invoke(message, this.holder.profile, true, (String) null);
                break;
            }
            case 10: {
                this.holder.listener.invoke(message, this.holder.profile, true, (String) null);
                break;
            }
            case 11: {
                this.holder.listener.invoke(message, this.holder.profile, true, "ACTION_PLAY_GIFT");
                break;
            }
            case 12: {
                this.holder.listener.invoke(message, this.holder.profile, true, "ACTION_SHOW_GIFT_LIST");
                break;
            }
            // Codes above 12, and negative codes, behave like 7, 9 and 10.
            default: {
                this.holder.listener.invoke(message, this.holder.profile, true, (String) null);
            }
        }
    }
}
