/*
 * Stand-in for Firebase (not served by any registry here): ConfigUpdateListener, the realtime
 * Remote Config callback that RemoteConfigUpdateListener implements. Nothing calls it here.
 */
package com.google.firebase.remoteconfig;

public interface ConfigUpdateListener {
    void onUpdate(ConfigUpdate configUpdate);

    void onError(FirebaseRemoteConfigException error);
}
