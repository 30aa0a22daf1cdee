/*
 * Answer of the billing client to consuming a one-time purchase (kind 13): success tells the
 * purchase's flow callback onComplete, a failure onFailed, on the main thread. A purchase sent again
 * from the pending list has no callback, and nobody is told.
 */
package listeners

import android.content.Context
import android.os.Handler
import android.os.Looper
import app.billing.DispatchRunnable
import app.billing.PurchaseFlowCallback
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeResponseListener

class ConsumeResultListener(
    val callback: PurchaseFlowCallback?,
    val kind: Int,
    val context: Context?,
    val flag: Boolean,
) : ConsumeResponseListener {
    override fun onConsumeResponse(billingResult: BillingResult, purchaseToken: String) {
        val listener = callback ?: return
        val ok = billingResult.responseCode == BillingClient.BillingResponseCode.OK
        Handler(Looper.getMainLooper()).post(DispatchRunnable(listener, if (ok) 2 else 1))
    }
}
