/*
 * Second step of a billing lookup. It receives the in-app product details and appends them to the
 * fragment's products list. It then queries the subscription product with the same id and hands
 * that result to ProductPriceCallback.
 */
package com.seldenor.activity.other.adapter;

import com.android.billingclient.api.QueryProductDetailsParams;

import app.billing.BillingManager;
import app.billing.ProductDetailsListener;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class SubsProductCallback implements ProductDetailsListener {

    public final OtherVipFragment fragment;
    public final String productId;

    public SubsProductCallback(OtherVipFragment otherVipFragment, String str) {
        this.fragment = otherVipFragment;
        this.productId = str;
    }

    @Override
    public final void onFailure(int errorCode) {

    }

    @Override
    public final void onProductDetails(String str, List list) {
        androidx.compose.ui.graphics.layer.a_2.b().getClass();
        // A null list counts as empty; products is only appended to here, never cleared.
        this.fragment.products.addAll(list == null ? new ArrayList() : list);
        // A null productId is sent as an empty string in the query below.
        ProductPriceCallback productPriceCallback = new ProductPriceCallback(this.fragment);
        // After the in-app product details, query the subscription with the same id
        BillingManager.queryProductDetails(productPriceCallback, "subs", CollectionsKt.arrayListOf(QueryProductDetailsParams.Product.newBuilder().setProductId(this.productId == null ? "" : this.productId).setProductType("subs").build()));
    }
}
