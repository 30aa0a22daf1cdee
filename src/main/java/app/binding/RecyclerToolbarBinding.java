/*
 * Bundles a screen's list and toolbar so callers can reach both through one object; the
 * constructor stores the two given views unchanged.
 */
package app.binding;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.seldenor.ui.CustomRecyclerView;

public final class RecyclerToolbarBinding {
    public final CustomRecyclerView recyclerView;
    public final Toolbar toolbar;

    public RecyclerToolbarBinding(ConstraintLayout rootView, CustomRecyclerView recyclerView, Toolbar toolbar) {
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }
}
