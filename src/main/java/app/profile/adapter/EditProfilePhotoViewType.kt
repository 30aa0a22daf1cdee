/*
 * Builds the profile-editing photo grid, with one tile per ProfileEntity.Pic plus an add tile at
 * the end while there are fewer than six photos. Binding shows the photo through Glide with center
 * crop and 8dp rounded corners, or shows an add icon for the slot past the list. It then sets the
 * position-0 marker, picks a status badge from the pic's status, and attaches a
 * CountClickListener. items must be assigned before itemCount or binding is used.
 */
package app.profile.adapter

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.seldenor.R
import com.seldenor.activity.chat.list.ChatListActionHandler
import com.seldenor.util.extension.dpToPx
import com.seldenor.util.extension.getStringRes
import com.seldenor.util.extension.setGone
import com.seldenor.util.extension.setVisible
import com.seldenor.webservice.api.profile.ProfileEntity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

import app.ui.common.AdapterItem

class EditProfilePhotoViewType(
) : AdapterItem {

    lateinit var items : ArrayList<ProfileEntity.Pic>
    lateinit var clickListener : ChatListActionHandler

    override fun getViewType(): Int = R.layout.adapter_edit_profile_photo

    override fun getItemCount(): Int {
            // With 4 photos there are 5 tiles, and index 4 is the add tile; with 6 photos there is
            // no add tile.
            return if(items.size<6){
                items.size+1
            }else{
                items.size
            }
        }

    override fun bindViewHolder(_holder: RecyclerView.ViewHolder, position: Int) {

        val holder = _holder as EditProfilePhotoViewHolder
        // Null only for the add tile, whose position equals items.size.
        var item = items.getOrNull(position)
        val photoImageView = holder.photoImageView
        val mainIconImageView = holder.mainIconImageView
        val stateImageView = holder.stateImageView
        val stateTextView = holder.stateTextView

        if (item == null){
            Glide.with(holder.itemView.context).clear(photoImageView)
            photoImageView.scaleType = ImageView.ScaleType.CENTER_INSIDE
            photoImageView.setImageResource(R.drawable.icon_add_yellow)
        }else {
            Glide.with(holder.itemView.context)
                .load(item.path)
                .transition(DrawableTransitionOptions().crossFade())
                .transform(CenterCrop(), RoundedCorners(8.dpToPx()))
                .into(photoImageView)
        }

        // the main icon marks the first photo
        if (position != 0 || (items.size <6&&items.size==position) ){
            mainIconImageView.setGone()
        }else{
            mainIconImageView.setVisible()
        }

        val nowItemCount = itemCount
        val type = item?.status

        // With exactly one photo and the add tile, a photo at position 0 whose no is null gets no
        // badge and no click listener, and binding stops here.
        if (nowItemCount == 2 && position == 0 && item?.no == null){
            stateImageView.setGone()
            stateTextView.setGone()
            holder.itemView.setOnClickListener(null)
            return
        }

        // Status 0 shows a grey text badge, 1 shows the image badge only, and -2 shows a red text
        // badge. Status 99, any other value, and the add tile's null hide both badges.
        when(type){
            0 ->{
                stateImageView.setGone()
                stateTextView.text = getStringRes(
                    R.string.SeldeNor_string00000043)
                stateTextView.setBackgroundResource(R.drawable.bg_gray_round_8)
                stateTextView.setVisible()
            }
            1 ->{
                stateImageView.setVisible()
                stateTextView.setGone()
            }
            -2 ->{
                stateImageView.setGone()
                stateTextView.text = getStringRes(
                    R.string.SeldeNor_string00000162)
                stateTextView.setBackgroundResource(R.drawable.bg_red_round_50)
                stateTextView.setVisible()
            }
            99 ->{
                stateImageView.setGone()
                stateTextView.setGone()
            }
            else ->{
                stateImageView.setGone()
                stateTextView.setGone()
            }

        }
        // A new listener is made on each bind so it carries the current position; item is null for
        // the add tile.
        holder.itemView.setOnClickListener(CountClickListener(this,position,item))
    }

    override fun createViewHolder(itemView: View): RecyclerView.ViewHolder {
        return EditProfilePhotoViewHolder(itemView)
    }
}
