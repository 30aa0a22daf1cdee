/*
 * Describes one RecyclerView section by an integer kind and supplies, for that kind, the layout,
 * row count, holder creation and binding that AdapterItem asks for. Each typed constructor fixes
 * the kind and stores a list in items and a callback in listener. Kinds 0 to 3 are only reachable
 * through the plain Int constructor, after which the caller fills the public fields itself. Every
 * method switches on viewType and casts items or listener to the type that kind expects, so the
 * stored objects must match the kind or a ClassCastException follows. bindViewHolder indexes the
 * same list getItemCount measured, so both must see the same contents.
 */
package com.seldenor.activity.other.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.foundation.u_2
import androidx.compose.ui.text.m_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import attention.AttentionViewHolder
import block.BlockUserViewHolder
import chatedit.EditChatListItemClickListener
import app.chat.list.ChatListFantasyViewHolder
import app.chat.list.ChatListFantasyViewHolder as EditChatListItemViewHolder
import com.seldenor.R
import com.seldenor.activity.chat.edit.ChatListItemActionHandler
import com.seldenor.activity.chat.list.adapter.ChatFantasyListItem
import com.seldenor.activity.other.ButtonClickHandler as DispatchClickListener
import com.seldenor.activity.other.Photo
import com.seldenor.activity.profile.report.PhotoViewHolder
import com.seldenor.activity.profile.report.ReportPhoto
import com.seldenor.activity.timeline.TimelineActionHandler
import com.seldenor.util.extension.dpToPx
import com.seldenor.webservice.api.chat.ChatListItemEntity
import com.seldenor.webservice.api.dynamic.TimelineLikeItemEntity
import com.seldenor.webservice.api.dynamic.TimelineNotificationItemEntity
import com.seldenor.webservice.api.lobby.UserSimpleEntity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.google.android.material.checkbox.MaterialCheckBox
import com.seldenor.util.extension.dpToPxWithContext
import timeline.LikedByClickListener
import timeline.LikedByViewHolder
import timeline.NotificationClickListener
import timeline.NotificationViewHolder
import app.ui.common.AdapterItem
import views.ViewFinder

class ItemViewType : AdapterItem {

    /**
     * Fixed once in a constructor; every method branches on it.
     */
    @JvmField
    val viewType: Int
    /**
     * Holds the data list whose element type depends on viewType; each branch casts it unchecked.
     */
    @JvmField
    var items: Any? = null
    /**
     * Holds the click handler for most kinds, but for the attention kind it holds the user list
     * itself.
     */
    @JvmField
    var listener: Any? = null

    /**
     * Leaves items and listener null, so the caller must assign them before the count or bind is
     * requested, except for the attention and block kinds, whose counts treat null as zero rows.
     */
    constructor(viewType: Int) {
        this.viewType = viewType
    }

    /** The contact-us photo strip: photos plus an add tile; taps go to onPhotoClick. */
    constructor(items: ArrayList<Photo>, onPhotoClick: u_2) {
        viewType = ITEM_VIEW_TYPE_CONTACT_US_PHOTO
        this.items = items
        this.listener = onPhotoClick
    }

    /**
     * onPhotoClick is accepted but not stored; only onItemClick ends up in listener.
     */
    constructor(items: ArrayList<ChatFantasyListItem>, onItemClick: (ChatFantasyListItem) -> Unit, onPhotoClick: (Any) -> Boolean) {
        viewType = ITEM_VIEW_TYPE_CHAT_LIST_FANTASY
        this.items = items
        this.listener = onItemClick
    }

    constructor(items: ArrayList<TimelineLikeItemEntity>, listener: TimelineActionHandler) {
        viewType = ITEM_VIEW_TYPE_TIMELINE_LIKE_ITEM
        this.items = items
        this.listener = listener
    }

    /**
     * The Byte parameter only tells this overload apart from the like-item constructor, since both
     * otherwise take an ArrayList and a TimelineActionHandler and would clash after erasure.
     */
    constructor(items: ArrayList<TimelineNotificationItemEntity>, listener: TimelineActionHandler, void: Byte) {
        viewType = ITEM_VIEW_TYPE_TIMELINE_NOTIFICATION_ITEM
        this.items = items
        this.listener = listener
    }

    constructor(items: ArrayList<ChatListItemEntity>, listener: ChatListItemActionHandler) {
        viewType = ITEM_VIEW_TYPE_BOOM_MSG
        this.items = items
        this.listener = listener
    }

