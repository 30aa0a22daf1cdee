/*
 * Top-level data of the products reply, holding a banner list, a product list and an otherPay
 * block, each filled by Gson from the key shown. The getters return the stored lists as raw,
 * unchanged types, which stay null when the key is missing from the reply.
 */
package com.seldenor.webservice.api.pay.task.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PurchaseItemDataEntity implements Serializable {
    @SerializedName("banner")
    private List<PurchaseBannerEntity> purchaseBannerEntityList;

    @SerializedName("products")
    private List<PurchaseItemEntity> purchaseItemEntityList;

    @SerializedName("otherPay")
    private PurchaseOtherItemEntity purchaseOtherItemEntity;

    public PurchaseItemDataEntity() {
    }

    public final List getBanners() {
        return purchaseBannerEntityList;
    }

    public final List getProducts() {
        return purchaseItemEntityList;
    }
}
