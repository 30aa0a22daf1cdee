/*
 * Base for web-service calls, where subclasses supply the path, the response type, the request and
 * the success and error handling.
 */
package com.seldenor.webservice;

import androidx.camera.core.impl.utils.p_2;

import com.google.common.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

import okhttp3.Request;

public abstract class WebServiceTask {
    public final Type responseType;
    public final HashMap<String, String> params;
    public final HashMap<String, String> savedParams;

    public WebServiceTask() {
        // Builds a Type from the runtime subclass at construction time.
        responseType = new TypeToken<Object>(this.getClass()) {
        }.getType();
        params = p_2.t();
        // A separate HashMap copy of the initial params, taken when the task is built.
        savedParams = new HashMap<>(params);
    }

    public abstract String getPath();

    public abstract Type getResponseType();

    public abstract void onSuccess(Object response);

    public abstract void onError(ErrorType errorType);

    public abstract Request buildRequest();
}
