/*
 * Receives product details for an OtherVipFragment and appends them to the fragment's products.
 * While no price has been shown, it picks the first formatted price among those products, writes
 * it into the fragment's status text and then disconnects billing. Failure codes are ignored,
 * leaving the text unchanged.
 */
package com.seldenor.activity.other.adapter

import androidx.compose.ui.graphics.layer.a_2
import app.billing.BillingManager
import app.billing.ProductDetailsListener
import com.android.billingclient.api.ProductDetails
import com.seldenor.R
import com.seldenor.util.extension.getStringRes

class ProductPriceCallback (val fragment: OtherVipFragment) : ProductDetailsListener {
    override fun onFailure(code: Int) {}
    override fun onProductDetails(productType: String, list: MutableList<ProductDetails>?) {
        a_2.b()
        // A null list adds nothing. products keeps growing across callbacks, so the scan below
        // also covers products from earlier calls.
        fragment.products.addAll(list ?: arrayListOf())
        a_2.b()
        // Both "" and "0" mean no price yet. Once a real price is stored, later calls only append
        // products.
        if (fragment.price.isEmpty() || fragment.price == "0") {
            fragment.price = "0"
            a_2.b()
            for (product in fragment.products) {
                // A one-time price is preferred; otherwise the first phase of the first
                // subscription offer is used. For example, a subscription-only product whose first
                // phase is "$4.99" gives "$4.99".
                fragment.price = product.oneTimePurchaseOfferDetails?.formattedPrice ?: ""
                if (fragment.price.isEmpty()) {
                    fragment.price = product.subscriptionOfferDetails
                        ?.getOrNull(0)?.pricingPhases?.pricingPhaseList
                        ?.getOrNull(0)?.formattedPrice ?: ""
                }
                if (fragment.price.isNotEmpty()) {
                    a_2.b()
                    break
                }
            }
            a_2.b()
            // With no products the price stays "0". If no product had a price, "##" is replaced by
            // an empty string and the next callback tries again.
            fragment.binding?.text?.text =
                getStringRes(R.string.SeldeNor_string00000453)
                    .replace("##", fragment.price)
            BillingManager.disconnect()
        }
    }
}
