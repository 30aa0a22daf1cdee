/*
 * Stand-in for Firebase (not served by any registry here): OAuthProvider, the provider handed to
 * FirebaseAuth.startActivityForSignInWithProvider. It carries nothing; the sign-in it is used for
 * always fails here.
 */
package com.google.firebase.auth;

public class OAuthProvider {
    private OAuthProvider() {
    }

    /** The provider id is not kept: nothing here signs in with it. */
    public static Builder newBuilder(String providerId) {
        return new Builder();
    }

    public static class Builder {
        private Builder() {
        }

        public OAuthProvider build() {
            return new OAuthProvider();
        }
    }
}
