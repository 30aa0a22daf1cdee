/*
 * Lists purchasable products in a RecyclerView, building each row from the item layout and filling
 * it from the matching PurchaseItemEntity. onCreateViewHolder checks the row's four required views
 * and wraps them in a ProductViewHolder. onBindViewHolder reads the product at the position and
 * sets its text, price, visibility and selection styling. It then hands row clicks to a
 * ButtonClickHandler that carries the product and this adapter.
 */
package app.honey

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.foundation.r_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.PreviewItemBinding
import views.ViewFinder as ViewLookup
import com.android.billingclient.api.BillingClient
import com.seldenor.R
import com.seldenor.activity.other.ButtonClickHandler
import com.seldenor.util.extension.setGone
import com.seldenor.util.extension.setVisible
import com.seldenor.webservice.api.pay.task.entity.PurchaseItemEntity

class ProductAdapter(
    val products: List<PurchaseItemEntity>?, val listener: r_2,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * A null product list shows as an empty list rather than failing.
     */
    override fun getItemCount(): Int = products?.size ?: 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ProductViewHolder).binding.apply {
            // getOrNull yields null for a position beyond the list, and every read below uses safe
            // calls, so such a row gets empty or unselected values instead of throwing.
            products?.getOrNull(position).let { product ->
                if (product?.isShowHot == true) arrowImage.setVisible() else arrowImage.setGone()
                titleText.text = product?.productName ?: ""
                // Subscription products show the first pricing phase of their first offer, and all
                // other products show the one-time price. Every ".00" is then removed, so a
                // formatted price of "$4.00" shows as "$4" while "$4.99" stays as it is.
                valueText.text = (if (product?.productDetails?.productType == BillingClient.ProductType.SUBS) product?.productDetails?.subscriptionOfferDetails?.getOrNull(0)?.pricingPhases?.pricingPhaseList?.get(0)?.formattedPrice else product?.productDetails?.oneTimePurchaseOfferDetails?.formattedPrice)?.replace(".00", "")
                // Background and icon drawables both follow isSelect, so selecting a row changes
                // both at once.
                valueText.setBackgroundResource(if (product?.isSelect == true) R.drawable.bg_primary_light_round_12 else R.drawable.bg_sys_grey6_round_12)
                iconImage.setImageResource(if (product?.isSelect == true) R.drawable.bg_gradient_light_msg_stroke_2_text_3_round_8 else R.drawable.bg_stroke_2_fill_grey_20_round_8)
                holder.itemView.setOnClickListener(ButtonClickHandler(16, product, this@ProductAdapter))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_honey_product_item, parent, false)
        // Each lookup throws with the resource name of the missing view, so a broken row layout
        // fails when the row is created rather than when it is bound.
        val bgImageView = ViewLookup.findChildView(R.id.adapterHoneyProductItem_bgImageView, view) as ImageView? ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.adapterHoneyProductItem_bgImageView)))
        val honeyTextView = ViewLookup.findChildView(R.id.adapterHoneyProductItem_honeyTextView, view) as TextView? ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.adapterHoneyProductItem_honeyTextView)))
        val popularProductImageView = ViewLookup.findChildView(R.id.adapterHoneyProductItem_popularProductImageView, view) as ImageView? ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.adapterHoneyProductItem_popularProductImageView)))
        val priceTextView = ViewLookup.findChildView(R.id.adapterHoneyProductItem_priceTextView, view) as TextView? ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.adapterHoneyProductItem_priceTextView)))
        // Requires the row root to be a ConstraintLayout.
        return ProductViewHolder(PreviewItemBinding(view as ConstraintLayout, bgImageView, honeyTextView, popularProductImageView, priceTextView))
    }
}
