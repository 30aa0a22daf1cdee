/*
 * Holder whose item view is the binding's a_4 field, cast to ConstraintLayout.
 */
package app.chat.list

import androidx.compose.ui.text.m_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView.ViewHolder

class ChatListFantasyViewHolder(val binding: m_2) : ViewHolder(binding.a_4 as ConstraintLayout)
