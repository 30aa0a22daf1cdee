/*
 * Holds one lobby user row and keeps its binding for UserListAdapter to fill.
 */
package com.seldenor.activity.home.lobby

import androidx.recyclerview.widget.RecyclerView
import app.binding.AdapterUserItemBinding

class UserItemViewHolder(val binding: AdapterUserItemBinding) : RecyclerView.ViewHolder(binding.root)
