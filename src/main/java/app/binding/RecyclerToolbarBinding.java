/*
 * Bundles a screen's list and toolbar so callers can reach both through one object; the
 * constructor stores the given views unchanged. inflate builds it from activity_timeline_notification.
 */
package app.binding;

import android.view.LayoutInflater;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.seldenor.R;
import com.seldenor.ui.CustomRecyclerView;

public final class RecyclerToolbarBinding {
    public final ConstraintLayout root;
    public final CustomRecyclerView recyclerView;
    public final Toolbar toolbar;

    public RecyclerToolbarBinding(ConstraintLayout rootView, CustomRecyclerView recyclerView, Toolbar toolbar) {
        this.root = rootView;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    public static RecyclerToolbarBinding inflate(LayoutInflater inflater) {
        ConstraintLayout root = (ConstraintLayout) inflater.inflate(R.layout.activity_timeline_notification, null, false);
        return new RecyclerToolbarBinding(root,
                root.findViewById(R.id.activityTimelineNotification_recyclerView),
                root.findViewById(R.id.activityTimelineNotification_toolbar));
    }
}
