/*
 * Adapts a ChatRoomDialogHandler to a dialog click listener. Any click passes the dialog and the
 * clicked button's int to listener.invoke, whatever clickType was given.
 */
package com.seldenor.activity.chat;

import android.content.DialogInterface;

public final class ChatRoomDialogClickListener implements DialogInterface.OnClickListener {

    public final ChatRoomDialogHandler listener;

    public final int clickType;

    public ChatRoomDialogClickListener(ChatRoomDialogHandler chatRoomDialogHandler, int i) {
        clickType = i;

        listener = chatRoomDialogHandler;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int intValue) {

        // Both branches do the same work, so clickType has no effect on the outcome.
        switch (clickType) {
            case 0:

                int zero = ChatRoomActivity.DEFAULT_INDEX;
                listener.invoke(dialogInterface, intValue);

                return;

            default:

                zero = ChatRoomActivity.DEFAULT_INDEX;
                listener.invoke(dialogInterface, intValue);

                return;
        }
    }
}
