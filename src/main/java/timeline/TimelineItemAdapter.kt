/*
 * Binds timeline posts to RecyclerView rows through the AttachableAdapterItem contract.
 * createViewHolder builds a TimelineItemViewHolder and applies the layout settings that stay fixed
 * for the row's life; bindViewHolder fills every view from the entity at the position and reports
 * taps to listener with an action string, photo gestures going through a GestureDetector and a
 * PostGestureListener that calls back into this instance's listener. The cover's frame url is
 * shared between bindViewHolder, which writes it into a view tag, and onViewAttached, which reads
 * it back.
 */
package timeline

import android.text.TextUtils
import android.view.GestureDetector
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.common.AttachableAdapterItem
import com.seldenor.R
import com.seldenor.activity.home.card.CardItemClickListener
import com.seldenor.data.login.LoginRepository
import com.seldenor.util.extension.setGone
import com.seldenor.util.extension.setVisible
import com.seldenor.webservice.api.dynamic.TimelineItemEntity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import java.text.NumberFormat

/**
 * Adapter item responsible for displaying a collection of [TimelineItemEntity] objects.
 *
 * @param showFullText whether the post text is shown in full instead of being cut after two lines
 * @param listener function object receiving reactions to interactions with UI triggered by the user
 */
class TimelineItemAdapter(
    val items: ArrayList<TimelineItemEntity>,
    val showFullText: Boolean,
    val listener: (TimelineItemEntity, String) -> Any?
) : AttachableAdapterItem {

    /**
     * Fills out the views of the [viewHolder] with the item at the specified [position] and sets up the listeners
     * that pass user interaction on to [listener].
     */
    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // The cast throws ClassCastException for a holder not made by createViewHolder.
        viewHolder as TimelineItemViewHolder

        val item = items[position]
        val baseUI = viewHolder.itemView
        val cover = viewHolder.cover
        // Every listener is replaced on each bind so a recycled row reports the post it now shows.
        baseUI.setOnClickListener {
            listener.invoke(item, ACTION_CLICK_POST_CONTENT)
        }
        val avatarImageView = viewHolder.avatar
        // into() clears any earlier request on the same recycled view before this load starts;
        // CircleCrop makes the avatar round.
        Glide.with(avatarImageView)
            .load(item.pic)
            .transform(CircleCrop())
            .into(avatarImageView)
        avatarImageView.setOnClickListener {
            listener.invoke(item, ACTION_CLICK_POST_AVATAR)
        }
        // The view tag -772706813 keeps the url of the loaded SVGA frame
        if (!item.picFrame.isNullOrEmpty()) {
            cover.setTag(-772706813, item.picFrame)
            cover.e(item.picFrame)
        } else {
            // Clearing the tag keeps onViewAttached from reusing the previous post's frame url on
            // a recycled row.
            cover.setTag(-772706813, null)
            cover.g(cover.d)
            cover.d()
        }
        // Example: nickname "Ann" and age 25 give "Ann,25".
        viewHolder.nickname.text = "${item.nickname},${item.age}"
        viewHolder.postTime.text = item.dynamicTime
        val moreImageView = viewHolder.more
        // The more button is hidden on the signed-in user's own posts; without login info the left
        // side is null, so it is hidden only if item.userNo is null too.
        if(LoginRepository.getLoginInfo()?.userNo == item.userNo) {
            moreImageView.setGone()
        } else {
            moreImageView.setVisible()
        }
        moreImageView.setOnClickListener(
            CardItemClickListener(moreImageView, this, item, 1)
        )
        val contentTextView = viewHolder.content
        contentTextView.setText(item.description)
        // isNullOrBlank also hides text made only of whitespace, such as "  ".
        if(item.description.isNullOrBlank()) {
            contentTextView.setGone()
        } else {
            contentTextView.setVisible()
        }

        val postPhotoImageView = viewHolder.postPhoto

        // A new detector is built on each bind, tied to the current item, so a recycled photo view
        // reports gestures for the newly bound post.
        val gestureListener = GestureDetector(
            postPhotoImageView.context,
            PostGestureListener(item, this)
        )
        postPhotoImageView.setOnTouchListener(DoubleTapTouchListener(gestureListener))
        Glide.with(postPhotoImageView)
            .load(item.dynamicPic)
            .transition(
                DrawableTransitionOptions()
                    .crossFade()
            )
            .into(postPhotoImageView)

        val likeImageView = viewHolder.like
        // The icon is set in both branches so a recycled row never keeps the previous post's like
        // state.
        likeImageView.setImageResource(
            if (item.isLike)
                R.drawable.icon_motion_like_in
            else
                R.drawable.icon_motion_like
        )
        likeImageView.setOnClickListener {
            listener.invoke(item, ACTION_LIKE)
        }

        val likeCount = viewHolder.likeCount
        val totalLike = item.totalLike
        // The integer format follows the default locale, so 12345 shows as "12,345" in an English
        // locale.
        likeCount.text = NumberFormat
            .getIntegerInstance()
            .format(totalLike)
        likeCount.setOnClickListener {
            listener.invoke(item, ACTION_CLICK_LIKE_COUNT)
        }

        val commentCount = viewHolder.commentCount
        commentCount.text = NumberFormat
            .getIntegerInstance()
            .format(item.totalMsg)
    }

    override fun onViewAttached(viewHolder: RecyclerView.ViewHolder) {
        if (viewHolder !is TimelineItemViewHolder) {
            return
        }
        val svgaImageView = viewHolder.cover
        if (svgaImageView.getTag(-772706813) != null) {
            svgaImageView.e(svgaImageView.getTag(-772706813) as String)
        }
    }

    override fun onViewDetached(viewHolder: RecyclerView.ViewHolder) {
        if (viewHolder !is TimelineItemViewHolder) {
            return
        }
        val svgaImageView = viewHolder.cover
        // Only holders whose last bind stored a frame url reach the call; rows bound without
        // picFrame have a null tag and are skipped. The frame stops while the row is off screen,
        // and attach plays it again.
        if (svgaImageView.getTag(-772706813) != null) {
            svgaImageView.g(svgaImageView.d)
        }
    }

    /**
     * @return the layout resource of the item, used as its view type
     */
    override fun getViewType(): Int = R.layout.adapter_timeline_item

    /**
     * Creates the view holder for the given [itemView], keeps the post photo square and limits the post text
     * unless [showFullText] is set.
     *
     * @param itemView instance of view serving as a base for the entire view holder pattern
     * @return instance of [TimelineItemViewHolder] giving access to the views of the item
     */
    override fun createViewHolder(itemView: View): RecyclerView.ViewHolder {
        val viewHolder = TimelineItemViewHolder(itemView)
        viewHolder.postPhoto.run {
            (layoutParams as ConstraintLayout.LayoutParams)
                .dimensionRatio = "1"
            // Assigning layoutParams back to the view makes it request a new layout, so the
            // changed dimensionRatio of "1" takes effect.
            layoutParams = layoutParams
        }
        viewHolder.content.run {
            // showFullText is fixed for this adapter item, so these settings are applied once per
            // holder rather than on every bind; with it false, text stops after two lines and ends
            // in an ellipsis.
            ellipsize = if (showFullText) null else TextUtils.TruncateAt.END
            maxLines = if (showFullText) Integer.MAX_VALUE else 2
        }
        return viewHolder
    }

    /**
     * Current number of the items in the collection this adapter item is responsible for rendering.
     */
    override fun getItemCount(): Int = items.size

    companion object {
        // The action strings that the timeline's handler (u_2) switches on.
        const val ACTION_CLICK_POST_CONTENT = "ACTION_CLICK_CONTENT"
        const val ACTION_CLICK_POST_AVATAR = "ACTION_MOVE_TO_PROFILE"
        const val ACTION_LIKE = "ACTION_LIKE"
        const val ACTION_CLICK_LIKE_COUNT = "ACTION_MOVE_TO_TIMELINE_LIKE_PAGE"
    }
}
