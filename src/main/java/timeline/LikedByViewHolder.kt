/*
 * Looks up the photo and text views of a liked-by row once, at construction; a layout lacking
 * either id makes the constructor throw.
 */
package timeline

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.seldenor.R

class LikedByViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val photo: ImageView = itemView.findViewById(R.id.adapterTimelineLikedBy_photoImageView)
    val content: TextView = itemView.findViewById(R.id.adapterTimelineLikedBy_contentTextView)
}
