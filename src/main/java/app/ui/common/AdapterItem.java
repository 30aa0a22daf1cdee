/*
 * Contract for one section of CompositeAdapter: the section reports its position count and its
 * layout-based view type, then creates and binds holders using positions local to itself.
 */
package app.ui.common;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public interface AdapterItem {
    /** Number of adapter positions this item covers. */
    int getItemCount();

    /** Layout resource id, also used as the view type. */
    int getViewType();

    /** Creates the holder for an inflated item view. */
    RecyclerView.ViewHolder createViewHolder(View itemView);

    /** Binds the holder; the position is relative to this item. */
    void bindViewHolder(RecyclerView.ViewHolder holder, int position);
}
