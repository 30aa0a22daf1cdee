/*
 * Holder that keeps the binding so the delegate can reach the row's child views.
 */
package app.chat.list

import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.binding.ProfileHeaderBinding

class ChatListItemViewHolder(val binding: ProfileHeaderBinding) : ViewHolder(binding.root)
