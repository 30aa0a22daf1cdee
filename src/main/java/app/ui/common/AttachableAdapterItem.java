/*
 * AdapterItem that adds attach and detach callbacks; CompositeAdapter sends each holder's events
 * to every such item, not just to its owner.
 */
package app.ui.common;

import androidx.recyclerview.widget.m1_2;

public interface AttachableAdapterItem extends AdapterItem {

    /**
     * Callback when the [viewHolder] becomes attached to window.
     */
    abstract void onViewAttached(m1_2 viewHolder);

    /**
     * Callback when the [viewHolder] becomes detached from window.
     */
    abstract void onViewDetached(m1_2 viewHolder);
}
