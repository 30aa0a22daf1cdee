/*
 * Receives queried purchases, or the response code of a failed query.
 */
package app.billing;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;

public interface PurchaseQueryListener {
    void onQueryFailed(int responseCode);

    void onPurchasesQueried(ArrayList<Purchase> arrayList);
}
