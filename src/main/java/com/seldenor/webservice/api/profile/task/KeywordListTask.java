/*
 * Fetches keyword data and reports it through a KeywordListCallback fixed at construction. Only
 * code 1 counts as success; every other code goes to onFailure with the server's code and message.
 */
package com.seldenor.webservice.api.profile.task;

import androidx.camera.core.impl.utils.executor.g_2;

import com.seldenor.webservice.ErrorType;
import com.seldenor.webservice.ResponseEntity;
import com.seldenor.webservice.api.profile.AllKeywordEntity;

import java.lang.reflect.Type;

public final class KeywordListTask extends apitask.ApiTask {
    public final KeywordListCallback callback;

    public KeywordListTask(KeywordListCallback callback) {
        this.callback = callback;
    }

    @Override
    public final String getUrl() {
        return g_2.x("/profile/keyword.php");
    }

    @Override
    public final Type getResponseType() {
        return new KeywordListTask$1(this).getType();
    }

    @Override
    public final void onError(ErrorType errorType) {
        // A null callback is allowed: both paths check for it and then drop the result.
        if (callback != null) {
            callback.onError(errorType);
        }
    }

    @Override
    public final void onSuccess(Object value) {
        ResponseEntity<AllKeywordEntity> responseEntity = (ResponseEntity<AllKeywordEntity>) value;
        if (callback != null) {
            if (responseEntity.getCode() == 1) {
                callback.onLoaded(responseEntity.getData());
            } else {
                callback.onFailure(responseEntity.getCode(), responseEntity.getMessage());
            }
        }
    }
}
