/*
 * Section of a CompositeAdapter listing the user's own boom messages, one row each with its text
 * and a delete button; a delete tap hands the row's message to listener.
 */
package boom

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.common.AdapterItem
import com.seldenor.R
import com.seldenor.activity.other.ButtonClickHandler
import com.seldenor.webservice.api.lobby.BoomMessageResponseEntity.BoomMessageItemEntity

class BoomMsgItemBinder(
    val items: List<BoomMessageItemEntity>,
    val listener: (BoomMessageItemEntity) -> Unit
) : AdapterItem {
    override fun getItemCount(): Int = items.size

    override fun getViewType(): Int = R.layout.adapter_boom_msg_item

    override fun createViewHolder(itemView: View): RecyclerView.ViewHolder = object : RecyclerView.ViewHolder(itemView) {}

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        holder.itemView.findViewById<TextView>(R.id.adapterBoomMsgItem_msgTextView).text = item.msg
        holder.itemView.findViewById<ImageView>(R.id.adapterBoomMsgItem_deleteImageView)
            .setOnClickListener(ButtonClickHandler(14, this, item))
    }
}
