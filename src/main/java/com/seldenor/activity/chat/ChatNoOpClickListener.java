/*
 * Click listener whose onClick, for every type, only reads a static value of ChatRoomActivity or
 * RegisterActivity and changes nothing.
 */
package com.seldenor.activity.chat;

import android.view.View;

import com.seldenor.activity.login.RegisterActivity;

public final class ChatNoOpClickListener implements View.OnClickListener {
    public final int type;

    public ChatNoOpClickListener(int i) {
        type = i;
    }

    private final void onNoOpClick(View view) {}

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:

                int zero = ChatRoomActivity.DEFAULT_INDEX;
                break;

            case 1:

                break;

            default:

                int state = RegisterActivity.stateDefault;
        }
    }
}
