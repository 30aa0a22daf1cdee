/*
 * Shows purchasable products as a list. onCreateViewHolder inflates the item layout and packs its
 * four required children into a PreviewItemBinding, and onBindViewHolder fills them from the item
 * at that position. Hot items show a badge and push the title down 32dp. Selected items get a
 * highlighted background. The price comes from the first subscription pricing phase or from the
 * one-time offer. A tap hands the item to SelectProductAction; the adapter keeps no selection
 * state and reads isSelect on each bind.
 */
package com.seldenor.activity.home.boost

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.PreviewItemBinding
import com.seldenor.R
import com.seldenor.util.extension.dpToPx
import com.seldenor.util.extension.setGone
import com.seldenor.util.extension.setVisible
import com.seldenor.webservice.api.pay.task.entity.PurchaseItemEntity
import views.ViewFinder as ViewLookup
class ProductAdapter ( val items: List<PurchaseItemEntity>? , val listener: SelectProductAction ): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = ( holder as ProductViewHolder ).binding.run {

        // getOrNull gives null for a null list or an out-of-range position, so every field falls
        // back to hidden or empty.
        val item = items?.getOrNull(position)

        // Both branches run on every bind, because recycled holders must drop a previous hot
        // item's badge and title margin.
        if ( item != null && item.isShowHot ) {

            arrowImage.setVisible()

        } else {

            arrowImage.setGone()

        }

        ( titleText.layoutParams as ViewGroup.MarginLayoutParams ).topMargin = if ( item != null && item.isShowHot ) 32.dpToPx() else 0

        titleText.text = item?.productName ?: ""

        // Only productType "subs" reads subscription offers; any other type, null included, uses
        // the one-time offer. For example, "$4.00" shows as "$4", while "$4.50" is unchanged.
        valueText.text = if ( item?.productDetails?.productType == "subs" ) {

            item?.productDetails?.subscriptionOfferDetails?.getOrNull( 0 )?.pricingPhases?.pricingPhaseList?.get( 0 )?.formattedPrice

        } else {

            item?.productDetails?.oneTimePurchaseOfferDetails?.formattedPrice

        }?.replace( ".00" , "" )
        iconImage.setImageResource(
            when {
                item != null && item.isSelect -> R.drawable.bg_gradient_light_msg_stroke_2_text_3_round_8
                else -> R.drawable.bg_sys_gray6_rect
            }
        )

        // For a null item the listener does nothing.
        holder.itemView.setOnClickListener {

            item?.let { listener( it ) }

        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val view = LayoutInflater.from( parent.context ).inflate( R.layout.adapter_honey_boost_product_item , parent , false )

        // Looks up a required child view and fails with its resource name when it is missing
        fun requireChild( id: Int ): View = ViewLookup.findChildViewById( id , view )
            ?: throw NullPointerException( "Missing required view with ID: " + view.resources.getResourceName( id ) )

        val iconImage = requireChild( R.id.adapterHoneyBoostProductItem_bgImageView ) as ImageView
        val titleText = requireChild( R.id.adapterHoneyBoostProductItem_honeyTextView ) as TextView
        val arrowImage = requireChild( R.id.adapterHoneyBoostProductItem_hotProductImageView ) as ImageView
        val valueText = requireChild( R.id.adapterHoneyBoostProductItem_priceTextView ) as TextView

        return ProductViewHolder( PreviewItemBinding( view as ConstraintLayout , iconImage , titleText , arrowImage , valueText ) )

    }

    /**
     * A null list shows no rows.
     */
    override fun getItemCount() = items?.size ?: 0

}
