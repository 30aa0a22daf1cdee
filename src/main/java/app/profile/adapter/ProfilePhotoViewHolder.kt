/*
 * Holds the single image view of a read-only profile photo tile, found by id once when the holder
 * is built.
 */
package app.profile.adapter

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.seldenor.R

class ProfilePhotoViewHolder(
    containerView: View
) : RecyclerView.ViewHolder(containerView) {

    val photoImageView : ImageView = itemView.findViewById(R.id.adapterProfilePhoto_photoImageView)

}
