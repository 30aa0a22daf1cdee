/*
 * Single-method callback given a CustomRecyclerView and a boolean enabled flag.
 */
package app.ui.common;

import com.seldenor.ui.CustomRecyclerView;

public interface RecyclerToggleListener {
    void setScrollable(CustomRecyclerView target, boolean enabled);
}
