/*
 * Holds the image view of one banner card; it is found once at construction, so binding needs no
 * lookup.
 */
package home.adapter

import android.view.View
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.recyclerview.widget.RecyclerView
import com.seldenor.R

class HomeBannerItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val bannerImage: ImageFilterView = itemView.findViewById(R.id.adapterHomeBannerItem_bannerImage)
}
