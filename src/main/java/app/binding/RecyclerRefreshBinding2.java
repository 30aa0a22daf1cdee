/*
 * Holds a list view and the pull-to-refresh container around it, both passed to the constructor.
 * There is no bind method here, so the caller must look up both views before building the object.
 */
package app.binding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.seldenor.ui.CustomRecyclerView;

// Binding for a refreshable list layout
public final class RecyclerRefreshBinding2 {

    // List view
    @NonNull
    public final CustomRecyclerView recyclerView;

    // Pull-to-refresh container
    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Stores the list view and refresh container as given. It does not check that the list is
     * inside the refresh container.
     */
    public RecyclerRefreshBinding2(
            @NonNull ConstraintLayout rootView,
            @NonNull CustomRecyclerView recyclerRefreshRecyclerview,
            @NonNull SwipeRefreshLayout recyclerRefreshSwiperefreshlayout) {
        this.recyclerView = recyclerRefreshRecyclerview;
        this.swipeRefreshLayout = recyclerRefreshSwiperefreshlayout;
    }
}
