/*
 * Forwards a lifecycle owner's start, stop and destroy events to the AlphaPlayer repository, each
 * event to its own repository method.
 */
package app.camera;

import androidx.lifecycle.Lifecycle$Event;
import androidx.lifecycle.d0_2;
import androidx.lifecycle.e0_2;
import androidx.lifecycle.s0_2;

public final class CameraLifecycleObserver implements d0_2 {
    public final AlphaPlayer repository;
    public final e0_2 lifecycleOwner;

    public CameraLifecycleObserver(e0_2 lifecycleOwner, AlphaPlayer repository) {
        this.lifecycleOwner = lifecycleOwner;
        this.repository = repository;
    }

    /**
     * The owner passed in by the event is the one forwarded, not the lifecycleOwner field set in
     * the constructor.
     */
    @s0_2(Lifecycle$Event.ON_DESTROY)
    public void onDestroy(e0_2 lifecycleOwner) {
        this.repository.onOwnerDestroyed(lifecycleOwner);
    }

    @s0_2(Lifecycle$Event.ON_START)
    public void onStart(e0_2 lifecycleOwner) {
        this.repository.onOwnerStarted(lifecycleOwner);
    }

    @s0_2(Lifecycle$Event.ON_STOP)
    public void onStop(e0_2 lifecycleOwner) {
        this.repository.onOwnerStopped(lifecycleOwner);
    }
}
