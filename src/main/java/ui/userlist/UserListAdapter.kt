/*
 * Supplies one RecyclerView section that shows UserSimpleEntity items in one of two layouts,
 * chosen once by mode when the adapter is built. getViewType, createViewHolder and bindViewHolder
 * all branch on that same mode, so the layout id, the holder class and the binding code stay in
 * step. Mode 0 builds fans rows from a t2_2 binding, and every other mode uses HomeUserViewHolder.
 * Taps are routed to a ButtonClickHandler that receives this adapter and the tapped item.
 */
package ui.userlist

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import app.ui.common.AdapterItem

import com.seldenor.R
import com.seldenor.activity.other.ButtonClickHandler
import com.seldenor.util.extension.dpToPx
import com.seldenor.util.extension.setGone
import com.seldenor.util.extension.setVisible
import com.seldenor.webservice.api.lobby.UserSimpleEntity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

import home.adapter.HomeUserViewHolder

import views.ViewFinder
import androidx.appcompat.widget.t2_2

class UserListAdapter private constructor(
    val mode: Int,
    val items: List<UserSimpleEntity>,
    val listener: (View, UserSimpleEntity) -> Unit
) : AdapterItem {

    /**
     * ArrayList is more specific than List, so an ArrayList argument resolves to this constructor
     * and gives mode 0. Any other List resolves to the next constructor and gives mode 1.
     */
    constructor(
        userSimpleEntityList: ArrayList<UserSimpleEntity>,
        listener: (View, UserSimpleEntity) -> Unit
    ) : this(0, userSimpleEntityList, listener)

    constructor(
        items: List<UserSimpleEntity>,
        userItemListener: (View, item: UserSimpleEntity) -> Unit
    ) : this(1, items, userItemListener)

    /**
     * Only mode 0 gets the fans layout, and every other mode value maps to the home user layout.
     */
    override fun getViewType(): Int {
        return when (mode) {
            0 -> R.layout.adapter_fans_item
            else -> R.layout.adapter_home_user_item
        }
    }

    /**
     * Mode 0 looks up each required child in turn and throws on the first one that is missing.
     * Other modes hand the view straight to HomeUserViewHolder.
     */
    override fun createViewHolder(view: View): RecyclerView.ViewHolder {
        return when (mode) {
            0 -> {
                // Bind the fans item layout; the id of the first missing view is reported.
                var id = R.id.adapterFansItem_blurNameImageView
                // id is moved forward before each lookup, so a null result leaves it naming the
                // view that failed. For example, if the chat view is found but the dislike view is
                // not, id holds the dislike id when the throw is reached.
                val blurNameImageView =
                    ViewFinder.findChildViewById(R.id.adapterFansItem_blurNameImageView, view) as ImageView?
                if (blurNameImageView != null) {
                    id = R.id.adapterFansItem_chatImageView
                    if (ViewFinder.findChildViewById(R.id.adapterFansItem_chatImageView, view) as ImageView? != null) {
                        id = R.id.adapterFansItem_dislikeImageView
                        if (ViewFinder.findChildViewById(R.id.adapterFansItem_dislikeImageView, view) as ImageView? != null) {
                            id = R.id.adapterFansItem_nicknameTextView
                            val nicknameTextView =
                                ViewFinder.findChildViewById(R.id.adapterFansItem_nicknameTextView, view) as TextView?
                            if (nicknameTextView != null) {
                                id = R.id.adapterFansItem_photoImageView
                                val photoImageView =
                                    ViewFinder.findChildViewById(R.id.adapterFansItem_photoImageView, view) as ImageView?
                                if (photoImageView != null) {
                                    // Only the blur-name, nickname and photo views are stored in
                                    // the binding. The chat and dislike views are checked for
                                    // presence and not kept.
                                    val binding = t2_2(
                                        21,
                                        view as CardView,
                                        blurNameImageView,
                                        nicknameTextView,
                                        photoImageView
                                    )
                                    return FansItemViewHolder(binding)
                                }
                            }
                        }
                    }
                }
                // This line is reached only after a lookup returned null, and getResourceName
                // turns the saved id into a readable name for the message.
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            }
            else -> HomeUserViewHolder(view)
        }
    }

    /**
     * Both modes count every item, so the section length equals items.size, which is 0 for an
     * empty list.
     */
    override fun getItemCount(): Int {
        return when (mode) {
            0 -> items.size
            else -> items.size
        }
    }

    /**
     * position must be a valid index into items. The cast must match the holder that
     * createViewHolder made for the same mode, otherwise it throws ClassCastException.
     */
    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        when (mode) {
            0 -> {
                val holder = viewHolder as FansItemViewHolder
                val context = holder.itemView.context
                val userItem = items[position]
                // Each bind replaces the previous click listener, so a recycled row always reports
                // its current item.
                holder.itemView.setOnClickListener(ButtonClickHandler(11, this, userItem))

                // The binding fields are cast back to the photo, blur-name and nickname views that
                // were passed in when the binding was built.
                val photoImageView = holder.binding.e_2 as ImageView
                val blurNameImageView = holder.binding.c as ImageView
                val nicknameTextView = holder.binding.d as TextView
                // The fans photo is loaded with only a cross-fade, while mode 1 also crops it and
                // rounds its corners.
                Glide.with(context)
                    .load(userItem.pic)
                    .transition(DrawableTransitionOptions().crossFade())
                    .into(photoImageView)

                val nickname = userItem.nickname
                // When the nickname is null or empty, the text view is hidden and the blur-name image
                // is shown instead. Both views are set on every bind, so a recycled row never keeps
                // its old visibility.
                if (nickname.isNullOrEmpty()) {
                    nicknameTextView.visibility = View.GONE
                    blurNameImageView.visibility = View.VISIBLE
                } else {
                    nicknameTextView.text = nickname
                    nicknameTextView.visibility = View.VISIBLE
                    blurNameImageView.visibility = View.GONE
                }
            }
            else -> {
                val homeUserViewHolder = viewHolder as HomeUserViewHolder
                val item = items[position]
                // orEmpty turns a null nickname into an empty string, which clears any name left
                // over from an earlier bind.
                homeUserViewHolder.nicknameTextView.text = item.nickname.orEmpty()
                // CenterCrop runs before RoundedCorners, so the corners are rounded by 8 dp
                // converted to pixels on the already-cropped image.
                Glide.with(homeUserViewHolder.photoImageView)
                    .load(item.pic)
                    .transition(DrawableTransitionOptions().crossFade())
                    .transform(CenterCrop(), RoundedCorners(8.dpToPx()))
                    .into(homeUserViewHolder.photoImageView)
                // A null or empty km hides the distance view. Otherwise the view is shown with km
                // as given, and since both branches set visibility, recycled rows are always
                // reset.
                if (item.km.isNullOrEmpty()) {
                    homeUserViewHolder.distanceTextView.setGone()
                } else {
                    homeUserViewHolder.distanceTextView.setVisible()
                    homeUserViewHolder.distanceTextView.text = item.km
                }
                // In this layout only the photo is clickable, and its handler receives 13 where
                // fans rows pass 11.
                homeUserViewHolder.photoImageView.setOnClickListener(
                    ButtonClickHandler(
                        13,
                        this,
                        item
                    )
                )
            }
        }
    }
}
