/*
 * Handles a finished Firebase Remote Config fetch by copying the chatHostDev and chatHostWWW
 * values into the b and c fields of g_2. When the task failed nothing is written, so the earlier
 * host values stay. (The shrinker merged two of Remote Config's own task continuations into this
 * class; no app code reaches them and they call library internals, so they are left out.)
 */
package com.seldenor.webservice;

import androidx.camera.core.impl.utils.executor.g_2;
import androidx.compose.ui.graphics.layer.a_2;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public final class RemoteConfigFetchCallback implements OnCompleteListener {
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
}
