/*
 * Holds a row's PreviewItemBinding so binding code reaches views directly.
 */
package app.honey

import androidx.recyclerview.widget.RecyclerView
import app.binding.PreviewItemBinding

class ProductViewHolder(val binding: PreviewItemBinding) : RecyclerView.ViewHolder(binding.root)
