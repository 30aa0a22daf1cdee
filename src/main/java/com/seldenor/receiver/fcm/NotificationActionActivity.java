/*
 * Runs when a notification is tapped. It reads the FirebaseMessageDataEntity from the launching
 * intent and reports the click when the entity has a pushLogType. It then either opens the
 * entity's URL or routes into the app, and it finishes itself in every case.
 */
package com.seldenor.receiver.fcm;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import android.text.TextUtils;
import kotlin.jvm.internal.Intrinsics;
import androidx.compose.ui.graphics.layer.a_2;

import app.ui.base.BaseStateActivity;

import com.seldenor.data.login.LoginRepository;
import com.seldenor.helper.AppNavigationHelper;
import com.seldenor.receiver.fcm.entity.FirebaseMessageDataEntity;
import com.seldenor.webservice.api.init.task.UpdatePushClickTask;
import com.seldenor.webservice.TaskDispatcher;

import apitask.ApiTask;

public class NotificationActionActivity extends BaseStateActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        FirebaseMessageDataEntity messageData;
        // From Android 13 the entity is read through the typed getSerializableExtra; older versions
        // cast the untyped getSerializableExtra result.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            messageData = intent.getSerializableExtra("INPUT_SERIALIZABLE_MESSAGE_DATA_ENTITY", FirebaseMessageDataEntity.class);
        } else {
            messageData = (FirebaseMessageDataEntity) intent.getSerializableExtra("INPUT_SERIALIZABLE_MESSAGE_DATA_ENTITY");
        }

        if (messageData != null) {

            // Push Trace
            if (messageData.getPushLogType() != null) {
                TaskDispatcher dispatcher = TaskDispatcher.getInstance();
                String pushLogType = messageData.getPushLogType();
                ApiTask task = new UpdatePushClickTask();
                task.addParameter("pushLogType", pushLogType);
                // Submitted before any navigation, so the click is reported even when the URL
                // branch finishes early.
                dispatcher.submit(task, "UpdatePushClickTask");
            }

            // Only "other" is handled here; every other action type falls through to the routing
            // below. When the URL is null or empty, the activity just finishes.
            switch (messageData.getActionType() != null ? messageData.getActionType() : "") {
                case "other":
                    if (!TextUtils.isEmpty(messageData.getActionUrl())) {
                        if (Intrinsics.areEqual(messageData.getOpenType(), "out")) {
                            AppNavigationHelper.openExternalUrl(NotificationActionActivity.this, messageData.getActionUrl());
                        } else {
                            AppNavigationHelper.openWebView(NotificationActionActivity.this, messageData.getActionUrl(), true);
                        }
                    }
                    finish();
                    return;
            }
        }

        // Cases: logged in with a_2.b().a true opens home; a_2.b().a false starts the app flow
        // whatever the login state; a_2.b().a true but logged out opens nothing and only finishes.
        if (LoginRepository.isLoggedIn() && a_2.b().a) {
            AppNavigationHelper.openHome(NotificationActionActivity.this, intent, true);
        } else if (!a_2.b().a) {
            AppNavigationHelper.startAppStart(NotificationActionActivity.this, intent, true);
        }
        finish();
    }
}
