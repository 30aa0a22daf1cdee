/*
 * Captures ResponseEntity<List<KeywordItemEntity>>, the typed reply whose data KeywordAddTask
 * hands to its helper on success.
 */
package com.seldenor.webservice.api.profile.task;

import com.seldenor.webservice.ResponseEntity;
import com.seldenor.webservice.api.profile.AllKeywordEntity;
import com.google.common.reflect.TypeToken;

import java.util.List;

class KeywordAddTask$1 extends TypeToken<ResponseEntity<List<AllKeywordEntity.KeywordItemEntity>>> {
    final KeywordAddTask task;

    public KeywordAddTask$1(KeywordAddTask task) {
        this.task = task;
    }
}
