/*
 * Acts as a callback object that applies one kind of call event to CallActivity. Each instance is
 * fixed to an actionId when it is built, and invoke casts its untyped payload to the type that
 * branch expects. The branches cover showing errors, handling API failures, joining the RTC
 * channel with a token, renewing the token, and ending with or without a rating screen. Others
 * toggle local video and audio, or apply heartbeat events to the view model, ringtone and video
 * frames. A payload that does not match its id fails the cast and throws.
 */
package com.seldenor.activity.call

import unnamed.ApiResult
import android.content.Intent
import android.view.SurfaceView
import android.widget.FrameLayout
import com.seldenor.data.login.LoginRepository
import com.seldenor.helper.AppNavigationHelper
import com.seldenor.helper.BroadcastReceiverHelper
import com.seldenor.util.extension.setGone
import com.seldenor.util.extension.setInvisible
import com.seldenor.util.extension.setVisible
import com.seldenor.webservice.ErrorType
import com.seldenor.webservice.api.chat.HeartBeatEntity
import io.agora.rtc2.ChannelMediaOptions
import io.agora.rtc2.Constants
import io.agora.rtc2.video.VideoCanvas

/**
 * Implementing (Any?) -> Unit lets an instance be passed wherever a one-argument callback lambda
 * is expected.
 */
class CallActionHandler(val activity: CallActivity, val actionId: Int) : (Any?) -> Unit {
    override fun invoke(data: Any?) {
        when (actionId) {
            0 -> {
                val errorType = data as ErrorType
                activity.handleError(errorType, showSnackBar = true)
            }

            1 -> {
                val result = data as ApiResult<*>
                AppNavigationHelper.handleApiError(activity, result.code, result.message)
                // After the generic error handling, code -103 also sends an explicit
                // ACTION_CALL_SETTING broadcast to BroadcastReceiverHelper and closes the call
                // screen.
                if (result.code == -103) {
                    val intent = Intent(activity, BroadcastReceiverHelper::class.java).apply {
                        action = "ACTION_CALL_SETTING"
                    }
                    activity.sendBroadcast(intent)
                    activity.finish()
                }
            }

            // For callType 1, a local preview surface is built and bound before joining, so the
            // camera shows before the channel connects.
            2 -> {
                var localVideoView: SurfaceView? = null
                val token = data as String?
                if (activity.callType == 1) {
                    localVideoView = SurfaceView(activity)
                    // With a valid email, the local preview goes into the small sub frame.
                    // setZOrderMediaOverlay draws it above the main video surface. Otherwise it
                    // fills the main frame.
                    if (LoginRepository.hasValidEmail()) {
                        // Clearing old children first keeps a repeated join from stacking surfaces
                        // in the frame.
                        if (activity.binding.subVideoFrameLayout.childCount > 0) activity.binding.subVideoFrameLayout.removeAllViews()
                        localVideoView.setZOrderMediaOverlay(true)
                        activity.binding.subVideoFrameLayout.addView(
                            localVideoView,
                            FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.MATCH_PARENT
                            )
                        )
                    } else {
                        if (activity.binding.mainVideoFrameLayout.childCount > 0) activity.binding.mainVideoFrameLayout.removeAllViews()
                        activity.binding.mainVideoFrameLayout.addView(
                            localVideoView,
                            FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.MATCH_PARENT
                            )
                        )
                    }
                    activity.rtcEngine?.startPreview()
                    activity.rtcEngine?.setupLocalVideo(
                        VideoCanvas(
                            localVideoView,
                            VideoCanvas.RENDER_MODE_HIDDEN,
                            Regex("[a-zA-Z]").replace(LoginRepository.initEntity?.userNO!!, "").toInt()
                        )
                    )
                }
                // A null token throws here, before joinChannel is reached.
                token!!
                // The call id doubles as the channel name, and the cast fails if it is null.
                val channelName = activity.viewModel.callId.value as String
                activity.rtcEngine?.let { rtcEngine ->
                    // The uid is the numeric part of the user id
                    val uid = Regex("[a-zA-Z]").replace(LoginRepository.initEntity?.userNO!!, "").toInt()
                    // Joins as a broadcaster in communication mode, publishing camera and
                    // microphone and subscribing to remote audio and video automatically.
                    val options = ChannelMediaOptions().apply {
                        channelProfile = Constants.CHANNEL_PROFILE_COMMUNICATION
                        clientRoleType = Constants.CLIENT_ROLE_BROADCASTER
                        publishCameraTrack = true
                        publishMicrophoneTrack = true
                        autoSubscribeVideo = true
                        autoSubscribeAudio = true
                    }
                    rtcEngine.joinChannel(token, channelName, uid, options)
                }
            }

