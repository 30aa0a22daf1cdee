/*
 * Forwards Android lifecycle events to the AlphaPlayer's matching pause, resume, stop and destroy
 * methods; every other event is ignored.
 */
package com.seldenor.player;

import androidx.lifecycle.Lifecycle$Event;
import androidx.lifecycle.b_2;

import alphaplayer.AlphaPlayer;

public class AlphaPlayerController_LifecycleAdapter {

    public final AlphaPlayer controller;

    public AlphaPlayerController_LifecycleAdapter(AlphaPlayer controller) {
        this.controller = controller;
    }

    /**
     * Does nothing when onAnyCalled is true. When a b_2 is given, each call is forwarded only if
     * its a method returns true for the callback name, such as "onPause"; with null, every
     * matching event is forwarded.
     */
    public final void dispatchLifecycleEvent(Lifecycle$Event event, boolean onAnyCalled, b_2 logger) {
        boolean hasLogger = logger != null;
        if (onAnyCalled) {
            return;
        }
        if (event == Lifecycle$Event.ON_PAUSE) {
            if (!hasLogger || logger.a("onPause")) {
                controller.onPause();
            }
        } else if (event == Lifecycle$Event.ON_RESUME) {
            if (!hasLogger || logger.a("onResume")) {
                controller.onResume();
            }
        } else if (event == Lifecycle$Event.ON_STOP) {
            if (!hasLogger || logger.a("onStop")) {
                controller.onStop();
            }
        } else if (event == Lifecycle$Event.ON_DESTROY) {
            if (!hasLogger || logger.a("onDestroy")) {
                controller.onDestroy();
            }
        }
    }
}
