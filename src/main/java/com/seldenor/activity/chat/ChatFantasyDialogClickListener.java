/*
 * Adapts a ChatDialogCallback to a dialog click listener. Whatever clickType it was built with, a
 * click passes the dialog and the clicked button's int to listener.invoke.
 */
package com.seldenor.activity.chat;

import android.content.DialogInterface;

public final class ChatFantasyDialogClickListener implements DialogInterface.OnClickListener {

    public final ChatDialogCallback listener;

    public final int clickType;

    public ChatFantasyDialogClickListener(ChatDialogCallback chatDialogCallback, int i) {
        clickType = i;

        listener = chatDialogCallback;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int intValue) {

        // Both branches act the same, so clickType does not change what a click does.
        switch (clickType) {
            case 0:

                int zero = ChatFantasyRoomActivity.ZERO;
                listener.invoke(dialogInterface, intValue);

                return;

            default:

                zero = ChatFantasyRoomActivity.ZERO;
                listener.invoke(dialogInterface, intValue);

                return;
        }
    }
}
