/*
 * Stops the touched view's parent from intercepting the rest of the gesture; returning false lets
 * the view handle the event itself.
 */
package com.seldenor.activity.profile;

import android.view.MotionEvent;
import android.view.View;

public final class TouchDisallowInterceptListener implements View.OnTouchListener {
    public TouchDisallowInterceptListener() {
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        view.getParent().requestDisallowInterceptTouchEvent(true);
        return false;
    }
}
