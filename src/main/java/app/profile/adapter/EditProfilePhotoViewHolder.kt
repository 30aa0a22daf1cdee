/*
 * Holds the views of one tile in the profile-editing photo grid: the photo, a marker shown only at
 * position 0, and an image badge and a text badge chosen by photo status. All four views are found
 * by id once, when the holder is built.
 */
package app.profile.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.seldenor.R

class EditProfilePhotoViewHolder(
    containerView: View
) : RecyclerView.ViewHolder(containerView) {

    val photoImageView : ImageView = itemView.findViewById(R.id.adapterEditProfilePhoto_photoImageView)
    val mainIconImageView : ImageView = itemView.findViewById(R.id.adapterEditProfilePhoto_mainIconImageView)
    val stateImageView : ImageView = itemView.findViewById(R.id.adapterEditProfilePhoto_stateImageView)
    val stateTextView : TextView = itemView.findViewById(R.id.adapterEditProfilePhoto_stateTextView)
}
