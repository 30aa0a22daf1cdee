/*
 * Wraps a view binding so an adapter can reach its views.
 */
package app.chat.ui

import androidx.recyclerview.widget.RecyclerView
import app.binding.AdapterSystemMessageBinding

class GiftTabHolder(val binding: AdapterSystemMessageBinding) : RecyclerView.ViewHolder(binding.root) {}