    /**
     * Returns a layout resource id rather than a small index, so the same value can be inflated
     * directly; an unknown kind falls back to the fantasy layout.
     */
    override fun getViewType(): Int {
        return when (viewType) {
            ITEM_VIEW_TYPE_CONTACT_US_PHOTO -> R.layout.adapter_contact_us_photo
            ITEM_VIEW_TYPE_PHOTO -> R.layout.adapter_contact_us_photo
            ITEM_VIEW_TYPE_ATTENTION -> R.layout.adapter_attention_item
            ITEM_VIEW_TYPE_BLOCK -> R.layout.adapter_block_user_item
            ITEM_VIEW_TYPE_TIMELINE_LIKE_ITEM -> R.layout.adapter_timeline_liked_by
            ITEM_VIEW_TYPE_TIMELINE_NOTIFICATION_ITEM -> R.layout.adapter_timeline_notification
            ITEM_VIEW_TYPE_BOOM_MSG -> R.layout.adapter_edit_chat_list_item
            ITEM_VIEW_TYPE_CHAT_LIST_FANTASY -> R.layout.adapter_chat_fantasy_list_item
            else -> R.layout.adapter_chat_fantasy_list_item
        }
    }

    /**
     * The two photo kinds add one trailing "add" tile until their limit is reached: with 2 photos
     * and a limit of 5 the count is 3, and with 5 or more it stays at 5, so extra photos are never
     * shown.
     */
    override fun getItemCount(): Int {
        return when (viewType) {
            ITEM_VIEW_TYPE_CONTACT_US_PHOTO -> {
                val photos = items as ArrayList<Photo>
                if (photos.size < 5) {
                    photos.size + 1
                } else {
                    5
                }
            }
            // Same rule with a limit of 3: 1 photo gives 2 rows, 3 photos give 3 rows and no add
            // tile.
            ITEM_VIEW_TYPE_PHOTO -> {
                val photos = items as ArrayList<ReportPhoto>
                if (photos.size < 3) {
                    photos.size + 1
                } else {
                    3
                }
            }
            ITEM_VIEW_TYPE_ATTENTION -> {
                // For the attention type, the list is kept in the listener field.
                val attentions = listener as List<UserSimpleEntity>?
                attentions?.size ?: 0
            }
            // A null block list counts as zero rows instead of throwing.
            ITEM_VIEW_TYPE_BLOCK -> {
                val blocks = items as ArrayList<UserSimpleEntity>?
                blocks?.size ?: 0
            }
            // These three kinds and the fallback cast without a null check, so items must be set
            // before counting.
            ITEM_VIEW_TYPE_TIMELINE_LIKE_ITEM -> {
                (items as ArrayList<TimelineLikeItemEntity>).size
            }
            ITEM_VIEW_TYPE_TIMELINE_NOTIFICATION_ITEM -> {
                (items as ArrayList<TimelineNotificationItemEntity>).size
            }
            ITEM_VIEW_TYPE_BOOM_MSG -> {
                (items as ArrayList<ChatListItemEntity>).size
            }
            else -> {
                (items as ArrayList<ChatFantasyListItem>).size
            }
        }
    }

