/*
 * When a purchase dialog is cancelled, reports the result to the PurchaseFlowCallback kept in the
 * holder's d field.
 */
package app.billing;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.widget.t2_2;

public final class PurchaseDialogCancelListener implements DialogInterface.OnCancelListener {
    public final int type;
    public final t2_2 holder;

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        switch (this.type) {
            case 0:
                // Posts a DispatchRunnable with type 1 to the main looper, so the callback's
                // onFailed runs on the UI thread rather than onCancel.
                new Handler(Looper.getMainLooper()).post(new DispatchRunnable((PurchaseFlowCallback) this.holder.d, 1));
                return;
            default:
                new Handler(Looper.getMainLooper()).post(new DispatchRunnable((PurchaseFlowCallback) this.holder.d, 1));
                return;
        }
    }

    public PurchaseDialogCancelListener(t2_2 holder, int type) {
        this.type = type;
        this.holder = holder;
    }
}
