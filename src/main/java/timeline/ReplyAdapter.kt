/*
 * Binds reply entries to RecyclerView rows through AttachableAdapterItem. createViewHolder only
 * wraps the view in a ReplyViewHolder, bindViewHolder fills avatar, name, reply text and time from
 * the entity at the position, and the attach and detach hooks act on the SVGA cover. The frame url
 * that bindViewHolder stores in the cover's view tag is what onViewAttached reads back, so the two
 * methods share that state through the view.
 */
package timeline

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.common.AttachableAdapterItem
import com.seldenor.R
import com.seldenor.activity.other.ButtonClickHandler
import com.seldenor.activity.timeline.TimelineActionHandler
import com.seldenor.data.login.LoginRepository
import com.seldenor.util.extension.isMaleGender
import com.seldenor.webservice.api.dynamic.TimelineReplyItemEntity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

/**
 * Adapter item responsible for displaying a collection of [TimelineReplyItemEntity] objects.
 *
 * @param listener handler receiving reactions to interactions with UI triggered by the user
 */
class ReplyAdapter(
    val items: ArrayList<TimelineReplyItemEntity>,
    val listener: TimelineActionHandler
) : AttachableAdapterItem {

    /**
     * Fills out the views of the [viewHolder] with the item at the specified [position] and sets up the listeners
     * that pass user interaction on.
     */
    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // The cast throws ClassCastException for a holder not made by createViewHolder.
        viewHolder as ReplyViewHolder

        val item = items[position]
        val photo = viewHolder.photo
        val content = viewHolder.content
        val cover = viewHolder.cover

        Glide.with(photo)
            .load(item.pic)
            .transition(DrawableTransitionOptions().crossFade())
            .transform(CircleCrop())
            .into(photo)
        photo.setOnClickListener(ButtonClickHandler(8, this, item))
        // The view tag -772706813 keeps the url of the loaded SVGA frame
        if (!item.picFrame.isNullOrEmpty()) {
            cover.setTag(-772706813, item.picFrame)
            cover.e(item.picFrame)
        } else {
            // Clearing the tag keeps onViewAttached from reusing the previous reply's frame url on
            // a recycled row.
            cover.setTag(-772706813, null)
            cover.g(cover.d)
            cover.d()
        }
        // Example: nickname "Ann" and age 25 give "Ann,25".
        viewHolder.title.text = "${item.nickname},${item.age}"
        content.text = item.reMsg
        val resources = viewHolder.itemView.resources
        // R.color.sb_bg is used only when the signed-in user's sex counts as male and isVip is
        // false; null login info or sex fails the == true test and gives R.color.text_1. Both
        // branches set a color, so recycled rows never keep the old one.
        content.setTextColor(
            resources.getColor(
                if(LoginRepository.getLoginInfo()?.sex?.isMaleGender() == true && LoginRepository.isVip.not()) R.color.sb_bg
                else R.color.text_1
            )
        )
        viewHolder.time.text = item.dynamicMsgTime
    }

    override fun onViewAttached(viewHolder: RecyclerView.ViewHolder) {
        if (viewHolder !is ReplyViewHolder) {
            return
        }
        val svgaImageView = viewHolder.cover
        if (svgaImageView.getTag(-772706813) != null) {
            svgaImageView.e(svgaImageView.getTag(-772706813) as String)
        }
    }

    override fun onViewDetached(viewHolder: RecyclerView.ViewHolder) {
        if (viewHolder !is ReplyViewHolder) {
            return
        }
        val svgaImageView = viewHolder.cover
        // Rows bound with an empty or null picFrame have a null tag and skip the call; the frame
        // stops while the row is off screen, and attach plays it again.
        if (svgaImageView.getTag(-772706813) != null) {
            svgaImageView.g(svgaImageView.d)
        }
    }

    /**
     * @return the layout resource of the item, used as its view type
     */
    override fun getViewType(): Int = R.layout.adapter_timeline_reply

    /**
     * @param itemView instance of view serving as a base for the entire view holder pattern
     * @return instance of [ReplyViewHolder] giving access to the views of the item
     */
    override fun createViewHolder(itemView: View): RecyclerView.ViewHolder = ReplyViewHolder(itemView)

    /**
     * Current number of the items in the collection this adapter item is responsible for rendering.
     */
    override fun getItemCount(): Int = items.size
}
