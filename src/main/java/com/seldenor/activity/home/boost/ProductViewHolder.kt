/*
 * Keeps the PreviewItemBinding built by ProductAdapter for reuse on every bind.
 */
package com.seldenor.activity.home.boost

import androidx.recyclerview.widget.RecyclerView
import app.binding.PreviewItemBinding

class ProductViewHolder(val binding: PreviewItemBinding) : RecyclerView.ViewHolder(binding.root)
