/*
 * Holds the nested horizontal list that shows the banner cards inside one home-list row.
 */
package home.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.seldenor.R

class HomeBannerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val bannerRecyclerView: RecyclerView =
        itemView.findViewById(R.id.adapterHomeBanner_bannerRecyclerView)
}
