/*
 * Static helpers that turn app events into Android intents: opening screens, sending broadcasts to
 * BroadcastReceiverHelper, posting push notifications and reacting to API error codes. Screens
 * receive their arguments as intent extras under string keys such as INPUT_STRING_USER_NO, so a
 * launcher here and the screen that reads it must agree on the key. startAppStart, openHome and
 * openLogin all pass the incoming intent through copyMessageExtras, which is how a tapped
 * notification's payload reaches the next screen. handleDeepLink maps an openPage query value to
 * one of these launches and tells the caller whether to close itself.
 */
package com.seldenor.helper;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.webkit.URLUtil;
import android.widget.Toast;

import android.text.TextUtils;
import androidx.media3.exoplayer.u_2;

import com.seldenor.R;
import com.seldenor.activity.base.AppStartActivity;
import com.seldenor.activity.call.CallActivity;
import com.seldenor.activity.chat.ChatFantasyRoomActivity;
import com.seldenor.activity.chat.ChatRoomActivity;
import com.seldenor.activity.chat.list.ChatFantasyListActivity;
import com.seldenor.activity.decor.DecorBagActivity;
import com.seldenor.activity.decor.DecorShopActivity;
import com.seldenor.activity.home.HomeActivity;
import com.seldenor.activity.login.LoginActivity;
import com.seldenor.activity.other.ContactUsActivity;
import com.seldenor.activity.other.WebViewActivity;
import com.seldenor.activity.profile.ProfileActivity;
import com.seldenor.activity.profile.guardian.GuardianInfoActivity;
import com.seldenor.activity.purchase.vip.PurchaseChatVipActivity;
import com.seldenor.activity.timeline.TimelineDetailActivity;
import com.seldenor.data.login.LoginRepository;
import com.seldenor.receiver.fcm.NotificationActionActivity;
import com.seldenor.receiver.fcm.entity.FirebaseMessageDataEntity;
import com.seldenor.webservice.api.call.CallingCheckEntity;
import com.google.firebase.messaging.FirebaseMessaging;

import app.honey.AddHoneyFragment;

import core.AppActivity;

import java.io.Serializable;
import java.util.Objects;


public abstract class AppNavigationHelper {
    /**
     * Does nothing for a null context. Otherwise any non-empty message is toasted first whatever
     * the code, and then the code picks at most one action. -999 logs the account out, and -998
     * clears the stored login, restarts the app and ends the process. -101 shows the add-honey
     * dialog when the context is an AppActivity, and -2 finishes the context when it is an
     * Activity. Any other code stops after the toast.
     */
    public static final void handleApiError(Context context, int code, String message) {
        if (context != null) {
            boolean isAppActivity = true;
            if (!TextUtils.isEmpty(message)) {
                // Duration 1 is Toast.LENGTH_LONG.
                Toast.makeText(context, message, 1).show();
            }
            if (code == -999) {
                ApiErrorReturnCodeHelper.launchAccountLogout(context);
                return;
            }
            if (code != -998) {
                if (code == -101) {
                    if (!(context instanceof AppActivity)) {
                        isAppActivity = false;
                    }
                    if (isAppActivity) {
                        showDialog((AppActivity) context);
                        return;
                    }
                    return;
                }
                if (code != -2 || !(context instanceof Activity)) {
                    return;
                }
                ((Activity) context).finish();
                return;
            }
            // Reset stored state, drop the login info and restart the app
            androidx.compose.ui.graphics.layer.a_2.b().a = false;
            androidx.compose.ui.graphics.layer.a_2.b().e = "";
            androidx.compose.ui.graphics.layer.a_2.b().h(0L);
            androidx.compose.ui.graphics.layer.a_2.b().g(false);
            LoginRepository loginRepository = LoginRepository.INSTANCE;
            LoginRepository.setLoginInfo(null);
            // The start screen is launched before the process ends; the null intent means no
            // notification extras are copied and no new-task flag is added.
            startAppStart(context, null, false);
            Runtime.getRuntime().exit(0);
            // exit does not return, so this throw only runs if it somehow did.
            throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
        }
    }

