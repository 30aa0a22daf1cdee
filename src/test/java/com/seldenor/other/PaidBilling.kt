/*
 * Replaces the Play Billing client with one whose calls answer at once with an OK result. install
 * stores it in BillingManager.billingClient, so it must run before the app starts. Product queries
 * build details from fixed JSON, a purchase flow hands a new purchase straight to the
 * purchases-updated callback, and acknowledge and consume record tokens. owned feeds
 * queryPurchasesAsync minus any consumed token, so a purchase the app has consumed is not reported
 * again.
 */
package com.seldenor.other

import android.app.Activity
import app.billing.BillingManager
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.InAppMessageParams
import com.android.billingclient.api.InAppMessageResponseListener
import com.android.billingclient.api.PriceChangeConfirmationListener
import com.android.billingclient.api.PriceChangeFlowParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryResponseListener
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchaseHistoryParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener
import ui.DialogStyle

/**
 * Tests only: a Play Billing client that answers "paid", handed to the app through
 * BillingManager.billingClient (connect reuses a client that is already there). Every product
 * costs $9.99; a purchase flow pays at once; owned one-time purchases, acknowledged and consumed tokens are kept.
 */
class PaidBilling : BillingClient() {
    /**
     * One shared OK result, returned from or passed to every call that answers.
     */
    private val ok = BillingResult.newBuilder().setResponseCode(BillingResponseCode.OK).build()
    /**
     * Counts purchases made by this instance; each call to purchase takes the next number.
     */
    private var orders = 0
    val owned = ArrayList<Purchase>()
    val acknowledged = ArrayList<String>()
    val consumed = ArrayList<String>()

    /**
     * apply returns this same client, so a test can install it and keep a handle to it in one
     * expression.
     */
    fun install() = apply { BillingManager.billingClient = this }

    /** A purchase of the product as Play would report it; not yet acknowledged. */
    fun purchase(productId: String) = (++orders).let {
        // The first purchase("point_300") has orderId "GPA.point_300.1" and token
        // "token-point_300-1". The counter keeps tokens of a repeated product apart, which matters
        // because consumed matches by token.
        Purchase("""{"orderId":"GPA.$productId.$it","productId":"$productId","purchaseToken":"token-$productId-$it","purchaseState":0,"acknowledged":false}""", "sig")
    }

    private fun details(productId: String, type: String): ProductDetails {
        // 9990000 micros is 9.99 dollars, since micros are millionths. The object is left unclosed
        // so each branch below can add its own fields and close it.
        val price = """{"priceAmountMicros":9990000,"priceCurrencyCode":"USD","formattedPrice":"$9.99""""
        // A subscription gets one offer with a single monthly pricing phase; any other type gets a
        // one-time offer at the same price.
        val offer = if (type == ProductType.SUBS)
            """"subscriptionOfferDetails":[{"offerIdToken":"offer-$productId","basePlanId":"p1m","offerTags":[],"pricingPhases":[$price,"billingPeriod":"P1M","recurrenceMode":1,"billingCycleCount":0}]}]"""
        else """"oneTimePurchaseOfferDetails":$price}"""
        val json = """{"productId":"$productId","type":"$type","title":"$productId","name":"$productId","description":"","skuDetailsToken":"t",$offer}"""
        // The String constructor is not public, so it is made accessible by reflection.
        return ProductDetails::class.java.getDeclaredConstructor(String::class.java).apply { isAccessible = true }.newInstance(json)
    }

    override fun isReady() = true
    override fun getConnectionState() = ConnectionState.CONNECTED
    /**
     * The listener is called on the caller's thread, so setup is finished before startConnection
     * returns.
     */
    override fun startConnection(listener: BillingClientStateListener) = listener.onBillingSetupFinished(ok)
    override fun endConnection() {}
    override fun isFeatureSupported(feature: String) = ok

    override fun queryProductDetailsAsync(params: QueryProductDetailsParams, listener: ProductDetailsResponseListener) {
        // zza() is the product list, and each product's zza()/zzb() its id and type (the library's own names).
        val products = (params.zza() as List<*>).map { it as QueryProductDetailsParams.Product }
        // Every requested product is answered whatever its id, so the result has one entry per
        // product asked for.
        listener.onProductDetailsResponse(ok, products.map { details(it.zza(), it.zzb()) })
    }

    override fun queryPurchasesAsync(params: QueryPurchasesParams, listener: PurchasesResponseListener) =
        // zza() is the product type asked for; the purchases owned here are one-time (inapp) ones.
        listener.onQueryPurchasesResponse(ok, if (params.zza() == ProductType.INAPP) owned.filter { it.purchaseToken !in consumed } else emptyList())

    override fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        // zzf() is the list of product details params, each one's zza() its ProductDetails.
        val productId = (params.zzf().first() as BillingFlowParams.ProductDetailsParams).zza().productId
        // Only the first product in the flow is bought. The new purchase is passed synchronously
        // to DialogStyle(6).onPurchasesUpdated before OK is returned, and it is not added to
        // owned.
        DialogStyle(6).onPurchasesUpdated(ok, mutableListOf(purchase(productId)))
        return ok
    }

    override fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener) {
        // Tokens are kept in call order, and a repeated token is stored again.
        acknowledged.add(params.purchaseToken)
        listener.onAcknowledgePurchaseResponse(ok)
    }

    override fun consumeAsync(params: ConsumeParams, listener: ConsumeResponseListener) {
        // A recorded token hides its purchase from queryPurchasesAsync. The response repeats the
        // token back to the listener.
        consumed.add(params.purchaseToken)
        listener.onConsumeResponse(ok, params.purchaseToken)
    }

    override fun showInAppMessages(activity: Activity, params: InAppMessageParams, listener: InAppMessageResponseListener) = ok
    /**
     * These calls do nothing and never call their listeners.
     */
    override fun launchPriceChangeConfirmationFlow(activity: Activity, params: PriceChangeFlowParams, listener: PriceChangeConfirmationListener) {}
    override fun queryPurchaseHistoryAsync(params: QueryPurchaseHistoryParams, listener: PurchaseHistoryResponseListener) {}
    override fun queryPurchaseHistoryAsync(type: String, listener: PurchaseHistoryResponseListener) {}
    override fun queryPurchasesAsync(type: String, listener: PurchasesResponseListener) = listener.onQueryPurchasesResponse(ok, emptyList())
    override fun querySkuDetailsAsync(params: SkuDetailsParams, listener: SkuDetailsResponseListener) {}
}
