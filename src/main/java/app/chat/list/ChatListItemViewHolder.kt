/*
 * Holder that keeps the binding so the delegate can reach the row's child views.
 */
package app.chat.list

import androidx.recyclerview.widget.RecyclerView.ViewHolder as m1_2
import app.binding.ProfileHeaderBinding

class ChatListItemViewHolder(val binding: ProfileHeaderBinding) : m1_2(binding.root)