    /**
     * The holder class chosen here must be the one bindViewHolder casts to for the same kind.
     */
    override fun createViewHolder(view: View): RecyclerView.ViewHolder {
        return when (viewType) {
            ITEM_VIEW_TYPE_CONTACT_US_PHOTO -> ContactUsViewHolder(view)
            ITEM_VIEW_TYPE_PHOTO -> PhotoViewHolder(view)
            ITEM_VIEW_TYPE_ATTENTION -> AttentionViewHolder(this, view)
            ITEM_VIEW_TYPE_BLOCK -> BlockUserViewHolder(this, view)
            ITEM_VIEW_TYPE_TIMELINE_LIKE_ITEM -> LikedByViewHolder(view)
            ITEM_VIEW_TYPE_TIMELINE_NOTIFICATION_ITEM -> NotificationViewHolder(view)
            // The pin image view must exist for creation to succeed, even though it is not passed
            // into the binding.
            ITEM_VIEW_TYPE_BOOM_MSG -> {
                // Looks up every child view of the layout; the id of the first missing one is reported.
                var id = R.id.adapterEditChatListItem_checkBox
                val checkBox = ViewFinder.findChildViewById(R.id.adapterEditChatListItem_checkBox, view) as MaterialCheckBox?
                if (checkBox != null) {
                    id = R.id.adapterEditChatListItem_msgTextView
                    val msgTextView = ViewFinder.findChildViewById(R.id.adapterEditChatListItem_msgTextView, view) as TextView?
                    if (msgTextView != null) {
                        id = R.id.adapterEditChatListItem_nicknameAgeTextView
                        val nicknameAgeTextView =
                            ViewFinder.findChildViewById(R.id.adapterEditChatListItem_nicknameAgeTextView, view) as TextView?
                        if (nicknameAgeTextView != null) {
                            id = R.id.adapterEditChatListItem_photoImageView
                            val photoImageView =
                                ViewFinder.findChildViewById(R.id.adapterEditChatListItem_photoImageView, view) as ImageView?
                            if (photoImageView != null) {
                                id = R.id.adapterEditChatListItem_pinImageView
                                if (ViewFinder.findChildViewById(R.id.adapterEditChatListItem_pinImageView, view) as ImageView? != null) {
                                    val layout = view as ConstraintLayout
                                    val binding = m_2(layout, checkBox, msgTextView, nicknameAgeTextView, photoImageView)
                                    return EditChatListItemViewHolder(binding)
                                }
                            }
                        }
                    }
                }
                // id still holds the last view looked up, so the message names the first child
                // that was missing.
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            }
            else -> {
                // Same lookup chain as the kind above, with a mask view first and no pin view.
                var id = R.id.adapterChatFantasyListItem_maskView
                val maskView = ViewFinder.findChildViewById(R.id.adapterChatFantasyListItem_maskView, view)
                if (maskView != null) {
                    id = R.id.adapterChatFantasyListItem_msgTextView
                    val msgTextView = ViewFinder.findChildViewById(R.id.adapterChatFantasyListItem_msgTextView, view) as TextView?
                    if (msgTextView != null) {
                        id = R.id.adapterChatFantasyListItem_nicknameAgeTextView
                        val nicknameAgeTextView =
                            ViewFinder.findChildViewById(R.id.adapterChatFantasyListItem_nicknameAgeTextView, view) as TextView?
                        if (nicknameAgeTextView != null) {
                            id = R.id.adapterChatFantasyListItem_photoImageView
                            val photoImageView =
                                ViewFinder.findChildViewById(R.id.adapterChatFantasyListItem_photoImageView, view) as ImageView?
                            if (photoImageView != null) {
                                val layout = view as ConstraintLayout
                                val binding = m_2(layout, maskView, msgTextView, nicknameAgeTextView, photoImageView)
                                return ChatListFantasyViewHolder(binding)
                            }
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            }
        }
    }

    /**
     * Each branch casts the holder to the class createViewHolder made for this kind and reads
     * element position from the kind's list.
     */
    override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (viewType) {
            ITEM_VIEW_TYPE_ATTENTION -> {
                val attentions = listener as List<UserSimpleEntity>
                holder as AttentionViewHolder
                val context = holder.itemView.context
                // The row view's tag is rewritten on every bind because recycled views arrive
                // carrying the tag of an earlier position.
                holder.itemView.tag = position
                val item = attentions[position]

                Glide
                    .with(context)
                    .load(item.pic)
                    .transition(DrawableTransitionOptions().crossFade())
                    .transform(CenterCrop(), RoundedCorners(8.dpToPxWithContext(context)))
                    .into(holder.photoImageView)

                // GONE rather than INVISIBLE, so an offline row reserves no space for the
                // indicator.
                holder.onlineView.visibility = if (item.online == true) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

                holder.nicknameText.text = item.nickname
            }

            ITEM_VIEW_TYPE_BLOCK -> {
                val blocks = items as ArrayList<UserSimpleEntity>
                holder as BlockUserViewHolder
                val context = holder.itemView.context
                holder.itemView.tag = position
                val item = blocks[position]

                Glide
                    .with(context)
                    .load(item.pic)
                    .transition(DrawableTransitionOptions().crossFade())
                    .transform(CenterCrop(), RoundedCorners(8.dpToPxWithContext(context)))
                    .into(holder.photoImageView)

                holder.nicknameText.text = item.nickname
            }

            ITEM_VIEW_TYPE_PHOTO -> {
                val photos = items as ArrayList<ReportPhoto>
                holder as PhotoViewHolder
                // The add tile is the slot one past the last photo, present only while below the
                // limit: with 2 photos, position 2 is the add tile and positions 0 and 1 show
                // photos.
                val isAddItem = photos.size < 3 && position == photos.size
                val imageFilterButton = holder.imageView

                Glide
                    .with(imageFilterButton)
                    .load(if (isAddItem) R.drawable.img_addition_img else photos[position].localUri)
                    .transform(CenterCrop(), RoundedCorners(3.dpToPx()))
                    .into(imageFilterButton)

                // Passes 1 here where the contact-us branch passes 0, so the shared listener class
                // can tell the two photo kinds apart.
                imageFilterButton.setOnClickListener(ItemClickListener(this, position, isAddItem, 1))
            }

            ITEM_VIEW_TYPE_CONTACT_US_PHOTO -> {
                val photos = items as ArrayList<Photo>
                holder as ContactUsViewHolder
                val isAddItem = photos.size < 5 && position == photos.size
                val imageFilterButton = holder.photoImageView

                Glide
                    .with(imageFilterButton)
                    .load(if (isAddItem) R.drawable.img_addition_img else  photos[position].localUri)
                    .transform(CenterCrop(), RoundedCorners(3.dpToPx()))
                    .into(imageFilterButton)

                imageFilterButton.setOnClickListener(ItemClickListener(this, position, isAddItem, 0))
            }

            ITEM_VIEW_TYPE_TIMELINE_LIKE_ITEM -> {
                val items = items as ArrayList<TimelineLikeItemEntity>
                holder as LikedByViewHolder
                val item = items[position]
                // The whole row and the avatar get separate listeners, marked 0 and 1.
                holder.itemView.setOnClickListener(LikedByClickListener(this, item, 0))
                Glide
                    .with(holder.photo)
                    .load(item.pic)
                    .transition(DrawableTransitionOptions().crossFade())
                    .transform(CircleCrop())
                    .into(holder.photo)
                holder.photo.setOnClickListener(LikedByClickListener(this, item, 1))
                holder.content.text = item.nickname
            }

            ITEM_VIEW_TYPE_TIMELINE_NOTIFICATION_ITEM -> {
                val items = items as ArrayList<TimelineNotificationItemEntity>
                holder as NotificationViewHolder
                val item = items[position]
                // As with likes, the row and the avatar carry listeners marked 0 and 1.
                holder.mainView.setOnClickListener(NotificationClickListener(this, item, 0))
                Glide
                    .with(holder.photo)
                    .load(item.pic)
                    .transition(DrawableTransitionOptions().crossFade())
                    .transform(CircleCrop())
                    .into(holder.photo)
                holder.photo.setOnClickListener(NotificationClickListener(this, item, 1))
                holder.title.text = item.description
                holder.content.text = item.reMsg
                holder.time.text = item.dynamicMsgTime
            }

            ITEM_VIEW_TYPE_BOOM_MSG -> {
                val items = items as ArrayList<ChatListItemEntity>
                holder as EditChatListItemViewHolder
                val item = items[position]
                val binding = holder.binding
                // The listener receives both the item and its position, marked 0 for the row and 1
                // for the checkbox.
                holder.itemView.setOnClickListener(EditChatListItemClickListener(this, item, position, 0))

                val photoImageView = binding.e as ImageView
                Glide
                    .with(photoImageView)
                    .load(item.otherPhotoUrl)
                    .transform(CenterCrop(), RoundedCorners(8.dpToPx()))
                    .into(photoImageView)

                val nicknameAgeText = item.otherNickname + ""
                (binding.d as TextView).text = nicknameAgeText
                (binding.c as TextView).text = item.msg

                val deleteCheckBox = binding.b as MaterialCheckBox
                deleteCheckBox.setOnClickListener(EditChatListItemClickListener(this, item, position, 1))
                // The old listener is removed before the checked state is restored, so a recycled
                // checkbox does not report a change while being set from item.isSelected.
                deleteCheckBox.setOnCheckedChangeListener(null)
                deleteCheckBox.isChecked = item.isSelected
            }

            else -> {
                // The fallback kind also serves the fantasy chat list, matching the holder created
                // in the else branch above.
                holder as ChatListFantasyViewHolder
                val binding = holder.binding
                val item = (items as ArrayList<ChatFantasyListItem>)[position]
                // All rows in this kind share the DispatchClickListener code 10, together with the
                // tapped item.
                holder.itemView.setOnClickListener(DispatchClickListener(10, this, item))

                Glide
                    .with(binding.e as ImageView)
                    .load(item.photoUrl)
                    .transform(CenterCrop(), RoundedCorners(8.dpToPx()))
                    .into(binding.e as ImageView)

                (binding.d as TextView).text = item.name
                (binding.c as TextView).text = item.message
            }
        }
    }

    /**
     * Private kind codes; they must stay distinct, because each method selects its branch by
     * matching them.
     */
    companion object {
        private const val ITEM_VIEW_TYPE_CONTACT_US_PHOTO = 0
        private const val ITEM_VIEW_TYPE_PHOTO = 1
        private const val ITEM_VIEW_TYPE_ATTENTION = 2
        private const val ITEM_VIEW_TYPE_BLOCK = 3
        private const val ITEM_VIEW_TYPE_TIMELINE_LIKE_ITEM = 4
        private const val ITEM_VIEW_TYPE_TIMELINE_NOTIFICATION_ITEM = 5
        private const val ITEM_VIEW_TYPE_BOOM_MSG = 6
        private const val ITEM_VIEW_TYPE_CHAT_LIST_FANTASY = 7
    }
}
