/*
 * Row of the followed-users panel (ItemViewType's attention kind): photo, online dot and nickname.
 */
package attention

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.seldenor.R
import com.seldenor.activity.other.adapter.ItemViewType

class AttentionViewHolder(val itemType: ItemViewType, view: View) : RecyclerView.ViewHolder(view) {
    val photoImageView: ImageView = view.findViewById(R.id.adapterAttentionItem_photoImageView)
    val onlineView: View = view.findViewById(R.id.adapterAttentionItem_onlineView)
    val nicknameText: TextView = view.findViewById(R.id.adapterAttentionItem_nicknameTextView)
}
