/*
 * Billing client response listener for BillingManager's queries: kind 13 hands product details to a
 * ProductDetailsListener, kind 14 hands subscription purchases to a PurchaseQueryListener. The
 * billing client answers on its own thread, so both post to the main thread.
 */
package app.callback

import android.os.Handler
import android.os.Looper

import androidx.camera.core.impl.a_2

import app.billing.ProductDetailsListener
import app.billing.PurchaseQueryListener

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener

class ResponseListener(val kind: Int, val target: Any?, val argument: Any?) :
    ProductDetailsResponseListener, PurchasesResponseListener {

    private val mainHandler = Handler(Looper.getMainLooper())

    /** Kind 13: target is the ProductDetailsListener, argument the product type. */
    override fun onProductDetailsResponse(billingResult: BillingResult, productDetailsList: List<ProductDetails>) {
        val listener = target as ProductDetailsListener
        val responseCode = billingResult.responseCode
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            mainHandler.post(a_2(listener, 16, argument as String, productDetailsList))
        } else {
            mainHandler.post { listener.onFailure(responseCode) }
        }
    }

    /** Kind 14: target is the context, argument the PurchaseQueryListener (null when the screen connects without one, as HomeActivity does). */
    override fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: List<Purchase>) {
        val listener = argument as PurchaseQueryListener? ?: return
        val responseCode = billingResult.responseCode
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            mainHandler.post { listener.onPurchasesQueried(ArrayList(purchases)) }
        } else {
            mainHandler.post { listener.onQueryFailed(responseCode) }
        }
    }
}
