/*
 * Ends a recording when the touch on a view lifts or is cancelled while the fragment is recording.
 * The result is then either rejected with a toast or uploaded through
 * ProfileVoiceRecordingFragment.uploadRecordingAfterDelay.
 */
package com.seldenor.activity.profile.voice;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.seldenor.R;

public final class RecordingTouchListener implements View.OnTouchListener {
    public final ProfileVoiceRecordingFragment fragment;

    public RecordingTouchListener(ProfileVoiceRecordingFragment profileVoiceRecordingFragment) {
        this.fragment = profileVoiceRecordingFragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int pointerId = motionEvent.getPointerId(0);
        if (pointerId != 0) {
            return view.onTouchEvent(motionEvent);
        }
        int actionMasked = motionEvent.getActionMasked();
        // Action 1 is ACTION_UP and 3 is ACTION_CANCEL. Every event, handled or not, still goes to
        // view.onTouchEvent.
        if (actionMasked == 1 || actionMasked == 3) {
            ProfileVoiceRecordingFragment profileVoiceRecordingFragment = this.fragment;
            if (profileVoiceRecordingFragment.recording) {
                profileVoiceRecordingFragment.stopRecording();
                // secondsLeft is read after stopRecording; below 3 only the toast is shown.
                if (this.fragment.secondsLeft < 3) {
                    Toast.makeText(this.fragment.requireContext(), R.string.SeldeNor_string00000213, 0).show();
                } else {
                    this.fragment.uploadRecordingAfterDelay();
                }
            }
        }
        return view.onTouchEvent(motionEvent);
    }
}
