/*
 * Stand-in for Firebase (not served by any registry here): FirebaseRemoteConfigException, the
 * error type of ConfigUpdateListener.onError. Only a message; it extends the real
 * com.google.firebase.FirebaseException from play-services-basement.
 */
package com.google.firebase.remoteconfig;

import com.google.firebase.FirebaseException;

public class FirebaseRemoteConfigException extends FirebaseException {
    private static final long serialVersionUID = 1L;

    public FirebaseRemoteConfigException(String message) {
        super(message);
    }
}
