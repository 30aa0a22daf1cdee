/*
 * Adapter section that shows either one fantasy entry row or one retry row, chosen by the
 * constructor used. Each constructor fixes viewType (0 for an h0_2 listener, 1 for a
 * RefreshListener) and keeps the listener as callback. getViewType maps viewType to a layout,
 * createViewHolder builds the matching holder for that layout, and bindViewHolder only wires a
 * click handler on the fantasy row. The section reports no rows until hasItems is set to true, and
 * then exactly one row.
 */
package app.chat.list

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.seldenor.R
import com.seldenor.activity.chat.list.ChatListClickHandler as ChatListClickListener
import app.ui.common.AdapterItem
import refresh.RefreshListener
import paging.RetryViewHolder
import com.seldenor.activity.chat.list.ChatListClickHandler
import views.ViewFinder as ViewUtils
class ChatListFantasyDelegate : AdapterItem {


    /**
     * Switches the single row on or off, and the adapter sees zero items while this is false.
     */
    var hasItems: Boolean = false

    val callback: Any

    /**
     * Set once by the constructor: 0 selects the fantasy layout and holder, any other value
     * selects the retry ones.
     */
    @JvmField
    val viewType: Int

    constructor(listener: RefreshListener) {

        viewType = 1
        callback = listener
    }

    constructor(listener: () -> Unit) {

        viewType = 0
        callback = listener
    }

    /**
     * Any viewType other than 0 falls to the retry layout, so createViewHolder and bindViewHolder
     * must make the same 0 test.
     */
    override fun getViewType(): Int {

        return when (viewType) {
            0 -> R.layout.adapter_chat_list_fantasy_item
            else -> R.layout.adapter_retry
        }
    }

    override fun createViewHolder(itemView: View): ViewHolder {
        return when (viewType) {
            0 -> {
                // Every required child view must be present, otherwise the missing id is reported.
                var id = R.id.adapterCHatListFantasyItem_photoImageView
                if ((ViewUtils.findChildViewById(R.id.adapterCHatListFantasyItem_photoImageView, itemView) as ImageView?) != null) {
                    id = R.id.adapterChatListFantasyItem_msgTextView
                    if ((ViewUtils.findChildViewById(R.id.adapterChatListFantasyItem_msgTextView, itemView) as TextView?) != null) {
                        id = R.id.adapterChatListFantasyItem_nextImageView
                        if ((ViewUtils.findChildViewById(R.id.adapterChatListFantasyItem_nextImageView, itemView) as ImageView?) != null) {
                            id = R.id.adapterChatListFantasyItem_nicknameAgeTextView
                            if ((ViewUtils.findChildViewById(R.id.adapterChatListFantasyItem_nicknameAgeTextView, itemView) as TextView?) != null) {
                                val layout = itemView as ConstraintLayout
                                return FantasyItemViewHolder(layout)
                            }
                        }
                    }
                }
                // Reached when any lookup fails, and id still names the first view not found. For
                // example, if the photo view exists but the message view does not, the message
                // view's resource name is reported.
                throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(id))
            }
            else -> {
                // Retry rows receive this delegate together with the item view.
                return RetryViewHolder(
                    this,
                    itemView
                )
            }
        }
    }

    override fun bindViewHolder(viewHolder: ViewHolder, position: Int) {

        // Retry rows get no binding here.
        if (viewType == 0) {

            (viewHolder as FantasyItemViewHolder).itemView.setOnClickListener(ChatListClickHandler(this, 11))
        }
    }

    private fun bindPlaceholder(viewHolder: ViewHolder, position: Int) {
    }

    override fun getItemCount(): Int {

        // Never more than one row, however many entries exist.
        return if (hasItems) 1 else 0
    }
}
