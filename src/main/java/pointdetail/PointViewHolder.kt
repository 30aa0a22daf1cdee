/*
 * Holds the point-total text view, looked up once when the holder is created.
 */
package pointdetail

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.seldenor.R

class PointViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val pointTextView: TextView = itemView.findViewById(R.id.adapterPointDetail_pointTextView)
}
