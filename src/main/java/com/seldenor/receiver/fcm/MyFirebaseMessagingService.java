/*
 * Handles incoming push data messages and token refreshes. The data map of a message becomes a
 * FirebaseMessageDataEntity, and its unread count sets the launcher badge. The action type and
 * login fields then decide whether to stop or to show a notification. A notification with an image
 * URL goes through Glide into ImageNotificationTarget; otherwise
 * AppNavigationHelper.showNotification is called directly. A new token is broadcast to
 * BroadcastReceiverHelper.
 */
package com.seldenor.receiver.fcm;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import android.text.TextUtils;
import kotlin.jvm.internal.Intrinsics;
import androidx.camera.core.impl.utils.p_2;
import androidx.compose.ui.graphics.layer.a_2;

import com.seldenor.data.login.LoginRepository;
import com.seldenor.helper.AppNavigationHelper;
import com.seldenor.helper.BroadcastReceiverHelper;
import com.seldenor.helper.ImageNotificationTarget;
import com.seldenor.receiver.fcm.entity.FirebaseMessageDataEntity;
import com.bumptech.glide.Glide;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

import java.util.Map;

import me.leolin.shortcutbadger.ShortcutBadger;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        // Messages with an empty data map are ignored entirely.
        if (!remoteMessage.getData().isEmpty()) {

            Context context = getApplicationContext();

            Map<String, String> data = remoteMessage.getData();
            // The map is re-encoded as JSON so Gson can fill the entity through its SerializedName
            // keys; data values are strings, so numeric fields such as unread rely on Gson reading
            // numbers from strings.
            String dataJson = new Gson().toJson(data);
            FirebaseMessageDataEntity messageDataEntity;
            if (TextUtils.isEmpty(dataJson)) {
                messageDataEntity = null;
            } else {
                messageDataEntity = new Gson().fromJson(dataJson, FirebaseMessageDataEntity.class);
            }
            if (messageDataEntity != null) {

                /* Badge Update - Start */
                int unreadCount = messageDataEntity.getUnreadCount();
                // A missing or zero unread count leaves the existing badge unchanged.
                if (unreadCount > 0) {
                    ShortcutBadger.applyCount(context, unreadCount);
                }
                /* Badge Update - End */

                /* Send to Notification Activity - Start */
                String actionType = messageDataEntity.getActionType();
                String loginMemberId = "";
                // Although default sits between the cases, Java still matches "call" and
                // "updUnread" to their own cases; any other action type, including "chatDialog"
                // once past its check, ends in the default login check.
                switch (actionType != null ? actionType : "") {
                    case "chatDialog":
                        if (Intrinsics.areEqual((String) a_2.b().e, messageDataEntity.getFromMemberId())) {
                            return;
                        }
                        // falls through to the login check
                    default:
                        // A login type of 1 limits the message to the logged-in member: it stops
                        // when nobody is logged in, or when the message's member id differs
                        // from the current one.
                        if (messageDataEntity.getLoginType() == 1) {
                            if (!LoginRepository.isLoggedIn()) {
                                return;
                            }
                            String currentMemberId = LoginRepository.getLoginInfo() != null ? LoginRepository.getLoginInfo().getMemberId() : loginMemberId;
                            if (!Intrinsics.areEqual(messageDataEntity.getMemberId(), currentMemberId)) {
                                return;
                            }
                        }
                        break;
                    case "call":
                        // Stops before any notification when p_2.x returns true for the context.
                        if (p_2.x(context)) {
                            return;
                        }
                        if (messageDataEntity.getLoginType() == 1) {
                            if (!LoginRepository.isLoggedIn()) {
                                return;
                            }
                            String currentMemberId = LoginRepository.getLoginInfo() != null ? LoginRepository.getLoginInfo().getMemberId() : loginMemberId;
                            if (!Intrinsics.areEqual(messageDataEntity.getMemberId(), currentMemberId)) {
                                return;
                            }
                        }
                        a_2.b().k(true);
                        break;
                    case "updUnread":
                        // Badge-only update: the badge was already applied above, so no
                        // notification follows.
                        return;
                }
                // When the image URL is not empty, the bitmap is loaded at 512 by 256
                // pixels and the entity is handed to ImageNotificationTarget; the return keeps
                // showNotification from also running here.
                if (!TextUtils.isEmpty(messageDataEntity.getPhotoUrl())) {
                    String photoUrl = messageDataEntity.getPhotoUrl();
                    final FirebaseMessageDataEntity imageEntity = messageDataEntity;

                    // Load Image Notification on the main thread, which Glide's into requires
                    new Handler(Looper.getMainLooper()).post(() -> Glide.with(context)
                            .asBitmap()
                            .load(photoUrl)
                            .override(512, 256)
                            .into(new ImageNotificationTarget(context, imageEntity)));
                    return;
                }
                AppNavigationHelper.showNotification(context, messageDataEntity, null);
                /* Send to Notification Activity - End */
            }
        }
    }

    /* FCM Token Method - Start */
    @Override
    public final void onNewToken(String registrationToken) {
        super.onNewToken(registrationToken);

        // An explicit intent to BroadcastReceiverHelper; the action and extra key must match what
        // that receiver reads.
        Intent intent = new Intent(this, BroadcastReceiverHelper.class);
        intent.setAction("ACTION_FCM_TOKEN_REFRESH");
        intent.putExtra("OUTPUT_STRING_FCM_TOKEN", registrationToken);
        sendBroadcast(intent);
    }
    /* FCM Token Method - End */
}
