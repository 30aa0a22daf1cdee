/*
 * Receives purchase results, or the failing billing response code.
 */
package app.billing;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface PurchaseListener {
    void onPurchaseFailed(int responseCode);

    void onPurchases(List<Purchase> list);
}
