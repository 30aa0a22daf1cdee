/*
 * Sends a push token to /init/updPushToken.php. Only when the server returns code 1 is the token
 * stored in shared preferences and on the current LoginInfo. Errors and any other return code
 * leave the stored token unchanged.
 */
package com.seldenor.webservice.api.init.task;

import android.content.SharedPreferences;

import androidx.camera.core.impl.utils.executor.g_2;
import androidx.compose.ui.graphics.layer.a_2;

import com.seldenor.data.login.LoginInfo;
import com.seldenor.data.login.LoginRepository;
import com.seldenor.webservice.ErrorType;
import com.seldenor.webservice.ResponseEntity;

import com.google.common.reflect.TypeToken;

import apitask.ApiTask;

import java.lang.reflect.Type;

public final class UpdatePushTokenTask extends ApiTask {

    public final String pushToken;

    public UpdatePushTokenTask(String pushToken) {
        this.pushToken = pushToken;
        // Sent as the pushToken request parameter, while the field keeps the same value for
        // onSuccess.
        addParam("pushToken", pushToken);
    }

    @Override
    public final String getPath() {
        return g_2.x("/init/updPushToken.php");
    }

    @Override
    public final Type getResponseType() {
        return new TypeToken<ResponseEntity<Void>>() {
        }.getType();
    }

    @Override
    public final void onSuccess(Object response) {
        ResponseEntity responseEntity = (ResponseEntity) response;

        if (responseEntity.getReturnCode() == 1) {
            a_2 preferences = a_2.b();
            preferences.d();
            SharedPreferences.Editor editor = ((SharedPreferences) preferences.c).edit();
            editor.putString("SHARED_PREFERENCES_STRING_PUSH_TOKEN", pushToken);
            // commit writes synchronously, so the token is saved before LoginInfo is updated.
            editor.commit();
            LoginInfo loginInfo = LoginRepository.getLoginInfo();
            // When getLoginInfo returns null, only the preferences copy is updated.
            if (loginInfo != null) {
                loginInfo.setPushToken(pushToken);
            }
        }
    }

    @Override
    public final void onError(ErrorType errorType) {

    }
}
