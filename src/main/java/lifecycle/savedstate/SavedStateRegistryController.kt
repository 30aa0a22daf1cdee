/*
 * Tracks how a saved-state registry is attached to its owner's lifecycle, and holds the state
 * bundle, a component map and a registry. performAttach must run exactly once, while the owner is
 * still INITIALIZED. It runs the attach callback, then observes the lifecycle so that
 * isRestoredStateAvailable is true from ON_START until ON_STOP.
 */
package lifecycle.savedstate

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import registry.ComponentRegistry
import savedstate.SavedStateOwner

public class SavedStateRegistryController(
    public val owner: SavedStateOwner,
    public val onAttachCallback: () -> Unit,
) {
    public var attached: Boolean = false
    public var restored: Boolean = false

    public var savedState: Bundle? = null
    public val componentRegistry = ComponentRegistry(3)
    public val components = mutableMapOf<String, Any>()

    public var isRestoredStateAvailable: Boolean = true

    public fun performAttach() {
        check(owner.lifecycle.currentState == Lifecycle.State.INITIALIZED) {
            "Restarter must be created only during " + "owner's initialization stage"
        }
        check(!attached) { "SavedStateRegistry was already attached." }
        // The callback runs before the observer is added and before the flag is set, so if it
        // throws, attached stays false.
        onAttachCallback()
        owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_START) {
                isRestoredStateAvailable = true
            } else if (event == Lifecycle.Event.ON_STOP) {
                isRestoredStateAvailable = false
            }
        })
        // Set last, so a second call fails the check above.
        attached = true
    }
}
