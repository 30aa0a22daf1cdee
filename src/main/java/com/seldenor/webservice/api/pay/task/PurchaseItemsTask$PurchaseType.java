/*
 * Maps each purchasable category to the one-letter code that PurchaseItemsTask sends as its
 * productType request parameter.
 */
package com.seldenor.webservice.api.pay.task;

public enum PurchaseItemsTask$PurchaseType {
    POINT("p"), CHAT_VIP("v"), HONEY("h");

    private String purchaseType;

    PurchaseItemsTask$PurchaseType(String type) {
        this.purchaseType = type;
    }

    final public String getPurchaseType() {
        return purchaseType;
    }
}
