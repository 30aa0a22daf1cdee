/*
 * Handles a finished Firebase Remote Config fetch by copying the chatHostDev and chatHostWWW
 * values into the b and c fields of g_2. When the task failed nothing is written, so the earlier
 * host values stay. The same class also adapts FirebaseRemoteConfig.g and FirebaseRemoteConfig.b
 * into task continuations.
 */
package com.seldenor.webservice;

import androidx.camera.core.impl.utils.executor.g_2;
import androidx.compose.ui.graphics.layer.a_2;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public final class RemoteConfigFetchCallback implements OnCompleteListener, Continuation, SuccessContinuation {
    public final FirebaseRemoteConfig config;

    public RemoteConfigFetchCallback(FirebaseRemoteConfig config, int mode) {
        this.mode = mode;
        this.config = config;
    }

    // Selects the onComplete branch; 1 is used after a realtime config update
    public final int mode;

    @Override
    public void onComplete(Task task) {
        // Both branches copy the same two hosts; mode 0 calls a_2.b() before reading them, and any
        // other mode calls it afterwards.
        switch (mode) {
            case 0: {
                if (task.isSuccessful()) {
                    a_2.b();
                    g_2.b = this.config.getString("chatHostDev");
                    g_2.c = this.config.getString("chatHostWWW");
                }
                return;
            }
            default: {
                if (task.isSuccessful()) {
                    g_2.b = this.config.getString("chatHostDev");
                    g_2.c = this.config.getString("chatHostWWW");
                    a_2.b();
                }
                return;
            }
        }
    }

    /**
     * SuccessContinuation form, which passes the config and the Void result to
     * FirebaseRemoteConfig.g and returns that task.
     */
    @Override
    public Task then(Object v) {
        return FirebaseRemoteConfig.g(this.config, (Void) v);
    }

    /**
     * Continuation form, which hands the completed task to FirebaseRemoteConfig.b.
     */
    @Override
    public Object then(Task task) {
        return FirebaseRemoteConfig.b(this.config, task);
    }
}
