/*
 * Receives product details for a product type string, or a failing response code.
 */
package app.billing;

import com.android.billingclient.api.ProductDetails;

import java.util.List;

public interface ProductDetailsListener {
    void onFailure(int responseCode);

    void onProductDetails(String str, List<ProductDetails> list);
}
