/*
 * Drives the top card of a swipe stack from touch events and keeps all drag state on the shared
 * SwipeCardHelper. A down event cancels running animations and records the start point. Moves past
 * the touch slop translate and tilt the card and report clamped offsets to the layout manager.
 * Release either flings the card left or right or animates it back to rest. Events are ignored
 * until the helper is ready and its top card is enabled.
 */
package app.swipecard;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import androidx.annotation.NonNull;

import com.seldenor.ui.swipecard.SwipeCardItemTouchHelper.SwipeType;
import com.seldenor.ui.swipecard.SwipeCardLayoutManager;

import widgets.AnimationUpdateListener;

/** Implementation of the {@link View.OnTouchListener}. */
public final class SwipeCardTouchListener implements View.OnTouchListener {

    public final SwipeCardHelper helper;

    public SwipeCardTouchListener(@NonNull SwipeCardHelper helper) {
        this.helper = helper;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        final SwipeCardLayoutManager layoutManager = helper.layoutManager;
        final float touchSlop = helper.touchSlop;
        // helper.topCard is dereferenced here before the null check below, so a top card must
        // already exist. Returning false leaves the event unhandled.
        if (!helper.isReady || !helper.topCard.isEnabled()) {
            return false;
        }
        if (helper.topCard != null && helper.topCard.getParent() != null) {
            // Stops parent views such as the RecyclerView from intercepting later events of this
            // gesture, so they cannot take over the drag.
            helper.topCard.getParent().requestDisallowInterceptTouchEvent(true);
        }
        float xFraction;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Cancel animator
                if (helper.animatorSet != null) {
                    helper.animatorSet.cancel();
                    helper.animatorSet.removeListener(helper);
                }
                // Cancel any running view animation
                helper.topCard.animate().cancel();
                // Setup new touch event
                float downX = event.getX();
                float downY = event.getY();
                helper.downX = downX;
                helper.downY = downY;
                // Offset X and Y
                float offsetX = helper.offsetX;
                // A zero offset is seeded from the card's current translation, so the drag
                // continues from where the card is actually drawn.
                helper.offsetX = (offsetX == 0f) ? helper.topCard.getTranslationX() : offsetX;
                float offsetY = helper.offsetY;
                helper.offsetY = (offsetY == 0f) ? helper.topCard.getTranslationY() : offsetY;
                // Remember which half the touch started in
                helper.isBottomHalf = downY < helper.halfHeight;
                // Not dragging by default
                helper.isDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Get delta X & Y
                float deltaX = event.getX() - helper.downX;
                float deltaY = event.getY() - helper.downY;
                // Calculate distance and update dragging state
                if (helper.isDragging
                        || Math.abs(helper.offsetX + deltaX) > touchSlop
                        || Math.abs(helper.offsetY + deltaY) > touchSlop) {
                    // Start dragging and add offset to translation
                    helper.isDragging = true;
                    helper.topCard.setScaleX(1f);
                    helper.topCard.setScaleY(1f);
                    helper.topCard.setTranslationX(helper.offsetX += deltaX);
                    helper.topCard.setTranslationY(helper.offsetY += deltaY);
                    // Calculate rotation
                    float percent = ((helper.offsetX - 0f) / helper.halfWidth) / 2f;
                    float rotation = percent * 25f;
                    boolean isBottomHalf = helper.isBottomHalf;
                    helper.topCard.setRotation(!isBottomHalf ? -rotation : rotation);
                    // Update swiped card position
                    helper.getSwipedCount();
                    View topCard = helper.topCard;
                    // Fractions are clamped to -1..1 at a quarter of the view size. For example,
                    // halfWidth 500 gives an xLimit of 250, so offsetX 125 yields 0.5 and offsetX
                    // 300 yields 1.
                    float xLimit = helper.halfWidth / 2f;
                    xFraction = helper.offsetX <= -xLimit
                            ? -1f
                            : (helper.offsetX >= xLimit ? 1f : helper.offsetX / xLimit);
                    float yLimit = helper.halfHeight / 2f;
                    float yFraction = helper.offsetY <= -yLimit
                            ? -1f
                            : (helper.offsetY >= yLimit ? 1f : helper.offsetY / yLimit);
                    layoutManager.onCardDragged(xFraction, yFraction, topCard);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            // A cancelled gesture is treated exactly like a release.
            case MotionEvent.ACTION_UP:
                // Stop dragging
                helper.isDragging = false;
                // Verify the swipe
                boolean canSwipe = helper.canSwipe;
                offsetX = helper.offsetX;
                // A swipe needs the offset past a quarter of the width plus both the general and
                // the directional flags. The layout manager is then told the card is fully out to
                // that side.
                if (offsetX <= -(helper.halfWidth / 2f) && canSwipe && helper.canSwipeLeft) {
                    // Drag the card to left
                    helper.animateSwipe(SwipeType.LEFT, 150L);
                    helper.getSwipedCount();
                    layoutManager.onCardDragged(-1f, 0f, helper.topCard);
                } else if (offsetX >= helper.halfWidth / 2f && canSwipe && helper.canSwipeRight) {
                    // Drag the card to right
                    helper.animateSwipe(SwipeType.RIGHT, 150L);
                    helper.getSwipedCount();
                    layoutManager.onCardDragged(1f, 0f, helper.topCard);
                } else {
                    // We are not swiping the card, lets restore the original position
                    ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(
                            helper.topCard,
                            "scaleX",
                            helper.topCard.getScaleX(),
                            1f
                    );
                    ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(
                            helper.topCard,
                            "scaleY",
                            helper.topCard.getScaleY(),
                            1f
                    );
                    ObjectAnimator translationXAnimator = ObjectAnimator.ofFloat(
                            helper.topCard,
                            "translationX",
                            helper.topCard.getTranslationX(),
                            0f
                    );
                    ObjectAnimator translationYAnimator = ObjectAnimator.ofFloat(
                            helper.topCard,
                            "translationY",
                            helper.topCard.getTranslationY(),
                            0f
                    );
                    final ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(
                            helper.topCard,
                            "rotation",
                            helper.topCard.getRotation(),
                            0f
                    );
                    rotationAnimator.addUpdateListener(new AnimationUpdateListener(helper, 2));
                    // Start the animation
                    helper.animatorSet = new AnimatorSet();
                    helper.animatorSet.setDuration(400L);
                    helper.animatorSet.addListener(helper);
                    helper.animatorSet.playTogether(
                            scaleXAnimator,
                            scaleYAnimator,
                            translationXAnimator,
                            translationYAnimator,
                            rotationAnimator
                    );
                    helper.animatorSet.setInterpolator(new OvershootInterpolator(1.5f));
                    helper.animatorSet.start();
                }
                // Return if we dragged the card or not
                return Math.abs(helper.offsetX - 0f) > touchSlop
                        || Math.abs(helper.offsetY - 0f) > touchSlop;
            default:
                break;
        }
        return false;
    }
}
