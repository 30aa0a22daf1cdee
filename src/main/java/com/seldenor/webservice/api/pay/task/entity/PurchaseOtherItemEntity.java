/*
 * Gson-mapped otherPay block of the products reply. It holds a title, a show flag, an action URL
 * from the url key and the same three discount keys a product has. It declares no accessors of its
 * own.
 */
package com.seldenor.webservice.api.pay.task.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PurchaseOtherItemEntity implements Serializable {
    @SerializedName("title")
    private String title;

    @SerializedName("show")
    private boolean isShow;

    @SerializedName("url")
    private String actionUrl;

    @SerializedName("isDiscount")
    private boolean isDiscount;

    @SerializedName("isDiscountWord")
    private String discountWord;

    @SerializedName("isDiscountColor")
    private String discountColor;

    public PurchaseOtherItemEntity() {
    }
}
