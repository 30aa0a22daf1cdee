/*
 * Stand-in for Firebase (not served by any registry here): FirebaseUser. Only the uid the app
 * reads; FirebaseAuth here never has a user, so no instance is made.
 */
package com.google.firebase.auth;

public abstract class FirebaseUser {
    public abstract String getUid();
}
