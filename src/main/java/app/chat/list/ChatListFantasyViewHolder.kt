/*
 * Holder whose item view is the binding's a_4 field, cast to ConstraintLayout.
 */
package app.chat.list

import androidx.compose.ui.text.m_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView.ViewHolder as m1_2

class ChatListFantasyViewHolder(val binding: m_2) : m1_2(binding.a_4 as ConstraintLayout)
