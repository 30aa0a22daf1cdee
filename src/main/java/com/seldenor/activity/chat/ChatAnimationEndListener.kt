/*
 * When the loading animation ends, it replays clipped to progress 0 through the stored value. All
 * animator listeners, this one included, are removed first, so the replay's end does not call back
 * here.
 */
package com.seldenor.activity.chat

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class ChatAnimationEndListener(private val activity: ChatRoomActivity, private val progress: Float) : AnimatorListenerAdapter() {
  override fun onAnimationEnd(animation: Animator) {
    activity.binding.loadingAnimation.setMinAndMaxProgress(0.0f, this.progress)
    activity.binding.loadingAnimation.removeAllAnimatorListeners()
    activity.binding.loadingAnimation.playAnimation()
  }
}
