/*
 * Wraps a view binding so an adapter can reach its views.
 */
package app.chat.ui

import androidx.recyclerview.widget.RecyclerView
import app.binding.AdapterYourMessageBinding

class GiftFooterHolder(val binding: AdapterYourMessageBinding) : RecyclerView.ViewHolder(binding.root) {}
