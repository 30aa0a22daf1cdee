/*
 * Ends a card's swipe animation: counts the card as swiped, hands the layout manager the swiped
 * position and tells the card screen to like (right) or pass (left) the user at that position.
 */
package androidx.core.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.swipecard.SwipeCardHelper;
import com.seldenor.activity.home.card.CardFragment;
import com.seldenor.ui.swipecard.SwipeCardItemTouchHelper.SwipeType;
import com.seldenor.ui.swipecard.SwipeCardLayoutManager;

public final class d1_2 extends AnimatorListenerAdapter {
    public final SwipeCardHelper helper;
    public final SwipeType type;

    public d1_2(SwipeCardHelper helper, SwipeType type) {
        this.helper = helper;
        this.type = type;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        SwipeCardHelper helper = this.helper;
        helper.topCard.animate().setListener(null);
        helper.isDismissing = false;
        int position = helper.getSwipedCount();
        helper.swipedCount++;
        helper.updateTopCard();
        SwipeCardLayoutManager layoutManager = helper.layoutManager;
        CardFragment fragment = (CardFragment) layoutManager.getCardListener();
        layoutManager.onCardSwiped(position);
        if (fragment == null) return;
        switch (type) {
            case LEFT:
            case SELECT_LEFT:
                fragment.requestDislikeTask(position);
                break;
            case RIGHT:
            case SELECT_RIGHT:
                fragment.requestLikeTask(position);
                break;
            default:
                break;
        }
    }
}
