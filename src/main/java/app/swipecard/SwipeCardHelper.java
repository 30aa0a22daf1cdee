/*
 * Tracks a stack of card views in a RecyclerView and lets only the current top card receive
 * touches. The attach and detach callbacks keep the cards list in attach order. swipedCount counts
 * the leading cards already swiped away, so the top card is the one at that index.
 * SwipeCardTouchListener writes the drag fields here during a gesture, animateSwipe flings the top
 * card off screen, and the animator callbacks reset the offsets. onGlobalLayout records the view
 * size once and then unregisters itself.
 */
package app.swipecard;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.core.view.d1_2;
import androidx.recyclerview.widget.RecyclerView;

import com.seldenor.ui.swipecard.SwipeCardItemTouchHelper.SwipeType;
import com.seldenor.ui.swipecard.SwipeCardLayoutManager;

import math.LinearFunction;

import java.util.ArrayList;

public final class SwipeCardHelper
    extends RecyclerView.ItemDecoration
    implements RecyclerView.OnChildAttachStateChangeListener,
        Animator.AnimatorListener,
        ViewTreeObserver.OnGlobalLayoutListener {

    public boolean canSwipe;

    public boolean canSwipeLeft;

    public boolean canSwipeRight;

    public SwipeCardLayoutManager layoutManager;

    public RecyclerView recyclerView;

    /**
     * Copied from the RecyclerView in onGlobalLayout and used for the fling distances in
     * animateSwipe.
     */
    public int recyclerWidth;

    public int recyclerHeight;

    /**
     * False until the first layout or an animation end sets it. The touch listener ignores every
     * event while it is false.
     */
    public boolean isReady;

    public int topCardWidth;

    public boolean isDragging;

    /**
     * Set on touch down to whether downY is below halfHeight. It chooses the sign of the card's
     * tilt.
     */
    public boolean isBottomHalf;

    /**
     * The touch-down point in the card's own coordinates, subtracted from each move event.
     */
    public float downX;

    public float downY;

    /**
     * The accumulated drag translation of the top card. It is zeroed when any animation this
     * helper listens to ends or is cancelled.
     */
    public float offsetX;

    public float offsetY;

    /**
     * Half the RecyclerView size. Half of this value, a quarter of the width, is the release
     * distance that counts as a swipe.
     */
    public float halfWidth;

    public float halfHeight;

    public float touchSlop;

    public boolean isDismissing;

    /**
     * The time of the last accepted call to isRapidSwipe, in milliseconds.
     */
    public long lastSwipeTime;

    public View topCard;

    /**
     * Raw list of card Views in attach order. Indices below swipedCount are cards already swiped.
     */
    public ArrayList cards;

    public SwipeCardTouchListener touchListener;

    /**
     * The snap-back animator started by the touch listener. It is cancelled on the next touch
     * down.
     */
    public AnimatorSet animatorSet;

    public int swipedCount;

    /** Used to push a tilted card completely off the screen. */
    public static final float cos45Degrees = (float) Math.cos(Math.toRadians(45.0));

    // Removes a child view from the card stack.
    @Override
    public final void onChildViewDetachedFromWindow(View view) {
        // If the removed card sat before the top index, swipedCount drops by one so
        // cards.get(swipedCount) still names the same top card. For example, with [A,B,C] and
        // count 1 the top card is B; removing A gives count 0, and the top card is still B.
        int itemPosition = this.cards.indexOf(view);
        if (itemPosition != -1) {
            this.cards.remove(itemPosition);
            if (itemPosition < this.getSwipedCount()) {
                swipedCount--;
            }
            updateTopCard();
        }
    }

    // Adds a child view to the card stack.
    @Override
    public final void onChildViewAttachedToWindow(View view) {
        // ArrayList.add always returns true, so every attach appends the view and refreshes the
        // top card.
        if (cards.add(view)) {
            updateTopCard();
        }
    }

    public final int getRemainingCount() {
        return this.cards.size() - this.swipedCount;
    }

    public final int getSwipedCount() {
        // This works out to swipedCount itself: size - (size - swipedCount).
        return this.cards.size() - this.getRemainingCount();
    }

    public final float getStackOffsetX(int position) {
        LinearFunction func =
            new LinearFunction(
                new float[] {0.0F, this.offsetX},
                new float[] {0.0F, this.offsetY});
        // Evaluates b times position plus a, using a LinearFunction built from the current offsetX
        // and offsetY.
        return ((float) func.b * (float) position + (float) func.a);
    }

    /**
     * Strips the touch listener from the old top card and disables it before choosing
     * cards.get(swipedCount), so at most one card listens. Once every card is swiped, topCard
     * keeps its old reference but stays disabled.
     */
    public final void updateTopCard() {
        int swipedCount = this.getSwipedCount();
        if (topCard != null) {
            topCard.setOnTouchListener(null);
            topCard.setEnabled(false);
            topCard.animate().setListener(null);
        }
        if (!this.cards.isEmpty() && swipedCount < this.cards.size()) {
            topCard = (View) this.cards.get(swipedCount);
            topCard.setOnTouchListener(touchListener);
            topCard.setEnabled(true);
        }
    }

    /**
     * Returns true when called within 500 ms of the last accepted call. Only a false result moves
     * lastSwipeTime. For example, after an accepted call at 1000, a call at 1300 returns true, and
     * a call at 1600 returns false and resets the time to 1600.
     */
    public final boolean isRapidSwipe() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - this.lastSwipeTime > 500L) {
            this.lastSwipeTime = currentTime;
            return false;
        } else {
            return true;
        }
    }

    public final void animateSwipe(SwipeType type, long duration) {
        float translationX;
        float translationY;
        // Picks the target by ordinal. Ordinals 0 and 3 move up by the full height, 1 and 4 move
        // left, and 2 and 5 move right; 1 and 2 also shift Y through getStackOffsetX. Any other
        // ordinal stays at the origin.
        switch (type.ordinal()) {
            case 0:
            case 3:
                translationX = 0.0F;
                translationY = -recyclerHeight;
                break;
            case 1:
                // The extra topCardWidth / cos45 - topCardWidth covers the wider footprint of a
                // tilted card. For example, a width of 400 adds about 566 - 400 = 166 beyond the
                // RecyclerView width.
                translationX = -recyclerWidth - (topCardWidth / cos45Degrees - topCardWidth);
                translationY = this.getStackOffsetX(-recyclerWidth);
                break;
            case 2:
                translationX = topCardWidth / cos45Degrees - topCardWidth + recyclerWidth;
                translationY = this.getStackOffsetX(recyclerWidth);
                break;
            case 4:
                translationX = -recyclerWidth - (topCardWidth / cos45Degrees - topCardWidth);
                translationY = 0.0F;
                break;
            case 5:
                translationX = topCardWidth / cos45Degrees - topCardWidth + recyclerWidth;
                translationY = 0.0F;
                break;
            default:
                translationX = 0.0F;
                translationY = 0.0F;
                break;
        }
        // The tilt is 25 degrees, signed by isBottomHalf. Ordinals 1 and 4 flip the sign, and 0
        // and 3 fly without rotating.
        float rotation = isBottomHalf ? 25f : -25f;
        switch (type.ordinal()) {
            case 0:
            case 3:
                rotation = 0.0F;
                break;
            case 1:
            case 4:
                rotation = -rotation;
                break;
            default:
                break;
        }
        // Scale is forced back to 1. The fling's events go to a new d1_2 built with this helper
        // and the swipe type.
        topCard
                .animate()
                .setDuration(duration)
                .setInterpolator(new AccelerateInterpolator())
                .scaleX(1.0f)
                .scaleY(1.0f)
                .translationX(translationX)
                .translationY(translationY)
                .rotation(rotation)
                .setListener(new d1_2(this, type));
    }

    @Override
    public final void onAnimationStart(@NonNull Animator animation) {
    }

    @Override
    public final void onAnimationEnd(@NonNull Animator animation) {
        // Re-enables touch handling and clears the drag state once an animator ends, such as the
        // snap-back set the touch listener registers.
        isReady = true;
        offsetX = 0.0F;
        offsetY = 0.0F;
        downX = 0.0F;
        downY = 0.0F;
    }

    @Override
    public final void onAnimationCancel(@NonNull Animator animation) {
        // Clears the drag state but leaves isReady unchanged.
        offsetX = 0.0F;
        offsetY = 0.0F;
        downX = 0.0F;
        downY = 0.0F;
    }

    @Override
    public final void onAnimationRepeat(@NonNull Animator animation) {
    }

    @Override
    public final void onGlobalLayout() {
        recyclerWidth = recyclerView.getWidth();
        int height = recyclerHeight = recyclerView.getHeight();
        halfWidth = (float) recyclerWidth / 2.0F;
        halfHeight = (float) height / 2.0F;
        updateTopCard();
        // Only when a card remains is its width recorded and the helper marked ready. With no
        // cards, touches stay ignored.
        if (this.getSwipedCount() < this.cards.size()) {
            topCardWidth = topCard.getWidth();
            isReady = true;
            offsetX = 0.0F;
            offsetY = 0.0F;
            downX = 0.0F;
            downY = 0.0F;
        }
        // Unregistering makes this run once, so later layouts do not reset the size or the drag
        // state.
        recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
