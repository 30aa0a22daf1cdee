/*
 * Holds the view binding of a row for the user's own message.
 */
package app.chat.ui

import androidx.recyclerview.widget.RecyclerView
import app.binding.AdapterMyMessageBinding

class MyMessageViewHolder(val binding: AdapterMyMessageBinding) : RecyclerView.ViewHolder(binding.root)
