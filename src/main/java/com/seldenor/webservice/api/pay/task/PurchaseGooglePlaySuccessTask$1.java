/*
 * Captures ResponseEntity<Void> as a reflective Type through a Guava TypeToken subclass, which a
 * plain class literal cannot express.
 */
package com.seldenor.webservice.api.pay.task;

import com.seldenor.webservice.ResponseEntity;
import com.google.common.reflect.TypeToken;

class PurchaseGooglePlaySuccessTask$1 extends TypeToken<ResponseEntity<Void>> {
    final PurchaseGooglePlaySuccessTask task;

    public PurchaseGooglePlaySuccessTask$1(PurchaseGooglePlaySuccessTask task) {
        this.task = task;
    }
}
