/*
 * Receives Agora RTC engine callbacks for one CallActivity and passes each of them into that
 * activity. Every overridden callback builds a CallActivity block that carries only the arguments
 * it needs. It then passes that block to c0_2.o, together with q_2.g of the activity and n_2.a.
 */
package com.seldenor.activity.call;

import androidx.lifecycle.q_2;

import io.agora.rtc2.IRtcEngineEventHandler;

import kotlinx.coroutines.c0_2;
import kotlinx.coroutines.internal.n_2;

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
        c0_2.o(q_2.g(callActivity), n_2.a, new CallActivity$initAgora$1$onFirstRemoteVideoDecoded$1(uid, callActivity, null), 2);
    }

    @Override
    public final void onUserMuteAudio(int uid, boolean muted) {
        CallActivity callActivity = this.activity;
        // Only the muted flag is forwarded; the uid of the user who changed it is not.
        c0_2.o(q_2.g(callActivity), n_2.a, new CallActivity$initAgora$1$onUserMuteAudio$1(callActivity, muted, null), 2);
    }

    @Override
    public final void onUserMuteVideo(int uid, boolean muted) {
        CallActivity callActivity = this.activity;
        c0_2.o(q_2.g(callActivity), n_2.a, new CallActivity$initAgora$1$onUserMuteVideo$1(callActivity, muted, null), 2);
    }

    @Override
    public final void onUserOffline(int uid, int reason) {
        CallActivity callActivity = this.activity;
        // The reason code is forwarded but the uid is not, so this block alone cannot tell the
        // activity which remote user left.
        c0_2.o(q_2.g(callActivity), n_2.a, new CallActivity$initAgora$1$onUserOffline$1(reason, callActivity, null), 2);
    }
}
