/*
 * Adapter section that draws one row per ChatItem in items, showing the avatar, an animated cover
 * frame, the nickname, the last message, the send time and three views toggled by the entity's
 * unread, favorite and real values. createViewHolder checks that every child view exists and packs
 * them into a ProfileHeaderBinding, and bindViewHolder fills them and wires click and long-click
 * handlers that receive the item and its position. The cover frame source is kept in a view tag so
 * that onViewAttached can play it again after the row returns to the window, and onViewDetached
 * calls the view's detach handling. Because items is read on every bind and count, its size and
 * order must match what the adapter has been told.
 */
package app.chat.list

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.binding.ProfileHeaderBinding
import com.seldenor.R
import com.seldenor.activity.chat.list.ChatListActionHandler
import com.seldenor.util.extension.setGone
import com.seldenor.util.extension.setInvisible
import com.seldenor.util.extension.setVisible
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.opensource.svgaplayer.SVGAImageView
import app.ui.common.AttachableAdapterItem
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import views.ViewFinder as ViewUtils
class ChatListItemDelegate(
    @JvmField val items: ArrayList<ChatItem>,
    @JvmField val listener: ChatListActionHandler
) : AttachableAdapterItem {

    override fun getViewType(): Int {

        return R.layout.adapter_chat_list_item
    }

    override fun createViewHolder(itemView: View): ViewHolder {

        // Every required child view must be present, otherwise the missing id is reported.
        var id = R.id.adapterChatListItem_coverSVGAImageView
        // The id is advanced just before each lookup, so on failure it names the first missing
        // view.
        val coverView = ViewUtils.findChildViewById(R.id.adapterChatListItem_coverSVGAImageView, itemView) as SVGAImageView?
        if (coverView != null) {
            id = R.id.adapterChatListItem_dateTextView
            val dateView = ViewUtils.findChildViewById(R.id.adapterChatListItem_dateTextView, itemView) as TextView?
            if (dateView != null) {
                id = R.id.adapterChatListItem_dateUnreadCountLayout
                if ((ViewUtils.findChildViewById(R.id.adapterChatListItem_dateUnreadCountLayout, itemView) as ConstraintLayout?) != null) {
                    id = R.id.adapterChatListItem_msgTextView
                    val msgView = ViewUtils.findChildViewById(R.id.adapterChatListItem_msgTextView, itemView) as TextView?
                    if (msgView != null) {
                        id = R.id.adapterChatListItem_nicknameAgeTextView
                        val nicknameView = ViewUtils.findChildViewById(R.id.adapterChatListItem_nicknameAgeTextView, itemView) as TextView?
                        if (nicknameView != null) {
                            id = R.id.adapterChatListItem_photoImageView
                            val photoView = ViewUtils.findChildViewById(R.id.adapterChatListItem_photoImageView, itemView) as ImageView?
                            if (photoView != null) {
                                id = R.id.adapterChatListItem_pinImageView
                                val pinView = ViewUtils.findChildViewById(R.id.adapterChatListItem_pinImageView, itemView) as ImageView?
                                if (pinView != null) {
                                    id = R.id.adapterChatListItem_realAuthImageView
                                    val realAuthView = ViewUtils.findChildViewById(R.id.adapterChatListItem_realAuthImageView, itemView) as ImageView?
                                    if (realAuthView != null) {
                                        id = R.id.adapterChatListItem_unreadCountTextView
                                        val unreadCountView = ViewUtils.findChildViewById(R.id.adapterChatListItem_unreadCountTextView, itemView) as TextView?
                                        if (unreadCountView != null) {
                                            val layout = itemView as ConstraintLayout
                                            // dateUnreadCountLayout is only checked for presence
                                            // and is not passed into the binding.
                                            val binding = ProfileHeaderBinding(layout, coverView, dateView, msgView,
                                                nicknameView, photoView, pinView, realAuthView, unreadCountView)
                                            return ChatListItemViewHolder(binding)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(id))
    }

    override fun bindViewHolder(viewHolder: ViewHolder, position: Int) {

        val binding = (viewHolder as ChatListItemViewHolder).binding
        // The position indexes items directly, so it must lie in 0 until items.size.
        val item = items[position]
        val itemEntity = item.originalItem
        // The row click and the avatar click share ChatItemClickListener and are told apart by the
        // last argument, 0 or 1.
        binding.root.setOnClickListener(ChatItemClickListener(this, item, position, 0))
        binding.root.setOnLongClickListener(ChatItemLongClickListener(this, item, position))

        val shapeableImageView = binding.avatarImage as ImageView
        val sVGAImageView = binding.coverImage as SVGAImageView
        // A missing ppl, pic or x400 leaves the URL null, and that null is still passed to load.
        Glide.with(shapeableImageView).load(item.ppl?.pic?.x400).transition(DrawableTransitionOptions().crossFade()).transform(
            CircleCrop()).into(shapeableImageView)
        shapeableImageView.setOnClickListener(ChatItemClickListener(this, item, position, 1))

        // The tag keeps the frame so it can be played again when the view is reattached.
        val picFrame = item.ppl?.picFrame
        if (item.ppl != null && picFrame != null && picFrame.isNotEmpty()) {
            // The same key is read back in onViewAttached to play the frame again.
            sVGAImageView.setTag(-772706813, picFrame)
            sVGAImageView.e(picFrame)
        } else {
            // Clearing the tag keeps a recycled row from replaying an earlier row's frame when it
            // is reattached.
            sVGAImageView.setTag(-772706813, null)
            sVGAImageView.g(sVGAImageView.d)
            sVGAImageView.d()
        }

        // A missing nickname shows an empty string rather than the text null.
        (binding.contentLayout as TextView).text = (item.ppl?.nickname ?: "") + ""
        binding.subtitleText.text = itemEntity.msg
        // ts is taken as epoch milliseconds. The same year and day of year give HH:mm, the same
        // year with another day gives MM-dd HH:mm, and otherwise the year is added. If only the
        // year differs, the day-of-year test is skipped and yyyy-MM-dd HH:mm is used.
        val now = Calendar.getInstance()
        val sentAt = Calendar.getInstance()
        sentAt.timeInMillis = itemEntity.ts
        val pattern = if (now.get(Calendar.YEAR) == sentAt.get(Calendar.YEAR)) {
            if (now.get(Calendar.DAY_OF_YEAR) == sentAt.get(Calendar.DAY_OF_YEAR)) "HH:mm" else "MM-dd HH:mm"
        } else {
            "yyyy-MM-dd HH:mm"
        }
        // Both the calendar comparison and the formatter use the device's default locale and time
        // zone.
        binding.titleText.text = SimpleDateFormat(pattern, Locale.getDefault()).format(Date(itemEntity.ts))

        val paperWeightView = binding.footerLayout
        // Zero or negative unread counts hide this view with setInvisible, while the two views
        // below use setGone.
        if (itemEntity.unread > 0) {
            paperWeightView.setVisible()
        } else {
            paperWeightView.setInvisible()
        }

        val bSpace = binding.divider
        // Only a favorite value of exactly 1 shows this view, and any other value hides it.
        if (itemEntity.favorite == 1) {
            bSpace.setVisible()
        } else {
            bSpace.setGone()
        }

        val nameSuffixIcon = binding.actionText
        // Needs a non-null ppl whose real value is exactly 1.
        if (item.ppl != null && item.ppl.real == 1) {
            nameSuffixIcon.setVisible()
        } else {
            nameSuffixIcon.setGone()
        }
    }

    override fun getItemCount(): Int {

        // The count follows items directly, so an empty list shows no rows.
        return items.size
    }

    override fun onViewAttached(viewHolder: ViewHolder) {

        // Other holder types are ignored.
        if (viewHolder is ChatListItemViewHolder) {

            val sVGAImageView = viewHolder.binding.coverImage as SVGAImageView
            // Only rows bound with a non-empty frame carry the tag, so other rows stay idle when
            // reattached.
            if (sVGAImageView.getTag(-772706813) != null) {
                val tag = sVGAImageView.getTag(-772706813)
                sVGAImageView.e(tag as String)
            }
        }
    }

    override fun onViewDetached(viewHolder: ViewHolder) {

        if (viewHolder is ChatListItemViewHolder) {

            val sVGAImageView = viewHolder.binding.coverImage as SVGAImageView
            // Calls the view's own detach handling when the row leaves the window, and
            // onViewAttached plays the frame again from the tag.
            sVGAImageView.onDetachedFromWindow()
        }
    }
}
