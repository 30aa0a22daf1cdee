/*
 * Routes button clicks on SuperBoostDialogFragment: case 0 buys the selected product, and any
 * other case dismisses the dialog.
 */
package com.seldenor.activity.home.boost

import android.view.View
import app.billing.BillingManager

class ButtonClickListener(val f: SuperBoostDialogFragment, val case: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (case) {
            0 -> {
                // A purchase starts only when nothing is processing and the list is non-empty. The
                // selected item must also be in the list and still flagged as selected.
                if (f.isLoading()) return
                val itemList = f.purchaseItems ?: return
                if (itemList.isEmpty()) return
                if (!itemList.contains(f.selectedItem)) return
                if (f.selectedItem?.isSelect != true) return
                BillingManager.launchPurchaseFlow(f.requireActivity(), f.selectedItem?.productDetails)
            }
            else -> {
                f.dismiss()
            }
        }
    }
}
