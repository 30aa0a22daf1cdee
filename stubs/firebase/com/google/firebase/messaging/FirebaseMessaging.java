/*
 * Stand-in for Firebase (not served by any registry here): FirebaseMessaging. There is no push
 * service; getToken answers with an already completed task holding a fixed local token.
 */
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseMessaging {
    /** The token every getToken call returns. */
    private static final String STUB_TOKEN = "stub-push-token";

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<String> getToken() {
        return Tasks.forResult(STUB_TOKEN);
    }
}
