/*
 * Listens for realtime Remote Config updates and answers each one with fetchAndActivate. Its
 * completion goes to RemoteConfigFetchCallback in mode 1, so the chat hosts are copied once the
 * new values are active. Update errors are ignored.
 */
package com.seldenor.webservice;

import androidx.compose.ui.graphics.layer.a_2;

import com.google.firebase.remoteconfig.ConfigUpdate;
import com.google.firebase.remoteconfig.ConfigUpdateListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;

public final class RemoteConfigUpdateListener implements ConfigUpdateListener {
    public final FirebaseRemoteConfig config;

    public RemoteConfigUpdateListener(FirebaseRemoteConfig config) {
        this.config = config;
    }

    @Override
    public final void onError(FirebaseRemoteConfigException e) {
    }

    @Override
    public final void onUpdate(ConfigUpdate configUpdate) {
        a_2.b();
        FirebaseRemoteConfig firebaseRemoteConfig = this.config;
        // The same config instance is used for the fetch and for reading the values afterwards.
        firebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(new RemoteConfigFetchCallback(firebaseRemoteConfig, 1));
    }
}
