/*
 * Stand-in for Firebase (not served by any registry here): FirebaseMessagingService. A plain
 * Service whose message and token callbacks do nothing until a subclass overrides them; nothing
 * delivers pushes, so only code that calls the callbacks directly (tests) reaches them.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public FirebaseMessagingService() {
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
