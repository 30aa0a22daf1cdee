/*
 * Lays out a swipeable stack of cards in a RecyclerView and relays swipe, drag and rewind events
 * to a SwipeCardHelper, which holds the card list, the current index and the swipe state. The
 * helper must be assigned before the RecyclerView is attached, because onAttachedToWindow
 * registers it as a layout listener, an item decoration and a child-attach listener.
 * onLayoutChildren fills the stack and scales the lower cards. onCardSwiped triggers another
 * layout and, when few items remain, loads the next page. onCardDragged grows the lower cards as
 * the top card moves away.
 */
package com.seldenor.ui.swipecard

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Handler
import android.view.View
import android.view.animation.OvershootInterpolator
import androidx.recyclerview.widget.RecyclerView
import app.swipecard.SwipeCardHelper
import app.swipecard.SwipeCardListener
import com.seldenor.R
import com.seldenor.activity.home.card.CardFragment
import com.seldenor.activity.home.card.CardRemoveTopItemRunnable
import kotlin.math.abs

@Suppress("DEPRECATION")
open class SwipeCardLayoutManager : RecyclerView.LayoutManager(),
    RecyclerView.OnChildAttachStateChangeListener {
    var cardListener: SwipeCardListener? = null
    var helper: SwipeCardHelper? = null
    var scaleStackedCards = false
    /**
     * Set once a next-page load has been requested, and cleared when the item count grows or the
     * adapter changes, so each shortage asks for at most one load.
     */
    var loadRequested = false
    var lastItemCount = 0
    /**
     * Swiped positions at or beyond this count post a runnable that removes the top item; at 0,
     * every swipe does.
     */
    var swipeLimit = 0

    /**
     * Null when no helper is set; otherwise it is whatever the helper currently reports as its top
     * card.
     */
    val topView: View?
        get() = if (helper == null) null else helper!!.topCard

    /**
     * Every card fills the RecyclerView in both directions unless its item view supplies other
     * layout params.
     */
    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        return RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.MATCH_PARENT,
            RecyclerView.LayoutParams.MATCH_PARENT
        )
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        val helper = helper
        // A larger count than last time means a page arrived, so a later swipe may request another
        // one.
        if (itemCount > lastItemCount) loadRequested = false // Always accept new items
        lastItemCount = itemCount
        if (itemCount > 0 && !state.isPreLayout) {

            // Create backing cards
            var topPosition = helper!!.getRemainingCount()
            // Adds cards until topPosition reaches 2. With nothing swiped and nothing remaining,
            // this adds positions 0 and 1 and then stops. It stops early, and refreshes the top
            // card, when the adapter runs out of items.
            while (topPosition < 2) {
                val position = helper.getSwipedCount() + topPosition
                if (position >= itemCount) {
                    // No more cards
                    helper.updateTopCard()
                    break
                }
                val card = recycler.getViewForPosition(position)
                addView(card)
                measureChildWithMargins(card, 0, 0)
                val cardWidth = getDecoratedMeasuredWidth(card)
                val cardHeight = getDecoratedMeasuredHeight(card)
                // Inset the card by its margins. Padding inside the card is determined by the item view.
                val params = card.layoutParams as RecyclerView.LayoutParams
                val leftMargin = params.leftMargin
                val topMargin = params.topMargin
                // The right and bottom edges add the margins back onto the decorated size, so the
                // card sits at the origin inset by its margins.
                layoutDecoratedWithMargins(
                    card, 0, 0,
                    params.rightMargin + (cardWidth + leftMargin),
                    cardHeight + topMargin + params.bottomMargin
                )
                topPosition++
            }

            // Scale down all but the top card
            if (scaleStackedCards) {
                val stack = helper.cards
                val topIndex = helper.getSwipedCount()
                for (i in topIndex until stack.size) {
                    val lowerCard = stack[i] as View
                    // The top card keeps scale 1.0 and each card below shrinks by 0.08, giving
                    // 0.92 and then 0.84. Only the top card animates over 150 ms, so a card
                    // promoted after a swipe grows smoothly instead of jumping.
                    val scale = 1.0f - (i - topIndex) * 0.08f
                    if (i == topIndex) {
                        lowerCard.animate().setDuration(150).scaleY(scale).scaleX(scale).start()
                    } else {
                        lowerCard.scaleX = scale
                        lowerCard.scaleY = scale
                    }
                }
            }
        }
    }

    /**
     * A new adapter starts from an empty stack. Views, paging flags and the helper's touch
     * coordinates, card list and index are all reset so the next layout begins at item 0.
     */
    override fun onAdapterChanged(oldAdapter: RecyclerView.Adapter<*>?, newAdapter: RecyclerView.Adapter<*>?) {
        removeAllViews()
        loadRequested = false
        lastItemCount = 0
        val helper = helper
        if (helper != null) {
            helper.updateTopCard()
            helper.isReady = true
            helper.downX = 0.0f
            helper.downY = 0.0f
            helper.offsetX = 0.0f
            helper.offsetY = 0.0f
            helper.cards.clear()
            helper.swipedCount = 0
        }
    }

    override fun onItemsRemoved(recyclerView: RecyclerView, positionStart: Int, itemCount: Int) {
        if (positionStart >= childCount) return
        removeView(getChildAt(positionStart))
    }

    /**
     * These listeners are attached only when helper is non-null at this moment; a helper assigned
     * later is never registered here.
     */
    override fun onAttachedToWindow(view: RecyclerView) {
        super.onAttachedToWindow(view)
        view.addOnChildAttachStateChangeListener(this)
        if (helper != null) {
            helper!!.recyclerView = view
            view.viewTreeObserver.addOnGlobalLayoutListener(helper!!)
            view.addItemDecoration(helper!!)
            view.addOnChildAttachStateChangeListener(helper!!)
        }
    }

    override fun onDetachedFromWindow(view: RecyclerView, recycler: RecyclerView.Recycler) {
        super.onDetachedFromWindow(view, recycler)
        view.removeOnChildAttachStateChangeListener(this)
        if (helper != null) {
            view.viewTreeObserver.removeOnGlobalLayoutListener(helper!!)
            view.removeItemDecoration(helper!!)
            view.removeOnChildAttachStateChangeListener(helper!!)
        }
    }

    /**
     * Returns true only when a left or right swipe animation was started. The swipe is refused
     * during a rapid swipe, when swiping is disabled overall or in that direction, or when no
     * cards remain. isDismissing is set before the 200 ms animation begins.
     */
    fun trySwipe(swipeType: SwipeCardItemTouchHelper.SwipeType): Boolean {
        if (helper != null) {
            val canSwipe = helper!!.canSwipe
            val canSwipeLeft = helper!!.canSwipeLeft
            val canSwipeRight = helper!!.canSwipeRight
            when (swipeType) {
                SwipeCardItemTouchHelper.SwipeType.SELECT_LEFT -> {
                    if (helper!!.isRapidSwipe() || !canSwipe || !canSwipeLeft || helper!!.getRemainingCount() <= 0) return false
                    helper!!.isDismissing = true
                    helper!!.animateSwipe(SwipeCardItemTouchHelper.SwipeType.SELECT_LEFT, 200)
                    return true
                }
                SwipeCardItemTouchHelper.SwipeType.SELECT_RIGHT -> {
                    if (helper!!.isRapidSwipe() || !canSwipe || !canSwipeRight || helper!!.getRemainingCount() <= 0) return false
                    helper!!.isDismissing = true
                    helper!!.animateSwipe(SwipeCardItemTouchHelper.SwipeType.SELECT_RIGHT, 200)
                    return true
                }
                else -> {}
            }
        }
        return false
    }

    /**
     * Steps the index back by one so the last swiped card becomes the top card again. It then
     * animates scale, translation and rotation back to rest over 400 ms, with an overshoot tension
     * of 1.5. After updateTopCard the top card must be non-null, or the !! throws.
     */
    fun rewind() {
        if (helper != null && !helper!!.isRapidSwipe() && helper!!.getSwipedCount() > 0) {
            helper!!.swipedCount--
            helper!!.updateTopCard()
            // Animate the restored top card back into its resting place
            val card = helper!!.topCard!!
            val scaleX = ObjectAnimator.ofFloat(card, "scaleX", card.scaleX, 1.0f)
            val scaleY = ObjectAnimator.ofFloat(card, "scaleY", card.scaleY, 1.0f)
            val translationX = ObjectAnimator.ofFloat(card, "translationX", card.translationX, 0.0f)
            val translationY = ObjectAnimator.ofFloat(card, "translationY", card.translationY, 0.0f)
            val rotation: Animator = ObjectAnimator.ofFloat(card, "rotation", card.rotation, 0.0f)
            (rotation as ObjectAnimator).addUpdateListener(widgets.AnimationUpdateListener(helper!!, 4))
            val duration = 400L
            val set = AnimatorSet()
            set.setDuration(duration)
            set.addListener(helper!!)
            set.playTogether(scaleX, scaleY, translationX, translationY, rotation)
            set.interpolator = OvershootInterpolator(1.5f)
            set.start()
            if (scaleStackedCards) {
                val stack = helper!!.cards
                val topIndex = helper!!.getSwipedCount()
                // Starts one below the restored top card, so the card directly under it animates
                // to 0.92, the next to 0.84.
                for (i in topIndex + 1 until stack.size) {
                    val lowerCard = stack[i] as View
                    val scale = 1.0f - (i - topIndex) * 0.08f
                    lowerCard.animate().setDuration(150).scaleY(scale).scaleX(scale).start()
                }
            }
        }
    }

    /**
     * cardListener must be a CardFragment: the cast fails for any other type, and the !! calls
     * throw if it is null. requestLayout lets onLayoutChildren refill the stack.
     */
    fun onCardSwiped(position: Int) {
        val listener: CardFragment? = this.cardListener as CardFragment?
        requestLayout()
        if (position + 1 > swipeLimit) {
            Handler().post(CardRemoveTopItemRunnable(listener!!))
        }

        // Subtracts the card just swiped, and uses 0 when there is no helper. With 3 remaining
        // this gives 2, so no empty layout is shown.
        val remainingCount = helper?.getRemainingCount()?.minus(1) ?: 0
        val size = itemCount - 1

        if (remainingCount <= 0) {
            listener!!.showNoDataLayout()
        } else if (size <= 10 && !loadRequested) {
            loadRequested = true
            if (listener!!.nextPageToken != "-1") {
                listener.requestUserListTask()
            }
        }
    }

    fun onCardDragged(dx: Float, dy: Float, view: View?) {
        // A drag of exactly 0 counts as rightward, so the like image is the one used.
        val isRight = dx >= 0

        val swipeLikeDislike = view?.findViewById<View>(
            if (isRight)
                R.id.adapterCardItem_likeImageView
            else
                R.id.adapterCardItem_dislikeImageView
        )

        if (swipeLikeDislike != null) {
            // Alpha grows linearly with horizontal drag: a dx of 0.5 gives alpha 0.4.
            val alpha = abs(dx) * 0.8F
            swipeLikeDislike.alpha = alpha

        }

        if (scaleStackedCards) {
            val absdx = abs(dx)
            val absdy = abs(dy)
            // The larger of the two drag components drives the scaling, so a vertical drag also
            // enlarges the lower cards.
            val distDrag = if (absdx >= absdy) absdx else absdy
            val distImpact = 0.08f
            val y = distImpact * distDrag
            val helper = helper
            if (helper != null) {
                val stack = helper.cards
                if (stack != null && stack.isNotEmpty()) {
                    val topIndex = helper.getSwipedCount()
                    for (i in topIndex + 1 until stack.size) {
                        val lowerCard = stack[i] as View
                        // The lower cards grow toward their resting scale as the drag increases. A
                        // drag of 0.5 adds 0.04, lifting the next card from 0.92 to 0.96.
                        val scale = (1.0f - (i - topIndex) * distImpact) + y
                        if (!java.lang.Float.isNaN(scale)) {
                            lowerCard.scaleY = scale
                            lowerCard.scaleX = scale
                        }
                    }
                }
            }
        }
    }

    override fun onChildViewAttachedToWindow(view: View) {}
    override fun onChildViewDetachedFromWindow(view: View) {
        // Restacks the remaining children so earlier children sit higher. Child 0 gets a
        // translationZ of 10 and child 9 gets 9.
        for (c in 0 until childCount) getChildAt(c)!!.translationZ = 10.0f - c / 9.0f
    }

}