            3 -> {
                val newToken = data as String?
                activity.rtcEngine?.renewToken(newToken)
            }

            4 -> {
                // True adds CallRatingFragment into fragmentContainer, leaving the activity open.
                // False finishes the activity at once.
                val isShowRating = data as Boolean
                if (isShowRating) {
                    val fragment = CallRatingFragment()
                    val fragmentTransaction = activity.supportFragmentManager.beginTransaction()
                    fragmentTransaction.add(activity.binding.fragmentContainer.id, fragment)
                    fragmentTransaction.commit()
                } else {
                    activity.finish()
                }
            }

            5 -> {
                val isEnabled = data as Boolean
                // The mute flag is the inverse of enabled.
                activity.rtcEngine?.muteLocalVideoStream(!isEnabled)
                // Only with a valid email does the sub frame hold the local preview (see branch
                // 2), so only then does its visibility follow the camera flag.
                if (LoginRepository.hasValidEmail()) {
                    if (isEnabled)
                        activity.binding.subVideoFrameLayout.setVisible()
                    else
                        activity.binding.subVideoFrameLayout.setGone()
                }
            }

            6 -> {
                val isEnabled = data as Boolean
                activity.rtcEngine?.muteLocalAudioStream(!isEnabled)
            }

            7 -> {
                val isEnabled = data as Boolean
                // This branch uses setInvisible where branch 5 uses setGone, and it is gated by
                // hasInitFlag rather than the email check.
                if (LoginRepository.hasInitFlag())
                    if (isEnabled)
                        activity.binding.subVideoFrameLayout.setVisible()
                    else
                        activity.binding.subVideoFrameLayout.setInvisible()
            }

            else -> {
                // Any actionId outside 0 to 7 is treated as a heartbeat. Only events whose task
                // contains "call" are handled, and unknown tasks are ignored.
                val heartBeat = data as HeartBeatEntity
                heartBeat.data
                    ?.events
                    ?.filter { it.task.contains("call") }
                    ?.forEach { event ->
                        when (event.task) {
                            "callStart" -> {
                                // The timing fields are copied into the view model before
                                // startCallTimer runs.
                                activity.viewModel.talkTimeout = event.nextPaySec
                                activity.viewModel.maxRetries = event.nextHeartSec
                                activity.viewModel.waitingTime.value = event.type
                                activity.viewModel.startCallTimer()
                                // The ringtone is nulled after stopping, so a later event's safe
                                // call does nothing.
                                activity.ringtone?.stop()
                                activity.ringtone = null
                                activity.showCallFragment()
                            }

                            "callCatch" -> {
                                val sec = event.agoraToken
                                // The talk timer is seeded and timerRunning set before startTalk
                                // is called.
                                activity.viewModel.talkTimer.value = sec
                                activity.viewModel.timerRunning = true
                                activity.viewModel.startTalk()
                                activity.ringtone?.stop()
                                activity.ringtone = null
                                activity.showCallFragment()
                            }

                            "callPay" -> {
                                val sec = event.agoraToken
                                // A payment event only updates timerSeconds and leaves the call
                                // running.
                                activity.viewModel.timerSeconds.value = sec
                            }

                            "callEnd" -> {
                                activity.ringtone?.stop()
                                activity.ringtone = null

                                // Leaving the channel comes before the video frames are hidden.
                                // isRinging then takes isShowLikePop, and waitingRunning is turned
                                // on.
                                activity.rtcEngine?.leaveChannel()

                                activity.binding.subVideoFrameLayout.setInvisible()
                                activity.binding.mainVideoFrameLayout.setInvisible()

                                activity.viewModel.isRinging.value = event.showLikePop
                                activity.viewModel.waitingRunning = true
                            }

                            else -> {

                            }
                        }
                    }
            }
        }
    }
}
