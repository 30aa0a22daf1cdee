package app.holder

import androidx.compose.ui.text.m_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView.ViewHolder

/** 持有 view binding 的 RecyclerView ViewHolder */
class BindingViewHolder(
	val binding: m_2
) : ViewHolder(binding.a_4 as ConstraintLayout)
