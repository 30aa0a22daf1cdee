/*
 * Click handler with two roles chosen by type. Type 0 belongs to CardFragment: when the fragment
 * is not busy it plays the back icon's Lottie animation and, for a user still marked canBack,
 * has the fragment bring the last card back (hideLikeAnimation). Any other type shows a one-item popup menu anchored on an ImageView for a timeline
 * entry, and the choice is handled by a MenuActionListener built from the adapter and the entry.
 */
package com.seldenor.activity.home.card;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.PopupMenu;

import callbacks.MenuActionListener;

import com.airbnb.lottie.LottieAnimationView;
import com.seldenor.R;
import com.seldenor.webservice.api.dynamic.TimelineItemEntity;
import com.seldenor.webservice.api.lobby.UserSimpleEntity;

import java.io.Serializable;

import timeline.TimelineItemAdapter;

public final class CardItemClickListener implements View.OnClickListener {
    public final int type;
    /**
     * host, target and item change meaning with type: fragment, animation view and user for type
     * 0; anchor image, TimelineItemAdapter and timeline entry otherwise.
     */
    public final Object host;
    public final Object target;
    public final Serializable item;

    public CardItemClickListener(Object obj, Object obj2, Serializable serializable, int type) {
        this.type = type;
        this.host = obj;
        this.target = obj2;
        this.item = serializable;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                {
                    CardFragment fragment = (CardFragment) this.host;
                    LottieAnimationView animationView = (LottieAnimationView) this.target;
                    UserSimpleEntity entity = (UserSimpleEntity) this.item;
                    if (!fragment.isBusy()) {
                        animationView.playAnimation();
                        // The animation plays for every user while the fragment is not busy, but
                        // the last card comes back only while the user still has canBack set.
                        if (entity.getCanBack()) {
                            fragment.hideLikeAnimation(entity);
                        }
                    }
                    return;
                }
            default:
                {
                    View anchor = (ImageView) this.host;
                    TimelineItemAdapter adapter = (TimelineItemAdapter) this.target;
                    TimelineItemEntity entity = (TimelineItemEntity) this.item;
                    PopupMenu popupMenu = new PopupMenu(anchor.getContext(), anchor);
                    popupMenu.getMenu().add(R.string.SeldeNor_string00000056);
                    // The menu choice goes to a MenuActionListener built with 17, the adapter and
                    // the entry.
                    popupMenu.setOnMenuItemClickListener(new MenuActionListener(17, adapter, entity));
                    popupMenu.show();
                    return;
                }
        }
    }
}
