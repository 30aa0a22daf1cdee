/*
 * Receives Agora RTC engine callbacks for one CallActivity and passes each of them into that
 * activity. Every overridden callback builds a CallActivity block that carries only the arguments
 * it needs. It then launches that block in the activity's lifecycleScope on Dispatchers.Main.
 */
package com.seldenor.activity.call;

import androidx.lifecycle.LifecycleOwnerKt;

import io.agora.rtc2.IRtcEngineEventHandler;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class CallAgoraEventHandler extends IRtcEngineEventHandler {

    /**
     * The activity that every forwarded block is bound to; it is set once in the constructor.
     */
    public final CallActivity activity;

    public CallAgoraEventHandler(CallActivity callActivity) {
        activity = callActivity;
    }

    @Override
    public final void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
        CallActivity callActivity = this.activity;
        // Only uid goes into the block; width, height and elapsed are dropped.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(callActivity), Dispatchers.getMain(), CoroutineStart.DEFAULT, new CallActivity$initAgora$1$onFirstRemoteVideoDecoded$1(uid, callActivity, null));
    }

    @Override
    public final void onUserMuteAudio(int uid, boolean muted) {
        CallActivity callActivity = this.activity;
        // Only the muted flag is forwarded; the uid of the user who changed it is not.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(callActivity), Dispatchers.getMain(), CoroutineStart.DEFAULT, new CallActivity$initAgora$1$onUserMuteAudio$1(callActivity, muted, null));
    }

    @Override
    public final void onUserMuteVideo(int uid, boolean muted) {
        CallActivity callActivity = this.activity;
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(callActivity), Dispatchers.getMain(), CoroutineStart.DEFAULT, new CallActivity$initAgora$1$onUserMuteVideo$1(callActivity, muted, null));
    }

    @Override
    public final void onUserOffline(int uid, int reason) {
        CallActivity callActivity = this.activity;
        // The reason code is forwarded but the uid is not, so this block alone cannot tell the
        // activity which remote user left.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(callActivity), Dispatchers.getMain(), CoroutineStart.DEFAULT, new CallActivity$initAgora$1$onUserOffline$1(reason, callActivity, null));
    }
}
