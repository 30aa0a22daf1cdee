/*
 * Gson TypeToken subclass whose getType yields ResponseEntity<PurchaseItemDataEntity>, the reply
 * type PurchaseItemsTask declares.
 */
package com.seldenor.webservice.api.pay.task;

import com.seldenor.webservice.ResponseEntity;
import com.seldenor.webservice.api.pay.task.entity.PurchaseItemDataEntity;
import com.google.gson.reflect.TypeToken;

class PurchaseItemDataTypeToken extends TypeToken<ResponseEntity<PurchaseItemDataEntity>> {
    public PurchaseItemDataTypeToken() {
    }
}
