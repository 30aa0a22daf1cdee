/*
 * Caches a row's photo button so later binding needs no lookup; construction throws if the item
 * layout lacks that id.
 */
package com.seldenor.activity.other.adapter

import android.view.View
import androidx.constraintlayout.utils.widget.ImageFilterButton
import androidx.recyclerview.widget.RecyclerView
import com.seldenor.R

class ContactUsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    @JvmField
    val photoImageView: ImageFilterButton = itemView.findViewById<ImageFilterButton>(R.id.adapterContactUsPhoto_photoImageView)!!
}
