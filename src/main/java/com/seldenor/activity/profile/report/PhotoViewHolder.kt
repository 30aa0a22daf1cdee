/*
 * Holds the image button of one photo cell in the report photo list, looked up once when the
 * holder is created.
 */
package com.seldenor.activity.profile.report

import android.view.View
import androidx.constraintlayout.utils.widget.ImageFilterButton
import androidx.recyclerview.widget.RecyclerView
import com.seldenor.R

class PhotoViewHolder(
    itemView: View
) : RecyclerView.ViewHolder(itemView) {
    val imageView: ImageFilterButton = itemView.findViewById(R.id.adapterContactUsPhoto_photoImageView)
}
