/*
 * Holds a ProfileHeaderBinding row; its root must be a ConstraintLayout, or the cast throws
 * ClassCastException.
 */
package app.chat.ui

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.AdapterChatGiftItemBinding

class ConstraintItemViewHolder(val binding: AdapterChatGiftItemBinding) : RecyclerView.ViewHolder(binding.root)
