/*
 * Row of the blocked-users panel (ItemViewType's block kind): photo and nickname.
 */
package block

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.seldenor.R
import com.seldenor.activity.other.adapter.ItemViewType

/**
 * Looks up the row's photo and nickname views once, when the holder is made, so that binding can
 * fill them without searching the row again; itemType is kept alongside.
 */
class BlockUserViewHolder(val itemType: ItemViewType, view: View) : RecyclerView.ViewHolder(view) {
    val photoImageView: ImageView = view.findViewById(R.id.adapterBlockUserItem_photoImageView)
    val nicknameText: TextView = view.findViewById(R.id.adapterBlockUserItem_nicknameTextView)
}
