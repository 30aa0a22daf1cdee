/*
 * Receives PurchaseItemsTask outcomes: parsed product data on code 1, the server message on any
 * other code, or a transport error.
 */
package com.seldenor.webservice.api.pay.task;

import com.seldenor.webservice.ErrorType;
import com.seldenor.webservice.api.pay.task.entity.PurchaseItemDataEntity;

public interface PurchaseItemsCallback {
    void onItemsLoaded(PurchaseItemDataEntity entity);

    void onMessage(String string);

    void onError(ErrorType errorType);
}
