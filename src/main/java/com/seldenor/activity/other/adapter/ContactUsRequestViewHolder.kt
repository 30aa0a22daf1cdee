/*
 * Holds the views of one contact-us request row. The lookups run once at creation, and each is
 * forced non-null, so a missing id fails immediately.
 */
package com.seldenor.activity.other.adapter

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.recyclerview.widget.RecyclerView
import com.seldenor.R

class ContactUsRequestViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val backgroundImage = itemView.findViewById<ImageFilterView>(R.id.adapterContactUsRequest_questionBackgroundImageView)!!
    val contentText = itemView.findViewById<TextView>(R.id.adapterContactUsRequest_questionContentTextView)!!
    val dateText = itemView.findViewById<TextView>(R.id.adapterContactUsRequest_questionDateTextView)!!
}
