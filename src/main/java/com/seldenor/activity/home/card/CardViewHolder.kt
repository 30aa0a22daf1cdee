/*
 * Holds one card item's bound views. The binding root must be a CardView, or construction throws
 * ClassCastException.
 */
package com.seldenor.activity.home.card

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.seldenor.activity.home.card.AdapterCardItemBinding

class CardViewHolder(
    val binding: AdapterCardItemBinding
) : RecyclerView.ViewHolder(binding.root as CardView)
