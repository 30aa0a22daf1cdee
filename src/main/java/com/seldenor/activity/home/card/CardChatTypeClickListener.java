/*
 * Click handler for the chat-type buttons on a card item. Each type forwards the card's
 * UserSimpleEntity and adapter position to the adapter's ChatListActionHandler, together with a
 * fixed action value. Type 0 sends 1, type 1 sends 2, type 2 sends 3 and every other type sends 5,
 * so the handler tells the buttons apart only by that value.
 */
package com.seldenor.activity.home.card;

import android.view.View;

import com.seldenor.activity.chat.list.ChatListActionHandler;
import com.seldenor.webservice.api.lobby.UserSimpleEntity;

public final class CardChatTypeClickListener implements View.OnClickListener {
    public final int type;
    public final CardAdapter holder;
    public final UserSimpleEntity entity;
    /**
     * The position is fixed when the listener is created; if items move later, the handler still
     * gets this stored value.
     */
    public final int position;

    public CardChatTypeClickListener(CardAdapter holder, UserSimpleEntity entity, int position, int type) {
        this.type = type;
        this.holder = holder;
        this.entity = entity;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                {
                    ChatListActionHandler handler = this.holder.listener;
                    UserSimpleEntity entity = this.entity;
                    int position = this.position;
                    handler.invoke(entity, Integer.valueOf(position), 1);
                    return;
                }
            case 1:
                {
                    ChatListActionHandler handler = this.holder.listener;
                    UserSimpleEntity entity = this.entity;
                    int position = this.position;
                    handler.invoke(entity, Integer.valueOf(position), 2);
                    return;
                }
            case 2:
                {
                    ChatListActionHandler handler = this.holder.listener;
                    UserSimpleEntity entity = this.entity;
                    int position = this.position;
                    handler.invoke(entity, Integer.valueOf(position), 3);
                    return;
                }
            default:
                {
                    // Every type above 2 lands here and sends 5.
                    ChatListActionHandler handler = this.holder.listener;
                    UserSimpleEntity entity = this.entity;
                    int position = this.position;
                    handler.invoke(entity, Integer.valueOf(position), 5);
                    return;
                }
        }
    }
}
