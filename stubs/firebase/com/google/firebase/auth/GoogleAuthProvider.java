/*
 * Stand-in for Firebase (not served by any registry here): GoogleAuthProvider, which turns a
 * Google id token into a credential. The tokens are not kept: signing in with the credential
 * always fails here.
 */
package com.google.firebase.auth;

public class GoogleAuthProvider {
    private GoogleAuthProvider() {
    }

    public static AuthCredential getCredential(String idToken, String accessToken) {
        return new AuthCredential();
    }
}
