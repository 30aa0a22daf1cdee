/*
 * Answer of the billing client to the query of owned one-time purchases (kind 9): each bought one
 * whose order is not yet recorded as done is sent to the server again (pay/payG.php), which then
 * consumes it. Runs on the main thread.
 */
package com.google.firebase.remoteconfig.internal

import android.content.Context
import android.os.Handler
import android.os.Looper
import app.billing.BillingManager
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.seldenor.manager.GooglePlayPurchasesManager

class c_2(val context: Context, val kind: Int) : PurchasesResponseListener {
    override fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: List<Purchase>) {
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) return
        Handler(Looper.getMainLooper()).post {
            val done = GooglePlayPurchasesManager.getInstance().getConsumeVipOrderIdList()
            purchases.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED && it.orderId !in done }
                .forEach { BillingManager.sendPurchaseToServer(context, BillingClient.ProductType.INAPP, null, it) }
        }
    }
}
