/*
 * Handles clicks on the card swipe buttons of CardFragment. When the fragment is not busy, it
 * plays the given Lottie animation, removes the click listener from that animation view, and asks
 * the layout manager to swipe the top card. Types 0 and 2 swipe SELECT_LEFT, while type 1 and any
 * other value swipe SELECT_RIGHT; within each pair the code is the same.
 */
package com.seldenor.activity.home.card;

import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.seldenor.ui.swipecard.SwipeCardItemTouchHelper;
import com.seldenor.ui.swipecard.SwipeCardLayoutManager;

public final class CardSwipeButtonListener implements View.OnClickListener {
    /**
     * 0 and 2 mean a left swipe; 1 and every other value mean a right swipe.
     */
    public final int type;
    public final CardFragment fragment;
    /**
     * The animation view that plays on click; its listener is cleared, not that of the view passed
     * to onClick.
     */
    public final LottieAnimationView view;

    public CardSwipeButtonListener(CardFragment cardFragment, LottieAnimationView lottieAnimationView, int type) {
        this.type = type;
        this.fragment = cardFragment;
        this.view = lottieAnimationView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                {
                    CardFragment fragment = this.fragment;
                    // isBusy gates the whole action, so a tap while busy leaves the animation, the
                    // listener and the card untouched.
                    if (!fragment.isBusy()) {
                        LottieAnimationView animationView = this.view;
                        animationView.playAnimation();
                        // Clearing the listener makes further taps do nothing, so queued repeat
                        // swipes can't happen; the button works again only if a listener is set on
                        // it later.
                        animationView.setOnClickListener(null);
                        SwipeCardLayoutManager layoutManager = fragment.getCardLayoutManager();
                        // With no layout manager the animation still plays and the listener is
                        // still cleared, but no card moves.
                        if (layoutManager != null) {
                            layoutManager.trySwipe(SwipeCardItemTouchHelper.SwipeType.SELECT_LEFT);
                        }
                    }
                    return;
                }
            case 1:
                {
                    CardFragment fragment = this.fragment;
                    if (!fragment.isBusy()) {
                        LottieAnimationView animationView = this.view;
                        animationView.playAnimation();
                        animationView.setOnClickListener(null);
                        SwipeCardLayoutManager layoutManager = fragment.getCardLayoutManager();
                        if (layoutManager != null) {
                            layoutManager.trySwipe(SwipeCardItemTouchHelper.SwipeType.SELECT_RIGHT);
                        }
                    }
                    return;
                }
            case 2:
                {
                    CardFragment fragment = this.fragment;
                    // Same steps as type 0, also swiping left.
                    if (!fragment.isBusy()) {
                        LottieAnimationView animationView = this.view;
                        animationView.playAnimation();
                        animationView.setOnClickListener(null);
                        SwipeCardLayoutManager layoutManager = fragment.getCardLayoutManager();
                        if (layoutManager != null) {
                            layoutManager.trySwipe(SwipeCardItemTouchHelper.SwipeType.SELECT_LEFT);
                        }
                    }
                    return;
                }
            default:
                {
                    CardFragment fragment = this.fragment;
                    // Every type other than 0, 1 and 2 lands here and swipes right, just as type 1
                    // does.
                    if (!fragment.isBusy()) {
                        LottieAnimationView animationView = this.view;
                        animationView.playAnimation();
                        animationView.setOnClickListener(null);
                        SwipeCardLayoutManager layoutManager = fragment.getCardLayoutManager();
                        if (layoutManager != null) {
                            layoutManager.trySwipe(SwipeCardItemTouchHelper.SwipeType.SELECT_RIGHT);
                        }
                    }
                    return;
                }
        }
    }
}
