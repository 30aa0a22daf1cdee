/*
 * Declares one no-argument callback, onComplete2, for implementers. It stands for SwipeRefreshLayout's
 * refresh listener: an implementer can be handed to setOnRefreshListener, and a pull runs onComplete2.
 */
package app.widget.swipe;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public interface ActionCallback extends SwipeRefreshLayout.OnRefreshListener {
    void onComplete2();

    @Override
    default void onRefresh() {
        onComplete2();
    }
}
