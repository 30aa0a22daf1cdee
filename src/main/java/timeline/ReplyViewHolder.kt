/*
 * Resolves the six views of a reply row once per holder; ReplyAdapter reads them on each bind and
 * drives cover from its attach and detach hooks.
 */
package timeline

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.seldenor.R
import com.opensource.svgaplayer.SVGAImageView

/**
 * Caches references to the individual views of a RecyclerView item displaying a single
 * [com.seldenor.webservice.api.dynamic.TimelineReplyItemEntity].
 *
 * @param itemView reference to item view used to display aspects of the model item
 */
class ReplyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val mainView: View = itemView.findViewById(R.id.adapterTimelineReply_mainView)
    val photo: ImageView = itemView.findViewById(R.id.adapterTimelineReply_photoImageView)
    /**
     * cover must be an SVGAImageView in the layout, and like every property here it is non-null,
     * so a missing or mismatched view makes construction throw.
     */
    val cover: SVGAImageView = itemView.findViewById(R.id.adapterTimelineReply_coverSVGAImageView)
    val title: TextView = itemView.findViewById(R.id.adapterTimelineReply_titleTextView)
    val content: TextView = itemView.findViewById(R.id.adapterTimelineReply_contentTextView)
    val time: TextView = itemView.findViewById(R.id.adapterTimelineReply_timeTextView)
}
