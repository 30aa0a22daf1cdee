/*
 * Holds the view binding of a row for system or admin messages.
 */
package app.chat.ui

import androidx.recyclerview.widget.RecyclerView
import app.binding.AdapterSystemMessageBinding

class SystemMessageViewHolder(val binding: AdapterSystemMessageBinding) : RecyclerView.ViewHolder(binding.root)
