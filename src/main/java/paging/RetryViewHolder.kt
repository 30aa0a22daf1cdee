/*
 * Holder of the retry row at the end of a paged list: a tap hides the row and asks the row's
 * listener to load the failed page again.
 */
package paging

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.chat.list.ChatListFantasyDelegate
import refresh.RefreshListener

class RetryViewHolder(val section: ChatListFantasyDelegate, itemView: View) : RecyclerView.ViewHolder(itemView) {
    init {
        itemView.setOnClickListener {
            section.hasItems = false
            bindingAdapter?.notifyDataSetChanged()
            (section.callback as RefreshListener).onLoadMore()
        }
    }
}
