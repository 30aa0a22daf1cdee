/*
 * Collects values from a flow and acts on them according to kind. Kind 0 animates the Lottie cover
 * toward a percentage. Any other kind restyles the action button from a boolean state. Kind 0
 * expects a Number and other kinds expect a Boolean, so any other value type fails its cast.
 */
package com.seldenor.activity.chat

import android.animation.ValueAnimator
import android.content.res.ColorStateList
import com.airbnb.lottie.LottieAnimationView
import com.seldenor.R
import com.seldenor.util.extension.getStringRes
import com.google.android.material.button.MaterialButton
import kotlinx.coroutines.flow.FlowCollector

class ChatFantasyStateCollector(
    val activity: ChatFantasyRoomActivity,
    val kind: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // Runs from the cover's current progress to value/100. For example, 40 gives 0.4,
                // and 40.7 also gives 0.4 because it is truncated to an Int first.
                val animator =
                    ValueAnimator.ofFloat(
                        (activity.binding.coverImage as LottieAnimationView).progress,
                        (value as Number).toInt().toFloat() / 100.toFloat()
                    )
                animator.duration = 500L
                animator.addUpdateListener(ProgressAnimatorUpdateListener(activity))
                animator.start()
            }

            else -> {
                // True greys the button, swaps its text and removes the ripple. False restores the
                // yellow tint, the normal text colour and a yellow ripple.
                if (value as Boolean) {
                    (activity.binding.actionText as MaterialButton).apply {
                        backgroundTintList = ColorStateList.valueOf(activity.getColor(R.color.system_grey6))
                        text = getStringRes(R.string.SeldeNor_string00000701)
                        setTextColor(0xFFB1B1B1.toInt())
                        rippleColor = null
                    }
                } else {
                    (activity.binding.actionText as MaterialButton).apply {
                        backgroundTintList = ColorStateList.valueOf(activity.getColor(R.color.system_yellow))
                        text = getStringRes(R.string.SeldeNor_string00000135)
                        setTextColor(activity.getColor(R.color.text_1))
                        rippleColor = ColorStateList.valueOf(activity.getColor(R.color.system_yellow))
                    }
                }
            }
        }
    }
}
