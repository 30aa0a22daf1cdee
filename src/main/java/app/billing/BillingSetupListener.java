/*
 * Handles the result of starting the billing connection: on success it queries existing purchases
 * for the stored Activity, and on failure or disconnect it notifies the registered query listener
 * on the main thread.
 */
package app.billing;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

public final class BillingSetupListener implements BillingClientStateListener {
    public final Activity activity;

    public BillingSetupListener(Activity activity2) {
        this.activity = activity2;
    }

    public final void onBillingSetupFinished(BillingResult billingResult) {
        int responseCode = billingResult.getResponseCode();
        // Response code 0 is the Billing Library's OK; any other code is forwarded with type 1,
        // which IntCallbackRunnable routes to onQueryFailed.
        if (responseCode != 0) {
            if (BillingManager.queryListener != null) {
                new Handler(Looper.getMainLooper()).post(new IntCallbackRunnable(responseCode, 1));
            }
            return;
        }
        BillingManager.queryPurchases(this.activity, BillingManager.queryListener);
    }

    public final void onBillingServiceDisconnected() {
        if (BillingManager.queryListener != null) {
            // Posted only when a query listener is registered, like the failure path above.
            new Handler(Looper.getMainLooper()).post(new IntCallbackRunnable(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED, 1));
        }
    }
}
