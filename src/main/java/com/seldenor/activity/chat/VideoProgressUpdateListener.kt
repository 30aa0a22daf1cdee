/*
 * Copies each integer frame from a ValueAnimator into the shared message entity's upload progress,
 * then asks the chat room to redraw that message.
 */
package com.seldenor.activity.chat

import android.animation.ValueAnimator
import com.seldenor.webservice.api.chat.ChatRoomResponseEntity
import kotlin.jvm.internal.Ref

class VideoProgressUpdateListener(
    val activity: ChatRoomActivity,
    val entityRef: Ref.ObjectRef<ChatRoomResponseEntity.ChatRoomItemEntity>,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        entityRef.element.uploadVideoProgress = animation.animatedValue as Int
        activity.refreshMessage(entityRef.element)
    }
}
