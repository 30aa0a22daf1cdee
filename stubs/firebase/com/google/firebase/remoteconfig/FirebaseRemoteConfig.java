/*
 * Stand-in for Firebase (not served by any registry here): FirebaseRemoteConfig. There is no
 * Firebase console or config server; this machine's settings play its part. A parameter's value is
 * the Java system property seldenor.remoteconfig.<key> (for example seldenor.remoteconfig.chatHostWWW),
 * as the server's address is seldenor.server. fetchAndActivate reads those properties and makes them
 * the active values; a key with no active value reads as "". The update listeners the app adds are
 * kept, but with no console nothing pushes an update to them.
 */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseRemoteConfig {
    /** Prefix of the system properties that hold the parameters' values. */
    static final String PROPERTY_PREFIX = "seldenor.remoteconfig.";

    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private volatile Map<String, String> active = Collections.emptyMap();
    private final List<ConfigUpdateListener> updateListeners = new CopyOnWriteArrayList<>();

    private FirebaseRemoteConfig() {
    }

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    /**
     * Fetches the values this machine's settings give and activates them; succeeds with true when
     * that changed the active values, false when they were already active.
     */
    public Task<Boolean> fetchAndActivate() {
        Map<String, String> fetched = new HashMap<>();
        for (String name : System.getProperties().stringPropertyNames()) {
            if (name.startsWith(PROPERTY_PREFIX) && name.length() > PROPERTY_PREFIX.length()) {
                fetched.put(name.substring(PROPERTY_PREFIX.length()), System.getProperty(name));
            }
        }
        boolean changed = !fetched.equals(active);
        active = Collections.unmodifiableMap(fetched);
        return Tasks.forResult(changed);
    }

    /** Keeps the listener for realtime updates; none arrive here. */
    public void addOnConfigUpdateListener(ConfigUpdateListener listener) {
        updateListeners.add(listener);
    }

    public String getString(String key) {
        String value = active.get(key);
        return value != null ? value : "";
    }
}
