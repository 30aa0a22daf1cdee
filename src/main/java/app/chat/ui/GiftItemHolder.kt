/*
 * Wraps a view binding so an adapter can reach its views.
 */
package app.chat.ui

import androidx.recyclerview.widget.RecyclerView
import app.binding.AdapterMyMessageBinding

class GiftItemHolder(val binding: AdapterMyMessageBinding) : RecyclerView.ViewHolder(binding.root) {}
