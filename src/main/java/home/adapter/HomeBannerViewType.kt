/*
 * One adapter item type plays two roles, chosen by viewType. Mode 1 is the outer row holding a
 * horizontal list that snaps page by page. Mode 0 is the inner item that draws each banner card.
 * When the outer row is bound with a non-empty list, it wraps a mode-0 instance sharing the same
 * banners and listener in a CompositeAdapter. Every override switches on the same field, so the
 * layout, holder class and count stay matched.
 */
package home.adapter

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import app.ui.common.AdapterItem
import app.ui.common.CompositeAdapter
import com.seldenor.R
import com.seldenor.activity.other.ButtonClickHandler
import com.seldenor.util.extension.dpToPx
import com.seldenor.webservice.api.lobby.BannerEntity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

class HomeBannerViewType private constructor(
    @JvmField val viewType: Int,
    val items: List<BannerEntity>,
    val listener: (Any) -> Unit
) : AdapterItem {

    /**
     * Selects outer-row mode 1. Kotlin picks this overload over the List one only when the
     * argument's static type is ArrayList.
     */
    constructor(
        items: ArrayList<BannerEntity>,
        bannerItemListener: (Any) -> Unit
    ) : this(1, items, bannerItemListener)

    /**
     * Selects card mode 0. The nested adapter below reaches it because items is typed List there.
     */
    constructor(
        items: List<BannerEntity>,
        listener: (Any) -> Unit
    ) : this(0, items, listener)

    override fun getViewType(): Int = when (viewType) {
        0 -> {
            R.layout.adapter_home_banner_item
        }
        else -> R.layout.adapter_home_banner
    }

    override fun createViewHolder(itemView: View?): RecyclerView.ViewHolder = when (viewType) {
        0 -> {
            HomeBannerItemViewHolder(itemView!!)
        }
        else -> HomeBannerViewHolder(itemView!!)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {

        when (viewType) {
            0 -> {

                // Any other holder type throws a ClassCastException here.
                holder as HomeBannerItemViewHolder

                val banner = items[position]

                Glide
                    .with(holder.bannerImage)
                    .load(banner.picPath)
                    .transform(CenterCrop(), RoundedCorners(8.dpToPx()))
                    .into(holder.bannerImage)

                holder.bannerImage.setOnClickListener(
                    ButtonClickHandler(
                        12,
                        banner,
                        this
                    )
                )

            }
            else -> {

                holder as HomeBannerViewHolder

                if (items?.isNotEmpty() == true) {

                    holder.bannerRecyclerView?.run {

                        // An existing adapter means this row was already set up. Returning keeps
                        // rebinding from attaching a second snap helper, which would throw. The
                        // nested list keeps the banners from its first bind.
                        if (adapter != null) return@run

                        layoutManager = LinearLayoutManager(
                            holder.itemView.context,
                            LinearLayoutManager.HORIZONTAL,
                            false
                        )
                        setHasFixedSize(true)
                        adapter = CompositeAdapter(
                            holder.itemView.context,
                            arrayListOf<AdapterItem?>(
                                HomeBannerViewType(items, listener)
                            )
                        )
                        // Makes a fling settle on one whole card at a time.
                        PagerSnapHelper().attachToRecyclerView(this)

                    }

                }

            }
        }

    }

    /**
     * The outer row counts 1 when banners exist and 0 otherwise, which hides the section; card
     * mode counts each banner, so 3 banners give 3.
     */
    override fun getItemCount(): Int = when (viewType) {
        0 -> items.size
        else -> if (items?.isNotEmpty() == true) 1 else 0
    }
}
