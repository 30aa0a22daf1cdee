/*
 * Handles the choice in a timeline post's "more" menu: kind 17 reports the post, passing it to
 * the list's listener with ACTION_REPORT.
 */
package callbacks;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.seldenor.webservice.api.dynamic.TimelineItemEntity;

import timeline.TimelineItemAdapter;

public final class MenuActionListener implements PopupMenu.OnMenuItemClickListener {
    public final int kind;
    public final Object target;
    public final Object item;

    public MenuActionListener(int kind, Object target, Object item) {
        this.kind = kind;
        this.target = target;
        this.item = item;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        if (kind == 17) {
            ((TimelineItemAdapter) target).getListener().invoke((TimelineItemEntity) item, "ACTION_REPORT");
            return true;
        }
        return false;
    }
}
