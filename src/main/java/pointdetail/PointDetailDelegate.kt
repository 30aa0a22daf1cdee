/*
 * Acts as an adapter section whose behaviour depends on type. Type 0 lists point-history entries,
 * and items must then be an ArrayList of PointUseItemEntity before itemCount or binding is read.
 * Any other type gives one add-tag row whose layout gets a click handler. createViewHolder,
 * itemCount, viewType and bindViewHolder all branch on the same type, which keeps the holder
 * class, layout and binding consistent.
 */
package pointdetail

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.seldenor.R
import com.seldenor.activity.chat.list.ChatListClickHandler
import com.seldenor.webservice.api.profile.PointUseItemEntity
import app.profile.adapter.EditAddTagViewHolder
import app.ui.common.AdapterItem

class PointDetailDelegate(val type: Int) : AdapterItem {
    var items: Any? = null

    /** The add-tag row's action (the keyword picker opener); the click handler reads it as action. */
    var listener: Function0<*>? = null
    val action get() = listener

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (type) {
            TYPE_INSPECTION -> {
                val viewHolder = holder as PointDetailItemViewHolder
                val item = (items as ArrayList<*>)[position] as PointUseItemEntity

                viewHolder.dateTextView.text = item.ts
                viewHolder.pointTextView.text = item.point
                // The colour and icon are reset to normal first because holders are recycled.
                // Without the reset, a red style from an earlier negative row would carry over.
                viewHolder.pointTextView.setTextColor(viewHolder.itemView.resources.getColor(R.color.text_1))
                viewHolder.pointTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_nav_coin_s, 0)

                // Negative point changes are shown in red
                item.point.toIntOrNull()?.takeIf { it < 0 }?.let {
                    viewHolder.pointTextView.setTextColor(viewHolder.itemView.resources.getColor(R.color.system_red))
                    viewHolder.pointTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_nav_coin_s_red, 0)
                }

                viewHolder.contentTextView.text = item.word
            }
            else -> {
                val viewHolder = holder as EditAddTagViewHolder
                viewHolder.addTagLayout.setOnClickListener(ChatListClickHandler(this, 4))
            }
        }
    }

    override fun createViewHolder(itemView: View): RecyclerView.ViewHolder {
        return when (type) {
            TYPE_INSPECTION -> PointDetailItemViewHolder(itemView)
            else -> EditAddTagViewHolder(itemView)
        }
    }

    override fun getItemCount(): Int = when (type) {
            // Type 0 has one row per entry, so an empty list shows no rows.
            TYPE_INSPECTION -> (items as ArrayList<*>).size
            else -> 1
        }

    override fun getViewType(): Int = when (type) {
            // The layout resource id doubles as the view type, so each type has its own view type.
            TYPE_INSPECTION -> R.layout.adapter_point_detail_item
            else -> R.layout.view_edit_add_tag_layout
        }

    companion object {
        private const val TYPE_INSPECTION = 0
    }
}
