/*
 * Shows a read-only row of profile photos, one tile per ProfileEntity.Pic, each loaded by Glide
 * with a cross-fade and center crop. items must be assigned before itemCount or binding is used.
 * Each position indexes items directly.
 */
package app.profile.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.seldenor.R
import com.seldenor.webservice.api.profile.ProfileEntity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

import app.ui.common.AdapterItem

class ProfilePhotoViewType(
) : AdapterItem {

    lateinit var items : List<ProfileEntity.Pic>

    override fun getViewType(): Int = R.layout.adapter_profile_photo

    override fun getItemCount(): Int = items.size

    override fun bindViewHolder(_holder: RecyclerView.ViewHolder, position: Int) {

        val holder = _holder as ProfilePhotoViewHolder
        val item = items[position]
        val photoImageView = holder.photoImageView

        // Loading into the same view replaces any earlier Glide request on it, so a recycled tile
        // does not finish showing the previous photo.
        Glide.with(photoImageView)
            .load(item.path)
            .transition(DrawableTransitionOptions().crossFade())
            .centerCrop()
            .into(photoImageView)

    }

    override fun createViewHolder(itemView: View): RecyclerView.ViewHolder {
        return ProfilePhotoViewHolder(itemView)
    }
}
