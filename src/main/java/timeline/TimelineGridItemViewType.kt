/*
 * Shows a list of timeline grid entries as rounded photo tiles in a RecyclerView through the
 * AdapterItem contract. createViewHolder finds two image views by id, wraps them with the
 * ConstraintLayout root in an h0_2 binding held by an ItemViewHolder, and throws naming the first
 * view it could not find. bindViewHolder reads the entity at the position, loads its picture with
 * Glide, shows the delete control only when allowed, and reports taps to action with an action
 * string.
 */
package timeline

import android.view.View
import android.widget.ImageView
import androidx.camera.camera2.internal.h0_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.seldenor.R
import com.seldenor.util.extension.dpToPx
import com.seldenor.util.extension.setGone
import com.seldenor.util.extension.setVisible
import com.seldenor.webservice.api.dynamic.TimelineGridItemEntity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import app.ui.common.AdapterItem
import views.ViewFinder

/**
 * Adapter item responsible for displaying a collection of [TimelineGridItemEntity] objects as a grid of photos.
 *
 * @param editable whether the grid can currently be edited
 * @param showDelete whether the delete button may be shown while editable
 * @param action function object receiving reactions to interactions with UI triggered by the user
 */
class TimelineGridItemViewType(
    val items: ArrayList<*>,
    val editable: Boolean,
    val showDelete: Boolean,
    val action: (TimelineGridItemEntity, String) -> Unit
) : AdapterItem {

    /**
     * Fills out the views of the [viewHolder] with the item at the specified [position] and sets up the listeners
     * that pass user interaction on to [action].
     */
    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder?, position: Int) {
        viewHolder as ItemViewHolder

        // items is typed ArrayList<*>, so each element is cast on use; position must lie in 0
        // until items.size, the count getItemCount reports.
        val item = items[position] as TimelineGridItemEntity
        val imageView = viewHolder.binding.d as ImageView
        // RoundedCorners takes pixels, so 8 dp goes through dpToPx; CenterCrop runs first so the
        // corners are rounded on the cropped tile, not on the raw picture.
        Glide.with(imageView)
            .load(item.dynamicPic)
            .transition(
                DrawableTransitionOptions()
                    .crossFade()
            )
            .transform(CenterCrop(), RoundedCorners(8.dpToPx()))
            .into(imageView)
        // Listeners are set again on every bind so a recycled holder reports the item it now
        // shows, not the one it showed before.
        imageView.setOnClickListener {
            action.invoke(item, ACTION_VIEW)
        }
        val deleteImageView = viewHolder.binding.b as ImageView
        // Both flags are needed: editable true with showDelete false still hides the control.
        if (editable && showDelete) {
            deleteImageView.setVisible()
        } else {
            deleteImageView.setGone()
        }
        deleteImageView.setOnClickListener {
            action.invoke(item, ACTION_EDIT)
        }
    }

    /**
     * @return the layout resource of the item, used as its view type
     */
    override fun getViewType(): Int = R.layout.adapter_timeline_grid

    /**
     * Binds the views of the given [itemView] and wraps them in a view holder.
     *
     * @param itemView instance of view serving as a base for the entire view holder pattern
     * @return instance of [ItemViewHolder] giving access to the views of the item
     */
    override fun createViewHolder(itemView: View): RecyclerView.ViewHolder {
        // id follows the lookup in progress, so the message below names the delete view if it is
        // missing, otherwise the photo view.
        var id = R.id.adapterTimelineGrid_deleteImageVIew
        val deleteImageView = ViewFinder.findChildView(R.id.adapterTimelineGrid_deleteImageVIew, itemView) as ImageView?
        if (deleteImageView != null) {
            id = R.id.adapterTimelineGrid_photoImageVIew
            val photoImageView = ViewFinder.findChildView(R.id.adapterTimelineGrid_photoImageVIew, itemView) as ImageView?
            if (photoImageView != null) {
                // The item root must be a ConstraintLayout, or this cast throws
                // ClassCastException.
                val binding = h0_2(itemView as ConstraintLayout, deleteImageView, photoImageView, 23, false)
                return ItemViewHolder(binding)
            }
        }
        // Reached only when a lookup returned null; the exception carries the full resource name
        // of the missing id.
        val resourceName = itemView.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Current number of the items in the collection this adapter item is responsible for rendering.
     */
    override fun getItemCount(): Int = items.size

    companion object {
        // The action strings that TimelineActionHandler (kind 2) switches on.
        const val ACTION_VIEW = "ACTION_CLICK_PHOTO"
        const val ACTION_EDIT = "ACTION_DELETE_CLICK"
    }
}
