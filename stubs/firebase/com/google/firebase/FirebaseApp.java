/*
 * Stand-in for Firebase (not served by any registry here): FirebaseApp. initializeApp only hands
 * back one shared instance; there is no Firebase project, options or backend behind it.
 */
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static FirebaseApp instance;

    private FirebaseApp() {
    }

    /** Called from SeldeNorApplication.onCreate; always returns the same instance. */
    public static synchronized FirebaseApp initializeApp(Context context) {
        if (instance == null) {
            instance = new FirebaseApp();
        }
        return instance;
    }
}
