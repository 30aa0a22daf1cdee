/*
 * Handles a click on a gift item: unless disabled, it reports the previous and the newly chosen
 * gift to holder.onItemClick, then stores the new gift as holder.selectedGift.
 */
package app.chat.ui;

import android.view.View;

import com.seldenor.activity.chat.GiftSelectedCallback;
import com.seldenor.webservice.api.profile.GiftItemEntity;

public final class GiftItemClickListener implements View.OnClickListener {

    public final boolean disabled;

    public final GiftAdapter holder;

    public final GiftItemEntity gift;

    public GiftItemClickListener(boolean disabled, GiftAdapter holder, GiftItemEntity gift) {
        this.disabled = disabled;
        this.holder = holder;
        this.gift = gift;
    }

    @Override
    public void onClick(View v) {

        if (this.disabled) return;

        GiftSelectedCallback callback = holder.onItemClick;
        GiftItemEntity luckyGift = holder.selectedGift;

        // Runs before the assignment below so the callback still sees the old selection; clicking
        // the selected gift again passes it as both arguments.
        callback.invoke(luckyGift, gift);

        holder.selectedGift = gift;

    }
}
