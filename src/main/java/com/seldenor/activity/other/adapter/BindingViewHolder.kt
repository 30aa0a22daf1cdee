/*
 * Wraps a binding object as a RecyclerView holder, using its b view as the row's root.
 */
package com.seldenor.activity.other.adapter

import androidx.appcompat.widget.t2_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

class BindingViewHolder : RecyclerView.ViewHolder {

    val binding: t2_2

    constructor(binding: t2_2) : super(binding.b as ConstraintLayout) {
        this.binding = binding
    }
}
