/*
 * Caches the date, point and content text views of one point-history row, so binding does not
 * search the view tree each time. All three are found in init, when the holder is built.
 */
package pointdetail

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.seldenor.R

class PointDetailItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val contentTextView: TextView
    val dateTextView: TextView
    val pointTextView: TextView

    init {
        this.dateTextView = itemView.findViewById(R.id.adapterPointDetailItem_dateTextView)
        this.pointTextView = itemView.findViewById(R.id.adapterPointDetailItem_pointTextView)
        this.contentTextView = itemView.findViewById(R.id.adapterPointDetailItem_contentTextView)
    }
}
