/*
 * Stand-in for Firebase (not served by any registry here): AuthResult, the result of a sign-in
 * task. Sign-in always fails here, so no instance is made.
 */
package com.google.firebase.auth;

public interface AuthResult {
    FirebaseUser getUser();
}
