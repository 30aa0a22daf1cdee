package timeline

import androidx.camera.camera2.internal.h0_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

/**
 * View holder of a single timeline grid item.
 *
 * @param binding binding of the item view; its root is the item's [ConstraintLayout]
 */
class ItemViewHolder(
    val binding: h0_2
): RecyclerView.ViewHolder(binding.c as ConstraintLayout)
