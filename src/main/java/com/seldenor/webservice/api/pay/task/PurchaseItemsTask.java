/*
 * Requests the product list for one purchase category and routes the reply to a
 * PurchaseItemsCallback. The constructor adds the category code as the productType parameter, so
 * each task instance is tied to one category.
 */
package com.seldenor.webservice.api.pay.task;

import androidx.camera.core.impl.utils.executor.g_2;

import com.seldenor.webservice.ErrorType;
import com.seldenor.webservice.ResponseEntity;
import com.seldenor.webservice.api.pay.task.entity.PurchaseItemDataEntity;

import java.lang.reflect.Type;

public final class PurchaseItemsTask extends apitask.ApiTask {

    /**
     * Declared as Object although the constructor only accepts a PurchaseItemsCallback, so each
     * use casts it back.
     */
    public final Object callback;

    public PurchaseItemsTask(PurchaseItemsCallback callback, PurchaseType purchaseType) {
        this.callback = callback;
        addParam("productType", purchaseType.getPurchaseType());
    }

    @Override
    public final String getUrl() {
        return g_2.x("/pay/product.php");
    }

    @Override
    public final Type getResponseType() {
        return new PurchaseItemDataTypeToken().getType();
    }

    @Override
    public final void onError(ErrorType errorType) {
        ((PurchaseItemsCallback) callback).onError(errorType);
    }

    @Override
    public final void onSuccess(Object value) {
        ResponseEntity<PurchaseItemDataEntity> responseEntity = (ResponseEntity<PurchaseItemDataEntity>) value;
        // Only code 1 counts as success here; code 0 and every other code go to onMessage with the
        // server text.
        if (responseEntity.getCode() == 1) {
            ((PurchaseItemsCallback) callback).onItemsLoaded(responseEntity.getData());
        } else {
            ((PurchaseItemsCallback) callback).onMessage(responseEntity.getMessage());
        }
    }

    /**
     * Maps each purchasable category to the one-letter code that PurchaseItemsTask sends as its
     * productType request parameter.
     */
    public enum PurchaseType {
        POINT("p"), CHAT_VIP("v"), HONEY("h");

        private String purchaseType;

        PurchaseType(String type) {
            this.purchaseType = type;
        }

        final public String getPurchaseType() {
            return purchaseType;
        }
    }
}
