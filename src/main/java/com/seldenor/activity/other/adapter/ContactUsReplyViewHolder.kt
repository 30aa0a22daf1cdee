/*
 * Holds the views of one contact-us reply row, found once when the holder is created. Each lookup
 * is forced non-null, so inflating a layout that lacks any of these ids throws at once.
 */
package com.seldenor.activity.other.adapter

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.recyclerview.widget.RecyclerView
import com.seldenor.R

class ContactUsReplyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val backgroundImage = itemView.findViewById<ImageFilterView>(R.id.adapterContactUsReply_responseBackgroundImageView)!!
    val contentText = itemView.findViewById<TextView>(R.id.adapterContactUsReply_responseContentTextView)!!
    val dateText = itemView.findViewById<TextView>(R.id.adapterContactUsReply_responseDateTextView)!!
    /**
     * Bound from the entity's link field, which may be null.
     */
    val linkText = itemView.findViewById<TextView>(R.id.adapterContactUsReply_responseLinkTextView)!!
}
