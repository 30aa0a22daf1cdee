/*
 * Drives the simulated upload progress of one outgoing video message. The built-in animator starts
 * at 0 to 16 over six seconds. When retrieval finishes, the controller either marks the message as
 * failed with progress -1 or stores the file, pushes toward 86 and continues retrieval on the main
 * thread. A later call to animateProgress with 100 lets VideoAnimatorListener send the message.
 */
package com.seldenor.activity.chat

import android.animation.ValueAnimator
import androidx.lifecycle.lifecycleScope
import anim.ProgressInterpolator
import com.seldenor.webservice.api.chat.ChatRoomResponseEntity
import java.io.File
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

class VideoProgressController(
    @JvmField val entityRef: Ref.ObjectRef<ChatRoomResponseEntity.ChatRoomItemEntity>,
    val activity: ChatRoomActivity,
    val startDate: Date,
) {
    /**
     * Its update and end listeners share entityRef, so every frame writes into the same message
     * entity.
     */
    val animator: ValueAnimator = ValueAnimator.ofInt(0, 16).apply {
        duration = 6000L
        interpolator = ProgressInterpolator()
        addUpdateListener(VideoProgressUpdateListener(activity, entityRef))
        addListener(VideoAnimatorListener(activity, entityRef))
    }

    fun onVideoRetrieverFinished(s: File?) {
        // Fails if there is no cover file, or the result is missing, not a regular file, or empty.
        if (entityRef.element.localVideoCoverFile == null || s == null ||
            !s.exists() || !s.isFile || s.length() == 0L
        ) {
            activity.messageMap[startDate]?.isError = true
            animateProgress(-1)
            activity.refreshMessage(entityRef.element)
        } else {
            entityRef.element.localVideoFile = s
            animateProgress(86)
            activity.lifecycleScope.launch(Dispatchers.Main) {
                finishVideoRetrieval(entityRef, s, this@VideoProgressController, activity, startDate)
            }
        }
    }

    fun animateProgress(i: Int) {
        // A negative target skips animation and marks the progress as -1 at once.
        if (i < 0) {
            animator.cancel()
            entityRef.element.uploadVideoProgress = -1
            activity.refreshMessage(entityRef.element)
        } else {
            animator.cancel()
            // The animator restarts only toward a higher target, so progress never runs backward.
            // An error value of -1 restarts from 0.
            if (entityRef.element.uploadVideoProgress < i) {
                if (entityRef.element.uploadVideoProgress < 0) {
                    entityRef.element.uploadVideoProgress = 0
                }
                animator.setIntValues(
                    entityRef.element.uploadVideoProgress,
                    i
                )
                // Targets above 86 finish in 500 ms, so 86 to 100 takes half a second. Once set,
                // that shorter duration stays on the animator.
                animator.duration = if (i > 86) 500L else animator.duration
                animator.start()
            }
        }
    }
}
