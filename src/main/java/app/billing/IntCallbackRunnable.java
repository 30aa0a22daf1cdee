/*
 * Carries a billing response code to one of the static listeners held by BillingManager, for
 * billing callbacks to post on the main looper.
 */
package app.billing;

public final class IntCallbackRunnable implements Runnable {
    // 0 reports to the purchase listener, anything else to the query listener
    public final int type;
    public final int responseCode;

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                // The static listener is read when the post runs, not at construction, so it is
                // whatever listener is registered at that moment.
                BillingManager.purchaseListener.onPurchaseFailed(this.responseCode);
                return;
            default:
                BillingManager.queryListener.onQueryFailed(this.responseCode);
                return;
        }
    }

    public IntCallbackRunnable(int responseCode, int type) {
        this.type = type;
        this.responseCode = responseCode;
    }
}
