/*
 * AdapterItem that adds attach and detach callbacks; CompositeAdapter sends each holder's events
 * to every such item, not just to its owner.
 */
package app.ui.common;

import androidx.recyclerview.widget.RecyclerView;

public interface AttachableAdapterItem extends AdapterItem {

    /**
     * Callback when the [viewHolder] becomes attached to window.
     */
    abstract void onViewAttached(RecyclerView.ViewHolder viewHolder);

    /**
     * Callback when the [viewHolder] becomes detached from window.
     */
    abstract void onViewDetached(RecyclerView.ViewHolder viewHolder);
}
