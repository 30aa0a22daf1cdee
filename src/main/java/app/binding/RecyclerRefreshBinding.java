/*
 * Groups a screen's root layout, its pull-to-refresh container, the list inside it and its
 * toolbar, so callers can reach all four through one object.
 */
package app.binding;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.seldenor.ui.CustomRecyclerView;

public final class RecyclerRefreshBinding {
    public final CustomRecyclerView recyclerView;
    public final SwipeRefreshLayout refreshLayout;
    public final Toolbar toolbar;

    public RecyclerRefreshBinding(ConstraintLayout rootView, CustomRecyclerView recyclerView, SwipeRefreshLayout refreshLayout,
                                  Toolbar toolbar) {
        this.root = rootView;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.toolbar = toolbar;
    }

    /**
     * This field is declared after the constructor, which Java allows. It is a final field, so the
     * constructor's assignment to it is still required.
     */
    public final ConstraintLayout root;
}
