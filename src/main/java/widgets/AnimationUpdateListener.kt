/*
 * Reacts to each frame of a ValueAnimator in one of two ways, chosen by type. Type 0 rotates a crop
 * view, and any other value treats target as a swipe-card helper. The type must match the class of
 * target, or a cast fails. The first commit's type 1 (SVGAImageView's own frame update, reached only
 * from inside that library) is left out of this build; the README lists it.
 */
package widgets

import android.animation.ValueAnimator
import com.seldenor.activity.photo.crop.CropView
import app.swipecard.SwipeCardHelper

class AnimationUpdateListener(
    val target: Any,
    val type: Int
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (type) {
            ANIM_TYPE_CROP -> {
                val cropView = target as CropView
                // The animator must produce Float values for the crop type, or this cast throws.
                cropView.rotation = animation.animatedValue as Float
                cropView.invalidate()
            }
            else -> {
                val helper = target as SwipeCardHelper
                helper.offsetX = helper.topCard.translationX
                helper.offsetY = helper.topCard.translationY

                // Drag ratios go to the layout manager only while the card is not being dismissed.
                if (!helper.isDismissing) {
                    val manager = helper.layoutManager
                    helper.getSwipedCount()
                    val card = helper.topCard
                    val dx = helper.offsetX
                    val halfW = helper.halfWidth
                    // The ratio is clamped to [-1, 1] at half of halfWidth. For example, with
                    // halfWidth 200 the limit is 100, so dx 50 gives 0.5 and dx -150 gives -1.
                    val ratioX = when {
                        dx <= -(halfW / 2.0f) -> -1.0f
                        dx >= (halfW / 2.0f) -> 1.0f
                        else -> dx / (halfW / 2.0f)
                    }
                    val dy = helper.offsetY
                    val halfH = helper.halfHeight
                    val ratioY = when {
                        dy <= -(halfH / 2.0f) -> -1.0f
                        dy >= (halfH / 2.0f) -> 1.0f
                        else -> dy / (halfH / 2.0f)
                    }
                    manager.onCardDragged(ratioX, ratioY, card)
                }
            }
        }
    }

    companion object {
        private const val ANIM_TYPE_CROP = 0
    }
}
