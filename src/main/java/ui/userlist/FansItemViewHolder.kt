/*
 * Wraps a t2_2 binding, using its b field as the CardView item view.
 */
package ui.userlist

import androidx.appcompat.widget.t2_2
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

class FansItemViewHolder(
    val binding: t2_2
) : RecyclerView.ViewHolder(binding.b as CardView)
