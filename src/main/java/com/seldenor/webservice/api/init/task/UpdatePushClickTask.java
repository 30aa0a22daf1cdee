/*
 * Calls the /init/updPushClick.php endpoint, whose reply carries no payload; both success and
 * error are ignored.
 */
package com.seldenor.webservice.api.init.task;

import androidx.camera.core.impl.utils.executor.g_2;

import com.seldenor.webservice.ErrorType;
import com.seldenor.webservice.ResponseEntity;

import com.google.common.reflect.TypeToken;

import apitask.ApiTask;

import java.lang.reflect.Type;

public final class UpdatePushClickTask extends ApiTask {

    @Override
    public final String getPath() {
        return g_2.x("/init/updPushClick.php");
    }

    @Override
    public final Type getResponseType() {
        return new TypeToken<ResponseEntity<Void>>() {
        }.getType();
    }

    @Override
    public final void onSuccess(Object response) {
        ResponseEntity responseEntity = (ResponseEntity) response;

    }

    @Override
    public final void onError(ErrorType errorType) {

    }
}
