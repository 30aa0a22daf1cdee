/*
 * Click handler with two roles chosen by type. Type 0 belongs to CardFragment: when the fragment
 * is not busy it plays a Lottie animation and, for a user with a voice clip, asks the fragment to
 * play it. Any other type shows a one-item popup menu anchored on an ImageView for a timeline
 * entry, and the choice is handled by a MenuActionListener built from the adapter and the entry.
 */
package com.seldenor.activity.home.card;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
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
                        // playVoice runs only when hasVoice is set.
                        if (entity.hasVoice) {
                            fragment.playVoice(entity);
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
                    ((MenuBuilder) popupMenu.b).add(R.string.SeldeNor_string00000056);
                    // The menu choice goes to a MenuActionListener built with 17, the adapter and
                    // the entry.
                    popupMenu.e_2 = new MenuActionListener(17, adapter, entity);
                    MenuPopupHelper helper = (MenuPopupHelper) popupMenu.d;
                    // The popup is shown only when helper.b() is false; if helper.e is null at
                    // that point, an IllegalStateException is thrown instead.
                    if (!helper.b()) {
                        if (helper.e == null) {
                            throw new IllegalStateException("MenuPopupHelper cannot be used without an anchor");
                        }
                        helper.d(0, 0, false, false);
                    }
                    return;
                }
        }
    }
}
