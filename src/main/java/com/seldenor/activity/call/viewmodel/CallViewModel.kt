/*
 * Holds a call screen's state as LiveData for observers, plus plain settings and timer properties.
 * Each action method launches a coroutine in viewModelScope that runs its matching request or
 * timer extension on this view model, so those functions share all of this state. hangUp needs
 * callId, which applyCallingCheck sets from a CallingCheck response, so a hang-up before that
 * response does nothing.
 */
package com.seldenor.activity.call.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.seldenor.data.login.LoginRepository
import com.seldenor.webservice.ErrorType
import com.seldenor.webservice.api.call.CallingCheckEntity
import unnamed.ApiResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CallViewModel : ViewModel() {
    // UI
    val userName = MutableLiveData<String>()
    val avatarUrl = MutableLiveData<String>()
    val userId = MutableLiveData<String>()
    val callStatus = MutableLiveData<Int>()
    val likeCount = MutableLiveData<Boolean>()
    val waitingTime = MutableLiveData<Int>()
    val callId = MutableLiveData<String>()
    val talkTimer = MutableLiveData<String>()
    val timerSeconds = MutableLiveData<String>()
    /**
     * Login state is read once, at construction, and is not refreshed here afterwards.
     */
    val needLogin = MutableLiveData<Boolean>(!LoginRepository.hasValidEmail())
    val callPending = MutableLiveData<Boolean>()
    val isCalling = MutableLiveData<Boolean>(true)

    // Flag
    val isConnected = MutableLiveData<Boolean>()
    val isMuted = MutableLiveData<Int>()
    val isSpeakerOn = MutableLiveData<Boolean>()
    val isRinging = MutableLiveData<Boolean>()
    val isCallEnded = MutableLiveData<String>()
    val isCallAccepted = MutableLiveData<Boolean>()
    val isTalkStarted = MutableLiveData<String>()
    val isCaller = MutableLiveData<Boolean>()
    val isBusy = MutableLiveData<Boolean>()

    // In-call switches (own camera and microphone) and the other user's camera
    @JvmField
    val micLiveData = MutableLiveData<Boolean>(true)
    @JvmField
    val speakerLiveData = MutableLiveData<Boolean>(true)
    val backgroundPhoto = MutableLiveData<Boolean>(true)

    // Results
    val errorData = MutableLiveData<ErrorType>()
    val exceptionData = MutableLiveData<ApiResult<*>>()
    val likeResult = MutableLiveData<ApiResult<*>>()

    // Other names the screens observe the fields above by
    val callState get() = isCallEnded
    val remoteUser get() = avatarUrl
    val voiceEnabled get() = userId
    val videoEnabled get() = isCallAccepted
    val callTimer get() = isTalkStarted
    val pointStatus get() = waitingTime
    val addValueTip get() = micLiveData
    val hangupEvent get() = speakerLiveData
    val ratingState get() = isMuted
    val ratingResult get() = likeResult

    // Settings
    var talkTimeout = 60
    var ringTimeout = 60
    var maxRetries = 3

    // Timer state
    var timerRunning = false
    var waitingRunning = false
    var elapsedSeconds: Int = 0

    fun addLike(userId: Int, tokenId: String) {
        // Only this launch moves to Dispatchers.IO; the others run on viewModelScope's default
        // main dispatcher.
        viewModelScope.launch(Dispatchers.IO) {
            addLikeRequest(tokenId, userId)
        }
    }

    fun startCall() {
        viewModelScope.launch { callRequest() }
    }

    fun answerCall() {
        viewModelScope.launch { catchRequest() }
    }

    // Other names the screens' answer and decline buttons use
    fun acceptCall() = answerCall()
    fun answer() = answerCall()
    fun rejectCall() = hangUp()

    /** For the one who is called: the call that the server reports as ringing for this account. */
    fun callingCheck() {
        viewModelScope.launch { callingCheckRequest() }
    }

    fun hangUp() {
        // When callId is still null, no coroutine is launched.
        callId.value?.let {
            viewModelScope.launch { hangupRequest(it) }
        }
    }

    /** Apply data from CallingCheck API */
    fun applyCallingCheck(entity: CallingCheckEntity) {
        // Setting .value requires the main thread, so this must be called from it.
        entity.apply {
            // The !! assertions throw NullPointerException if userInfo, userNO, pic, nickname or
            // callNO is missing, and they throw before any later field is assigned.
            userName.value = userInfo?.userNO!!
            avatarUrl.value = userInfo!!.pic!!
            userId.value = userInfo!!.nickname!!
            // Absent optional fields fall back to fixed defaults: callHoney and callType become 0,
            // and callTimeOutSec becomes 60 for ringTimeout.
            callStatus.value = callHoney ?: 0
            callId.value = callNO!!
            ringTimeout =
                callTimeOutSec ?: 60
            waitingTime.value = callType ?: 0
        }
    }

    fun startCallTimer() {
        viewModelScope.launch { startCallTimerLoop() }
    }

    fun startCallWaitingTimer() {
        viewModelScope.launch { startCallWaitingTimerLoop() }
    }

    fun startTalk() {
        viewModelScope.launch { startTalkRequest() }
    }

}
