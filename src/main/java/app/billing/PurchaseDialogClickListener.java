/*
 * Dialog button handler that resubmits a purchase to the server through
 * BillingManager.sendPurchaseToServer, using arguments stored in a t2_2 holder.
 */
package app.billing;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.widget.t2_2;

import com.android.billingclient.api.Purchase;

public final class PurchaseDialogClickListener implements DialogInterface.OnClickListener {
    public final int type;
    public final t2_2 holder;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.type) {
            case 0:
                t2_2 args = this.holder;
                // Holder fields b, c, d and e_2 are cast in that order to Context, product type
                // String, PurchaseFlowCallback and Purchase, so whoever builds the holder must
                // fill them in that layout.
                BillingManager.sendPurchaseToServer((Context) args.b, (String) args.c, (PurchaseFlowCallback) args.d, (Purchase) args.e_2);
                return;
            default:
                t2_2 retryArgs = this.holder;
                BillingManager.sendPurchaseToServer((Context) retryArgs.b, (String) retryArgs.c, (PurchaseFlowCallback) retryArgs.d, (Purchase) retryArgs.e_2);
                return;
        }
    }

    public PurchaseDialogClickListener(t2_2 holder, int type) {
        this.type = type;
        this.holder = holder;
    }
}
