/*
 * First step of the billing lookup. When the purchase query succeeds, it requests the in-app
 * details for productId and passes them to SubsProductCallback, which goes on to the subscription
 * query. The queried purchases are not read.
 */
package com.seldenor.activity.other.adapter;

import com.android.billingclient.api.QueryProductDetailsParams;

import app.billing.BillingManager;
import app.billing.PurchaseQueryListener;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

public final class InAppProductCallback implements PurchaseQueryListener {

    public final String productId;
    public final OtherVipFragment fragment;

    public InAppProductCallback(OtherVipFragment otherVipFragment, String str) {
        this.productId = str;
        this.fragment = otherVipFragment;
    }

    @Override
    public final void onQueryFailed(int errorCode) {

    }

    @Override
    public final void onPurchasesQueried(ArrayList arrayList) {
        SubsProductCallback productDetailsListener = new SubsProductCallback(this.fragment, this.productId);
        // A null productId is sent as an empty string, and the product type is fixed to "inapp".
        BillingManager.queryProductDetails(productDetailsListener, "inapp", CollectionsKt.arrayListOf(QueryProductDetailsParams.Product.newBuilder().setProductId(this.productId == null ? "" : this.productId).setProductType("inapp").build()));
    }
}
