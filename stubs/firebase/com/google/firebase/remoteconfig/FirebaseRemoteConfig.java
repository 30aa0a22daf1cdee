/*
 * Stand-in for Firebase (not served by any registry here): FirebaseRemoteConfig. There is no
 * config server: the only values are the defaults the app sets with setDefaultsAsync, a key
 * without a default reads as "", and fetchAndActivate completes successfully without changing
 * anything.
 */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private volatile Map<String, String> defaults = Collections.emptyMap();

    private FirebaseRemoteConfig() {
    }

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    /** Replaces the defaults; each value is kept as its string form. */
    public Task<Void> setDefaultsAsync(Map<String, Object> defaultsMap) {
        Map<String, String> copy = new HashMap<>();
        if (defaultsMap != null) {
            for (Map.Entry<String, Object> entry : defaultsMap.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    copy.put(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        defaults = Collections.unmodifiableMap(copy);
        return Tasks.forResult(null);
    }

    /** Succeeds with false: nothing was fetched, so no new values were activated. */
    public Task<Boolean> fetchAndActivate() {
        return Tasks.forResult(Boolean.FALSE);
    }

    public String getString(String key) {
        String value = defaults.get(key);
        return value != null ? value : "";
    }
}
