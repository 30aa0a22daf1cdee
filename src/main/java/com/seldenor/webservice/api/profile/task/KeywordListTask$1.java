/*
 * Captures ResponseEntity<AllKeywordEntity> for KeywordListTask; super() here just makes the
 * parent constructor call explicit.
 */
package com.seldenor.webservice.api.profile.task;

import com.seldenor.webservice.ResponseEntity;
import com.seldenor.webservice.api.profile.AllKeywordEntity;
import com.google.common.reflect.TypeToken;

class KeywordListTask$1 extends TypeToken<ResponseEntity<AllKeywordEntity>> {
    final KeywordListTask task;

    public KeywordListTask$1(KeywordListTask task) {
        super();
        this.task = task;
    }
}
