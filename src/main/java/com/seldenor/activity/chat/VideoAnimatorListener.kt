/*
 * Listens for the end of the upload progress animation and starts sending the video in the
 * activity's lifecycle scope, but only once progress has reached 100.
 */
package com.seldenor.activity.chat

import android.animation.Animator
import android.animation.ValueAnimator
import androidx.lifecycle.lifecycleScope
import com.seldenor.webservice.api.chat.ChatRoomResponseEntity
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

class VideoAnimatorListener(
    val activity: ChatRoomActivity,
    val entityRef: Ref.ObjectRef<ChatRoomResponseEntity.ChatRoomItemEntity>,
) : Animator.AnimatorListener {
    override fun onAnimationCancel(animation: Animator) = Unit

    override fun onAnimationEnd(animation: Animator) {
        // onAnimationEnd also fires after a cancel. A run that stopped short, or one that ended at
        // a lower target such as 86, sends nothing.
        if ((animation as ValueAnimator).animatedValue as Int == 100) {
            activity.lifecycleScope.launch {
                sendVideoAfterAnimation(entityRef, activity)
            }
        }
    }

    override fun onAnimationRepeat(animation: Animator) = Unit

    override fun onAnimationStart(animation: Animator) = Unit
}
