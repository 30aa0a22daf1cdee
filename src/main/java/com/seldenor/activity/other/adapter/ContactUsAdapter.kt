/*
 * Shows contact-us requests and replies as a list, followed by an optional footer row that shows
 * either loading progress or a retry prompt. Row view types are layout ids, so onCreateViewHolder
 * inflates the type directly and picks the holder class from it. The footer sits at index
 * items.size and is driven by the isVisible flags on the two state objects.
 */
package com.seldenor.activity.other.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.j_2
import androidx.recyclerview.widget.RecyclerView
import app.chat.list.ChatListFantasyDelegate
import com.seldenor.R
import paging.LoadingViewHolder
import paging.LoadingViewType
import paging.RetryViewHolder

class ContactUsAdapter(
    val items: ArrayList<ContactUsItemEntity>,
    @JvmField val listener: j_2
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The list starts in the loading state with the retry row hidden.
     */
    val loadingState = LoadingViewType().apply { isVisible = true }
    val retryState = ChatListFantasyDelegate(ActionDelegate(this)).apply { hasItems = false }

    override fun getItemCount(): Int {
        // One footer row is added when either state is visible, so with 4 items and only loading
        // shown the count is 5.
        return items.size + (if (loadingState.isVisible || retryState.hasItems) 1 else 0)
    }

    override fun getItemViewType(position: Int): Int {
        // Only the index right after the last item can be a footer; the loading row wins if both
        // flags are set.
        if (position == items.size) {
            if (loadingState.isVisible) {
                return R.layout.adapter_loading
            }
            if (retryState.hasItems) {
                return R.layout.adapter_retry
            }
        } else {
            // Type 1 gives a reply layout, and any other value falls back to the request layout.
            return when (items[position].type) {
                0 -> R.layout.adapter_contact_us_request
                1 -> R.layout.adapter_contact_us_reply
                else -> R.layout.adapter_contact_us_request
            }
        }
        return R.layout.adapter_contact_us_request
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The loading and retry rows need no binding.
        if (position != items.size || !loadingState.isVisible && !retryState.hasItems) {
            val item = items[position]

            if (holder is ContactUsRequestViewHolder) {
                holder.contentText.text = item.content
                holder.dateText.text = item.date
                // The request background depends on whether a reply follows it.
                holder.backgroundImage.setImageResource(if (item.hasReplyItem) R.drawable.bg_charcoal_grey_top_round_8 else R.drawable.bg_charcoal_grey_round_8)
                return
            }

            if (holder is ContactUsReplyViewHolder) {
                holder.contentText.text = item.content
                holder.dateText.text = item.date
                holder.linkText.text = item.link
                // The reply background depends on whether it is the last item.
                holder.backgroundImage.setImageResource(if (item.isLastItem) R.drawable.bg_sys_gray6_bottom_round_8 else R.drawable.bg_sys_gray6_rect)
            }
        }
    }

    /**
     * viewType is the layout id from getItemViewType, so it is inflated without any mapping.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return when (viewType) {
            R.layout.adapter_contact_us_request -> ContactUsRequestViewHolder(view)
            R.layout.adapter_contact_us_reply -> ContactUsReplyViewHolder(view)
            R.layout.adapter_loading -> LoadingViewHolder(view)
            R.layout.adapter_retry -> RetryViewHolder(retryState, view)
            else -> ContactUsRequestViewHolder(view)
        }
    }
}
