/*
 * Handles clicks for the AddHoneyFragment host, with type choosing the action.
 */
package app.honey

import android.view.View
import app.billing.BillingManager

class PurchaseClickListener(val host: AddHoneyFragment, val type: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        // Type 0 launches the billing flow, once billing is ready, for the recommended item only when
        // it is selected and still among the host's purchase items; any other type reloads data.
        when (type) {
            0 -> {
                if (host.isBillingReady() && host.purchaseItems?.isNotEmpty() == true) {
                    val item = host.recommendedItem
                    if (item != null && host.purchaseItems?.contains(item) == true && item.isSelect) {
                        BillingManager.launchPurchaseFlow(host.requireActivity(), item.productDetails)
                    }
                }
            }
            else -> host.loadData()
        }
    }
}
