/*
 * On each animator frame, the animated float sets the cover Lottie animation's progress and
 * appears in the title as a whole percentage. For example, 0.456 shows as 45 because toInt
 * truncates.
 */
package com.seldenor.activity.chat

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import com.airbnb.lottie.LottieAnimationView

class ProgressAnimatorUpdateListener(private val activity: ChatFantasyRoomActivity) : ValueAnimator.AnimatorUpdateListener {

  @SuppressLint("SetTextI18n")
  override fun onAnimationUpdate(it: ValueAnimator) {
    (this.activity.binding.coverImage as LottieAnimationView).progress = it.animatedValue as Float
    this.activity.binding.titleText.text = ((it.animatedValue as Float) * 100).toInt().toString()
  }
}
