/*
 * Holds the view binding of a row for the other side's messages.
 */
package app.chat.ui

import androidx.recyclerview.widget.RecyclerView
import app.binding.AdapterYourMessageBinding

class YourMessageViewHolder(val binding: AdapterYourMessageBinding) : RecyclerView.ViewHolder(binding.root)
