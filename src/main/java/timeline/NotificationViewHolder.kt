/*
 * Resolves the five views of a notification row once, when the holder is built, so later binds
 * reuse them.
 */
package timeline

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.seldenor.R

/**
 * Caches references to the individual views of a RecyclerView item displaying a single timeline notification.
 *
 * @param itemView reference to item view used to display aspects of the notification
 */
class NotificationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * mainView is typed as plain View, so any view class under this id is accepted; the other
     * properties throw if their view has a different class.
     */
    val mainView: View = itemView.findViewById(R.id.adapterTimelineNotification_mainView)
    val photo: ImageView = itemView.findViewById(R.id.adapterTimelineNotification_photoImageView)
    val title: TextView = itemView.findViewById(R.id.adapterTimelineNotification_titleTextView)
    val content: TextView = itemView.findViewById(R.id.adapterTimelineNotification_contentTextView)
    val time: TextView = itemView.findViewById(R.id.adapterTimelineNotification_timeTextView)
}
