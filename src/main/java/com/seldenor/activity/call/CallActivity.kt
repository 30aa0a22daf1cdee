/*
 * The voice or video call screen, for the one who calls (AppNavigationHelper.startCall) and the one
 * who is called (startIncomingCall). It owns the Agora engine, the ringtone and the CallViewModel
 * that its fragments share: CatchFragment while an incoming call rings, CallFragment while calling
 * and talking, CallRatingFragment after the call. CallActionHandler applies the view model's
 * streams and the heartbeat's call events to it; CallAgoraEventHandler brings the engine's.
 */
package com.seldenor.activity.call

import android.media.Ringtone
import android.media.RingtoneManager
import android.os.Bundle
import android.view.SurfaceView
import android.widget.FrameLayout
import androidx.activity.viewModels
import app.ui.base.BaseActivity
import com.seldenor.R
import com.seldenor.SeldeNorApplication
import com.seldenor.activity.call.viewmodel.CallViewModel
import com.seldenor.util.extension.setVisible
import com.seldenor.webservice.ErrorType
import com.seldenor.webservice.api.call.CallingCheckEntity
import io.agora.rtc2.RtcEngine
import io.agora.rtc2.video.VideoCanvas

class CallActivity : BaseActivity() {
    /** The views of activity_call that the call code reaches. */
    class Binding(
        val root: FrameLayout,
        val mainVideoFrameLayout: FrameLayout,
        val subVideoFrameLayout: FrameLayout,
        val fragmentContainer: FrameLayout,
    )

    val viewModel: CallViewModel by viewModels()
    lateinit var binding: Binding
    var rtcEngine: RtcEngine? = null
    var ringtone: Ringtone? = null
    /** 1 video, 2 voice. */
    var callType = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_call)
        binding = Binding(
            findViewById(R.id.activityCall_root),
            findViewById(R.id.activityCall_mainVideoFrameLayout),
            findViewById(R.id.activityCall_subVideoFrameLayout),
            findViewById(R.id.activityCall_fragmentContainer),
        )
        callType = intent.getIntExtra("INPUT_INT_CALL_TYPE", 0)
        val isCatcher = intent.getBooleanExtra("INPUT_BOOLEAN_IS_CATCHER", false)
        initAgora()

        viewModel.errorData.observe(this, FunctionObserver(0, CallActionHandler(this, 0)))
        viewModel.exceptionData.observe(this, FunctionObserver(0, CallActionHandler(this, 1)))
        viewModel.talkTimer.observe(this, FunctionObserver(0, CallActionHandler(this, 2)))
        viewModel.timerSeconds.observe(this, FunctionObserver(0, CallActionHandler(this, 3)))
        viewModel.isRinging.observe(this, FunctionObserver(0, CallActionHandler(this, 4)))
        viewModel.micLiveData.observe(this, FunctionObserver(0, CallActionHandler(this, 5)))
        viewModel.speakerLiveData.observe(this, FunctionObserver(0, CallActionHandler(this, 6)))
        viewModel.backgroundPhoto.observe(this, FunctionObserver(0, CallActionHandler(this, 7)))
        (application as SeldeNorApplication).viewModelStore.observe(this, FunctionObserver(0, CallActionHandler(this, 8)))

        if (savedInstanceState != null) return
        viewModel.likeCount.value = isCatcher
        ringtone = RingtoneManager.getRingtone(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE))
        ringtone?.play()
        if (isCatcher) {
            val entity = intent.getSerializableExtra("INPUT_CALLING_CATCH_ENTITY") as CallingCheckEntity?
            if (entity != null) viewModel.applyCallingCheck(entity) else viewModel.callingCheck()
            supportFragmentManager.beginTransaction().replace(binding.fragmentContainer.id, CatchFragment()).commit()
        } else {
            viewModel.waitingTime.value = callType
            viewModel.userName.value = intent.getStringExtra("INPUT_STRING_USER_NO")
            viewModel.startCall()
            showCallFragment()
        }
    }

    /** Makes the engine; its callbacks come back through CallAgoraEventHandler. */
    fun initAgora() {
        rtcEngine = RtcEngine.create(applicationContext, AGORA_APP_ID, CallAgoraEventHandler(this))
        if (callType == 1) rtcEngine?.enableVideo()
    }

    /** The calling and talking screen, in place of whatever the container shows. */
    fun showCallFragment() {
        if (supportFragmentManager.findFragmentById(binding.fragmentContainer.id) is CallFragment) return
        supportFragmentManager.beginTransaction().replace(binding.fragmentContainer.id, CallFragment()).commitAllowingStateLoss()
    }

    /** The other user's video, in the frame that the local preview leaves free (see CallActionHandler 2). */
    fun showRemoteVideo(uid: Int) {
        val frame = if (binding.mainVideoFrameLayout.childCount > 0) binding.subVideoFrameLayout else binding.mainVideoFrameLayout
        val remoteView = SurfaceView(this)
        frame.removeAllViews()
        frame.addView(remoteView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        frame.setVisible()
        rtcEngine?.setupRemoteVideo(VideoCanvas(remoteView, VideoCanvas.RENDER_MODE_HIDDEN, uid))
    }

    fun handleError(errorType: ErrorType, showSnackBar: Boolean) = showError(errorType, !showSnackBar)

    override fun onDestroy() {
        ringtone?.stop()
        ringtone = null
        rtcEngine?.leaveChannel()
        RtcEngine.destroy(rtcEngine)
        rtcEngine = null
        super.onDestroy()
    }

    companion object {
        private const val AGORA_APP_ID = "YOUR_AGORA_APP_ID"
    }
}
