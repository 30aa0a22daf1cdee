/*
 * Answer of the billing client to acknowledging a subscription (kind 12): success records the
 * order as done (BillingManager.saveConsumedOrder) and tells the flow callback onAcknowledged, a
 * failure onFailed, on the main thread.
 */
package callback

import android.os.Handler
import android.os.Looper
import app.billing.BillingManager
import app.billing.DispatchRunnable
import app.billing.PurchaseFlowCallback
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase

class AcknowledgeCallback(
    val purchase: Purchase,
    val kind: Int,
    val listener: PurchaseFlowCallback?,
    val flag: Boolean,
) : AcknowledgePurchaseResponseListener {
    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
        val ok = billingResult.responseCode == BillingClient.BillingResponseCode.OK
        if (ok) BillingManager.saveConsumedOrder(purchase)
        val callback = listener ?: return
        Handler(Looper.getMainLooper()).post(DispatchRunnable(callback, if (ok) 0 else 1))
    }
}
