/*
 * The blocks that CallAgoraEventHandler launches on the main thread for the Agora engine's
 * callbacks, under the names the Java handler builds them by: the other user's first video frame,
 * their microphone or camera switched, and their leaving the channel.
 */
package com.seldenor.activity.call

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class `CallActivity$initAgora$1$onFirstRemoteVideoDecoded$1`(
    val uid: Int,
    val activity: CallActivity,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = activity.showRemoteVideo(uid)
}

/** The other user's microphone. */
class `CallActivity$initAgora$1$onUserMuteAudio$1`(
    val activity: CallActivity,
    val muted: Boolean,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.viewModel.isSpeakerOn.value = !muted
    }
}

/** The other user's camera: CallFragment's cover and the small video frame follow it. */
class `CallActivity$initAgora$1$onUserMuteVideo$1`(
    val activity: CallActivity,
    val muted: Boolean,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.viewModel.backgroundPhoto.value = !muted
    }
}

/** The other user left the channel: the call is ended on the server, which then offers the rating. */
class `CallActivity$initAgora$1$onUserOffline$1`(
    val reason: Int,
    val activity: CallActivity,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = activity.viewModel.hangUp()
}
