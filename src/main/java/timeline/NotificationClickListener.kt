/*
 * Passes a tap on a timeline notification row to the ItemViewType's TimelineActionHandler: target
 * 0 is the row's main view, any other target the avatar.
 */
package timeline

import android.view.View
import com.seldenor.activity.other.adapter.ItemViewType
import com.seldenor.activity.timeline.TimelineActionHandler
import com.seldenor.webservice.api.dynamic.TimelineNotificationItemEntity

class NotificationClickListener(
    private val viewType: ItemViewType,
    private val item: TimelineNotificationItemEntity,
    private val target: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        (viewType.listener as TimelineActionHandler)(item, if (target == 0) "ACTION_CLICK_MAIN_VIEW" else "ACTION_CLICK_PHOTO")
    }
}
