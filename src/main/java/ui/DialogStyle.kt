/*
 * The billing client's purchases-updated listener (kind 6): bought purchases go to
 * BillingManager.purchaseListener.onPurchases, any other answer to its onPurchaseFailed, on the main
 * thread.
 */
package ui

import android.os.Handler
import android.os.Looper
import app.billing.BillingManager
import app.billing.IntCallbackRunnable
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener

class DialogStyle(val kind: Int) : PurchasesUpdatedListener {
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        val handler = Handler(Looper.getMainLooper())
        val code = billingResult.responseCode
        if (code == BillingClient.BillingResponseCode.OK && purchases != null) {
            handler.post { BillingManager.purchaseListener?.onPurchases(purchases) }
        } else if (BillingManager.purchaseListener != null) {
            handler.post(IntCallbackRunnable(code, 0))
        }
    }
}
