/*
 * One purchasable product as the server describes it, plus two client-side fields. Gson fills the
 * annotated fields. isSelect and productDetails have no SerializedName and are set later through
 * their setters. productDetails holds a billing-library ProductDetails for this entry.
 */
package com.seldenor.webservice.api.pay.task.entity;

import com.android.billingclient.api.ProductDetails;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PurchaseItemEntity implements Serializable {
    @SerializedName("product_name")
    private String productName;

    /**
     * An int, so it is 0 when the months key is missing.
     */
    @SerializedName("months")
    private int months;

    /**
     * The USD amount is kept as the string the server sends; no arithmetic is done on it here.
     */
    @SerializedName("USD_amount")
    private String uSDAmount;

    @SerializedName("description")
    private String description;

    @SerializedName("showHot")
    private boolean showHot;

    @SerializedName("product_code")
    private String productCode;

    @SerializedName("auto")
    private boolean isAutoPay;

    /**
     * The three isDiscount keys share a prefix, but only isDiscount is a boolean; the word and the
     * color are plain strings.
     */
    @SerializedName("isDiscount")
    private boolean isDiscount;

    @SerializedName("isDiscountWord")
    private String discountWord;

    @SerializedName("isDiscountColor")
    private String discountColor;

    /**
     * Selection state for the client, set through setSelect rather than read from a named server
     * key.
     */
    private boolean isSelect;

    /**
     * Null until setProductDetails is called.
     */
    private ProductDetails productDetails;
    
    public PurchaseItemEntity() {
    }

    public final String getDiscountWord() {
        return discountWord;
    }

    public final int getMonths() {
        return months;
    }

    public final String getProductCode() {
        return productCode;
    }

    public final ProductDetails getProductDetails() {
        return productDetails;
    }

    public final String getProductName() {
        return productName;
    }

    public final boolean isAutoPay() {
        return isAutoPay;
    }

    public final boolean isDiscount() {
        return isDiscount;
    }

    public final boolean isSelect() {
        return isSelect;
    }

    public final boolean isShowHot() {
        return showHot;
    }

    final public void setProductDetails(ProductDetails productDetails) {
        this.productDetails = productDetails;
    }

    final public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }
}
