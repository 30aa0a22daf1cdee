/*
 * Resolves every view of a post row in its property initializers, so each lookup runs once per
 * holder and every later bind of a recycled row reuses the same references.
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
 * [com.seldenor.webservice.api.dynamic.TimelineItemEntity].
 *
 * @param itemView reference to item view used to display aspects of the model item
 */
class TimelineItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Each property is declared non-null, so a layout missing one of these ids makes construction
     * throw instead of failing later in bindViewHolder.
     */
    val avatar: ImageView = itemView.findViewById(R.id.adapterTimelineItem_userPhotoImageView)
    /**
     * cover must be an SVGAImageView in the layout; a view of another class under this id fails
     * the cast when the holder is built.
     */
    val cover: SVGAImageView = itemView.findViewById(R.id.adapterTimelineItem_coverSVGAImageView)
    val nickname: TextView = itemView.findViewById(R.id.adapterTimelineItem_nicknameTextView)
    val postTime: TextView = itemView.findViewById(R.id.adapterTimelineItem_postTimeTextView)
    val more: ImageView = itemView.findViewById(R.id.adapterTimelineItem_moreImageView)
    val content: TextView = itemView.findViewById(R.id.adapterTimelineItem_contentTextView)
    val postPhoto: ImageView = itemView.findViewById(R.id.adapterTimelineItem_postPhotoImageView)
    val like: ImageView = itemView.findViewById(R.id.adapterTimelineItem_likeImageView)
    val likeCount: TextView = itemView.findViewById(R.id.adapterTimelineItem_likeCountTextView)
    val commentCount: TextView = itemView.findViewById(R.id.adapterTimelineItem_commentCountTextView)
}
