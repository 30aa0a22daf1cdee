/*
 * Caches the five views of one user row in the home list. Each is found by ID once at
 * construction. All the IDs must exist in the inflated layout, because a null lookup assigned to
 * these non-null properties throws during construction.
 */
package home.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.seldenor.R

class HomeUserViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val distanceTextView: TextView =
        itemView.findViewById(R.id.adapterHomeUserItem_distanceTextView)
    val photoImageView: ImageView = itemView.findViewById(R.id.adapterHomeUserItem_photoImageView)
    val nicknameTextView: TextView =
        itemView.findViewById(R.id.adapterHomeUserItem_nicknameTextView)
    val followButton: ImageView = itemView.findViewById(R.id.adapterHomeUserItem_followButton)
    val onlineTextView: TextView =
        itemView.findViewById(R.id.adapterHomeUserItem_onlineTextView)
}
