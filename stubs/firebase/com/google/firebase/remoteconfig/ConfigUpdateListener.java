/*
 * Stand-in for Firebase (not served by any registry here): ConfigUpdateListener, the realtime
 * Remote Config callback that RemoteConfigUpdateListener implements. FirebaseRemoteConfig keeps the
 * listeners added to it, but with no console here no update reaches them.
 */
package com.google.firebase.remoteconfig;

public interface ConfigUpdateListener {
    void onUpdate(ConfigUpdate configUpdate);

    void onError(FirebaseRemoteConfigException error);
}
