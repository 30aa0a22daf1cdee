/*
 * Receives KeywordListTask outcomes: parsed keywords on code 1, the code and message on any other
 * code, or a transport error.
 */
package com.seldenor.webservice.api.profile.task;

import com.seldenor.webservice.ErrorType;
import com.seldenor.webservice.api.profile.AllKeywordEntity;

public interface KeywordListCallback {
    void onError(ErrorType errorType);

    void onFailure(int errorCode, String msg);

    void onLoaded(AllKeywordEntity entity);
}
