/*
 * Wraps one PurchaseFlowCallback notification in a Runnable so billing code can post it to a
 * main-looper Handler; the type code picks which callback method runs.
 */
package app.billing;

public final class DispatchRunnable implements Runnable {
    // 0: acknowledged, 1: failed, anything else: complete
    public final int type;
    public final PurchaseFlowCallback callback;

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                this.callback.onAcknowledged();
                return;
            case 1:
                this.callback.onFailed();
                return;
            // Any code other than 0 or 1 calls onComplete; onCancel is never called from here.
            default:
                this.callback.onComplete();
                return;
        }
    }

    public DispatchRunnable(PurchaseFlowCallback purchaseFlowCallback, int type) {
        this.type = type;
        this.callback = purchaseFlowCallback;
    }
}
