/*
 * Handles the touch control that records a voice message in BoomVoiceMsgFragment. When the first
 * pointer lifts or the gesture is cancelled during a recording, it stops the recording. A
 * recording under three seconds gets a short toast; a longer one leads to
 * readRecordedDuration being launched.
 */
package com.seldenor.activity.home.boom;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;


import com.seldenor.R;


public final class BoomVoiceTouchListener implements View.OnTouchListener {
    public final BoomVoiceMsgFragment fragment;

    public BoomVoiceTouchListener(BoomVoiceMsgFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Only the pointer with id 0 is handled here; events whose first pointer has another id go
        // straight to the view.
        if (motionEvent.getPointerId(0) != 0) {
            return view.onTouchEvent(motionEvent);
        }
        int actionMasked = motionEvent.getActionMasked();
        // Releasing or cancelling the touch ends the recording
        if (actionMasked == 1 || actionMasked == 3) {
            BoomVoiceMsgFragment fragment = this.fragment;
            // Without a recording in progress, an up or cancel gets only the view's own handling.
            if (fragment.isRecording) {
                fragment.resetRecording();
                // recordSeconds is read after stopRecording; a value of 2 shows the toast, while 3
                // or more goes on.
                if (fragment.recordSeconds < 3L) {
                    Toast.makeText(fragment.requireContext(), R.string.SeldeNor_string00000213, 0).show();
                } else {
                    BoomVoiceMsgFragmentReadRecordedDurationKt.launchReadRecordedDuration(fragment);
                }
            }
        }
        // The view always receives the event as well and its result is returned, so its own press
        // handling still runs.
        return view.onTouchEvent(motionEvent);
    }
}