    /**
     * Posts one notification for a push payload, and bitmap may be null. A tap opens
     * NotificationActionActivity with the whole entity as a serializable extra. When the entity
     * names both a channel id and a channel name, that channel is created or updated and used;
     * otherwise the sound is set on the builder directly.
     */
    public static void showNotification(Context context, FirebaseMessageDataEntity targetEntity, Bitmap bitmap) {
        Object systemService = context.getSystemService("notification");
        NotificationManager notificationManager = systemService instanceof NotificationManager ? (NotificationManager) systemService : null;
        if (notificationManager == null) {
            return;
        }
        // The id comes from the entity when it is positive, else from the clock folded into int
        // range. For example, a time of Integer.MAX_VALUE + 5 ms gives 5. An exact multiple gives
        // 0, which is replaced by 100 so the id stays positive.
        int iCurrentTimeMillis = (int) (System.currentTimeMillis() % Integer.MAX_VALUE);
        if (targetEntity.getNotificationId() > 0) {
            iCurrentTimeMillis = targetEntity.getNotificationId();
        } else if (iCurrentTimeMillis <= 0) {
            iCurrentTimeMillis = 100;
        }
        Intent intent = new Intent(context, NotificationActionActivity.class);
        intent.putExtra("INPUT_SERIALIZABLE_MESSAGE_DATA_ENTITY", targetEntity);
        // The notification id doubles as the request code, so separate notifications keep separate
        // pending intents; 201326592 combines FLAG_UPDATE_CURRENT and FLAG_IMMUTABLE.
        PendingIntent activity = PendingIntent.getActivity(context, iCurrentTimeMillis, intent, 201326592);
        // Priority 2 is Notification.PRIORITY_MAX.
        Notification.Builder priority = new Notification.Builder(context).setTicker(targetEntity.getMessage()).setContentTitle(targetEntity.getTitle()).setContentText(targetEntity.getMessage()).setAutoCancel(true).setSmallIcon(R.drawable.icon_status_bar).setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher)).setCategory("service").setPriority(2).setContentIntent(activity);
        // Channel id "4" uses the default ringtone sound (type 1); every other channel uses the
        // default notification sound (type 2).
        Uri defaultUri = "4".equals(targetEntity.getChannelId()) ? RingtoneManager.getDefaultUri(1) : RingtoneManager.getDefaultUri(2);
        if (TextUtils.isEmpty(targetEntity.getChannelId()) || TextUtils.isEmpty(targetEntity.getChannelName())) {
            priority.setSound(defaultUri);
        } else {
            Object systemService2 = context.getSystemService(NotificationManager.class);
            // Looked up by id to decide between creating a new channel and refreshing an existing
            // one.
            NotificationChannel notificationChannel = ((NotificationManager) systemService2).getNotificationChannel(targetEntity.getChannelId());
            if (notificationChannel == null) {
                String channelId = targetEntity.getChannelId();
                String channelName = targetEntity.getChannelName();
                // Channel "4" gets ringtone usage with sonification content, and others get
                // notification usage with the speech content type; these attributes only take
                // effect on a newly created channel.
                AudioAttributes audioAttributesBuild = "4".equals(channelId) ? new AudioAttributes.Builder().setUsage(6).setContentType(4).build() : new AudioAttributes.Builder().setUsage(5).setContentType(1).build();
                // Importance 4 is IMPORTANCE_HIGH.
                NotificationChannel notificationChannel2 = new NotificationChannel(channelId, channelName, 4);
                notificationChannel2.setDescription(targetEntity.getChannelDescription());
                notificationChannel2.setSound(defaultUri, audioAttributesBuild);
                notificationChannel2.enableLights(true);
                notificationChannel2.enableVibration(true);
                // -16711936 is opaque green (0xFF00FF00), and lockscreen visibility 1 is
                // VISIBILITY_PUBLIC.
                notificationChannel2.setLightColor(-16711936);
                notificationChannel2.setLockscreenVisibility(1);
                notificationManager.createNotificationChannel(notificationChannel2);
            } else {
                // Only name and description are reapplied, as Android keeps an existing channel's
                // sound and importance as first created.
                notificationChannel.setName(targetEntity.getChannelName());
                notificationChannel.setDescription(targetEntity.getChannelDescription());
                notificationManager.createNotificationChannel(notificationChannel);
            }
            priority.setChannelId(targetEntity.getChannelId());
        }
        // With an image the expanded view shows the picture with title and message; without one it
        // shows the full message text.
        if (bitmap != null) {
            priority.setStyle(new Notification.BigPictureStyle().setBigContentTitle(targetEntity.getTitle()).setSummaryText(targetEntity.getMessage()).bigPicture(bitmap));
        } else {
            priority.setStyle(new Notification.BigTextStyle().bigText(targetEntity.getMessage()));
        }
        // Posting again with the same id replaces the earlier notification rather than adding
        // another.
        notificationManager.notify(iCurrentTimeMillis, priority.build());
    }

    /**
     * Copies notification data from intent2 into intent, the target. Only when intent2 is non-null
     * and carries the message entity are all its extras copied and the target's action set to
     * ACTION_NOTIFICATION, so ordinary launches keep their own action.
     */
    public static void copyMessageExtras(Intent intent, Intent intent2) {
        FirebaseMessageDataEntity firebaseMessageDataEntity;
        if (intent2 == null || (firebaseMessageDataEntity = (FirebaseMessageDataEntity) intent2.getSerializableExtra("INPUT_SERIALIZABLE_MESSAGE_DATA_ENTITY")) == null) {
            return;
        }
        intent.setAction("ACTION_NOTIFICATION");
        intent.putExtras(intent2);
    }

    /**
     * Opens the screen named by the openPage query parameter and returns whether the caller should
     * close itself: true when closePage is exactly "1" or defaultClose is set. For example,
     * openPage=shop with closePage=1 starts DecorShopActivity and returns true. An empty or
     * unknown openPage opens nothing but still returns that result.
     */
    public static final boolean handleDeepLink(Context context, Uri uri, boolean defaultClose) {
        String queryParameter = uri.getQueryParameter("openPage");
        String queryParameter2 = uri.getQueryParameter("closePage");
        // The empty check also keeps a null value out of the string switch, which would throw on
        // null.
        if (!TextUtils.isEmpty(queryParameter)) {
            // openUrl is read only by the other case, and userNO only by profile and chatDialog.
            String queryParameter3 = uri.getQueryParameter("openUrl");
            String queryParameter4 = uri.getQueryParameter("userNO");
            switch (queryParameter) {
                case "chat":
                    // chat and lobby switch pages by broadcasting to BroadcastReceiverHelper
                    // instead of starting an activity.
                    Intent intent = new Intent(context, BroadcastReceiverHelper.class);
                    intent.setAction("ACTION_TO_MESSAGE_LIST_PAGE");
                    context.sendBroadcast(intent);
                    break;
                case "shop":
                    context.startActivity(new Intent(context, DecorShopActivity.class));
                    break;
                case "bag":
                    context.startActivity(new Intent(context, DecorBagActivity.class));
                    break;
                case "contactUs":
                    Intent intent2 = new Intent(context, ContactUsActivity.class);
                    intent2.putExtra("INPUT_INT_CONTACT_US_MODE", 0);
                    context.startActivity(intent2);
                    break;
                case "productPoint":
                    // Outside an AppActivity there is no fragment manager to show the dialog, so
                    // nothing opens.
                    if (context instanceof AppActivity) {
                        showDialog((AppActivity) context);
                        break;
                    }
                    break;
                case "productVip":
                    context.startActivity(new Intent(context, PurchaseChatVipActivity.class));
                    break;
                case "other":
                    // openType in opens openUrl inside WebViewActivity, and out hands it to an
                    // external viewer; a missing or other openType opens nothing.
                    String queryParameter5 = uri.getQueryParameter("openType");
                    if (!TextUtils.isEmpty(queryParameter5)) {
                        if (!queryParameter5.equals("in")) {
                            if (!queryParameter5.equals("out")) {
                                break;
                            } else {
                                Intent intent3 = new Intent("android.intent.action.VIEW", Uri.parse(URLUtil.guessUrl(queryParameter3)));
                                intent3.addFlags(268435456);
                                context.startActivity(intent3);
                                break;
                            }
                        } else {
                            Intent intent4 = new Intent(context, WebViewActivity.class);
                            intent4.putExtra("INPUT_STRING_WEB_URL", queryParameter3);
                            context.startActivity(intent4);
                            break;
                        }
                    } else {
                        break;
                    }
                case "lobby":
                    Intent intent5 = new Intent(context, BroadcastReceiverHelper.class);
                    intent5.setAction("ACTION_TO_HOME_PAGE");
                    context.sendBroadcast(intent5);
                    break;
                case "profile":
                    Intent intent6 = new Intent(context, ProfileActivity.class);
                    if (queryParameter4 != null) {
                        intent6.putExtra("INPUT_STRING_USER_NO", queryParameter4);
                    }
                    context.startActivity(intent6);
                    break;
                case "chatDialog":
                    Intent intent7 = new Intent(context, ChatRoomActivity.class);
                    // Unlike profile, the user number is put even when null.
                    intent7.putExtra("INPUT_STRING_USER_NO", queryParameter4);
                    context.startActivity(intent7);
                    break;
                case "profileEdit":
                    Intent intent8 = new Intent(context, ProfileActivity.class);
                    intent8.putExtra("INPUT_BOOLEAN_OPEN_EDIT_PAGE", true);
                    context.startActivity(intent8);
                    break;
                case "aiChat":
                    context.startActivity(new Intent(context, ChatFantasyListActivity.class));
                    break;
            }
        }
        return Objects.equals(queryParameter2, "1") || defaultClose;
    }

    /**
     * Tells BroadcastReceiverHelper that userNo was blocked, under the OUTPUT_STRING_USER_NO key.
     */
    public static final void broadcastBlockAdd(Context context, String userNo) {
        Intent intent = new Intent(context, BroadcastReceiverHelper.class);
        intent.setAction("ACTION_BLOCK_ADD");
        intent.putExtra("OUTPUT_STRING_USER_NO", userNo);
        context.sendBroadcast(intent);
    }

    public static final void openExternalUrl(Context context, String url) {
        // guessUrl adds a scheme when the text lacks one; 268435456 is FLAG_ACTIVITY_NEW_TASK,
        // required when context is not an Activity.
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(URLUtil.guessUrl(url)));
        intent.addFlags(268435456);
        context.startActivity(intent);
    }

    /**
     * Starts AppStartActivity carrying any notification payload from intent; newTask adds
     * FLAG_ACTIVITY_NEW_TASK for launches from a non-Activity context.
     */
    public static final void startAppStart(Context context, Intent intent, boolean newTask) {
        Intent intent2 = new Intent(context, AppStartActivity.class);
        copyMessageExtras(intent2, intent);
        if (newTask) {
            intent2.addFlags(268435456);
        }
        context.startActivity(intent2);
    }

    /**
     * Starts CallActivity with IS_CATCHER false and a null check entity; startIncomingCall is the
     * counterpart with true and the entity.
     */
    public static final void startCall(Context context, int callType, String userNo) {
        Intent intent = new Intent(context, CallActivity.class);
        intent.putExtra("INPUT_STRING_USER_NO", userNo);
        intent.putExtra("INPUT_BOOLEAN_IS_CATCHER", false);
        intent.putExtra("INPUT_CALLING_CATCH_ENTITY", (Serializable) null);
        intent.putExtra("INPUT_INT_CALL_TYPE", callType);
        context.startActivity(intent);
    }

    public static final void startIncomingCall(Context context, String userNo, int callType, CallingCheckEntity callingCheckEntity) {
        Intent intent = new Intent(context, CallActivity.class);
        intent.putExtra("INPUT_STRING_USER_NO", userNo);
        intent.putExtra("INPUT_BOOLEAN_IS_CATCHER", true);
        intent.putExtra("INPUT_CALLING_CATCH_ENTITY", callingCheckEntity);
        intent.putExtra("INPUT_INT_CALL_TYPE", callType);
        // Always a new task here, so it can be started from a non-Activity context.
        intent.addFlags(268435456);
        context.startActivity(intent);
    }

    public static final void openChatRoom(Context context, String userNo) {
        Intent intent = new Intent(context, ChatRoomActivity.class);
        intent.putExtra("INPUT_STRING_USER_NO", userNo);
        context.startActivity(intent);
    }

    /**
     * Opens the chat room with an AI character from the fantasy list: the room talks to the
     * character's user number and shows its nickname as the title.
     */
    public static final void goToFantasyChatRoom(Context context, String userNo, String nickname) {
        Intent intent = new Intent(context, ChatFantasyRoomActivity.class);
        intent.putExtra("INPUT_STRING_USER_NO", userNo);
        intent.putExtra("INPUT_STRING_NICKNAME_AGE", nickname);
        context.startActivity(intent);
    }

    /**
     * mode is passed through as INPUT_INT_CONTACT_US_MODE; handleDeepLink uses 0.
     */
    public static final void openContactUs(int mode, Context context) {
        Intent intent = new Intent(context, ContactUsActivity.class);
        intent.putExtra("INPUT_INT_CONTACT_US_MODE", mode);
        context.startActivity(intent);
    }

    public static final void openGuardianInfo(Context context, String str, String targetPhotoUrl) {
        Intent intent = new Intent(context, GuardianInfoActivity.class);
        intent.putExtra("INPUT_STRING_TARGET_ID", str);
        intent.putExtra("INPUT_STRING_TARGET_PHOTO_URL", targetPhotoUrl);
        context.startActivity(intent);
    }

    /**
     * Starts HomeActivity with any notification payload. An incoming intent with data and the
     * matching scheme is also forwarded as ACTION_DEEP_LINK, which replaces ACTION_NOTIFICATION
     * when both apply while keeping the copied extras.
     */
    public static final void openHome(Context context, Intent intent, boolean newTask) {
        Uri data;
        Intent intent2 = new Intent(context, HomeActivity.class);
        copyMessageExtras(intent2, intent);
        if (intent != null && (data = intent.getData()) != null && Objects.equals("seldenor", intent.getScheme())) {
            intent2.setAction("ACTION_DEEP_LINK");
            intent2.setData(data);
        }
        if (newTask) {
            intent2.addFlags(268435456);
        }
        context.startActivity(intent2);
    }

    public static final void openLogin(Context context, Intent intent) {
        Uri data;
        Intent intent2 = new Intent(context, LoginActivity.class);
        copyMessageExtras(intent2, intent);
        if (intent != null && (data = intent.getData()) != null && Objects.equals("seldenor", intent.getScheme())) {
            intent2.setAction("ACTION_DEEP_LINK");
            intent2.setData(data);
        }
        // Unlike openHome, the login screen is always started as a new task.
        intent2.addFlags(268435456);
        context.startActivity(intent2);
    }

    /**
     * Without a user number the extra is left out.
     */
    public static final void openProfile(Context context, String str) {
        Intent intent = new Intent(context, ProfileActivity.class);
        if (str != null) {
            intent.putExtra("INPUT_STRING_USER_NO", str);
        }
        context.startActivity(intent);
    }

    public static final void openVipPurchase(Context context) {
        context.startActivity(new Intent(context, PurchaseChatVipActivity.class));
    }

    /**
     * Shows AddHoneyFragment tagged with its class name; handleApiError and handleDeepLink call
     * this.
     */
    public static final void showDialog(AppActivity appActivity) {
        new AddHoneyFragment().show(appActivity.getSupportFragmentManager(), AddHoneyFragment.class.getName());
    }

    public static final void openTimelineDetail(Context context, String dynamicNo) {
        Intent intent = new Intent(context, TimelineDetailActivity.class);
        intent.putExtra("INPUT_STRING_DYNAMIC_NO", dynamicNo);
        context.startActivity(intent);
    }

    public static final void openWebView(Context context, String url, boolean newTask) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("INPUT_STRING_WEB_URL", url);
        if (newTask) {
            intent.addFlags(268435456);
        }
        context.startActivity(intent);
    }

    /**
     * getToken returns at once, and the token is handled later in the completion listener built
     * with forceUpdate.
     */
    public static final void refreshFcmToken(final boolean forceUpdate) {
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new u_2(forceUpdate, 2));
    }
}
