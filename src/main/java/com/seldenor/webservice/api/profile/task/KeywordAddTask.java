/*
 * Submits a keyword addition and passes the server's updated keyword list to KeywordAddTaskHelper.
 * The helper's fragment owns the progress indicator and the error display. A null helper makes
 * both callbacks do nothing.
 */
package com.seldenor.webservice.api.profile.task;

import androidx.camera.core.impl.utils.executor.g_2;

import app.ui.base.BaseBottomSheetFragment;

import com.seldenor.activity.profile.keyword.KeywordAddTaskHelper;
import com.seldenor.webservice.ErrorType;
import com.seldenor.webservice.ResponseEntity;

import java.lang.reflect.Type;
import java.util.List;

public final class KeywordAddTask extends apitask.ApiTask {

    public KeywordAddTaskHelper activity;

    @Override
    public final String getUrl() {
        return g_2.x("/profile/keywordAdd.php");
    }

    @Override
    public final Type getResponseType() {
        return new KeywordAddTask$1(this).getType();
    }

    @Override
    public final void onError(ErrorType errorType) {
        if (activity != null) {
            // A transport error only hides the progress; nothing else is shown from here.
            activity.fragment.hideProgress();
        }
    }

    @Override
    public final void onSuccess(Object value) {
        ResponseEntity responseEntity = (ResponseEntity) value;
        if (activity != null) {
            if (responseEntity.getCode() == 1) {
                // The progress is not hidden on this path; addKeywords receives the list and
                // handles what follows.
                activity.addKeywords((List) responseEntity.getData());
                return;
            }
            int errorCode = responseEntity.getCode();
            String message = responseEntity.getMessage();
            BaseBottomSheetFragment fragment = activity.fragment;
            // Progress is hidden before the fragment handles the code and message, so an error
            // display is not covered by it.
            fragment.hideProgress();
            fragment.handleError(errorCode, message);
        }
    }
}
