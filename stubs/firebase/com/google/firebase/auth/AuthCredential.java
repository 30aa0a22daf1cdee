/*
 * Stand-in for Firebase (not served by any registry here): AuthCredential, a credential to sign in
 * with. It carries nothing; signing in with it always fails here.
 */
package com.google.firebase.auth;

public class AuthCredential {
    AuthCredential() {
    }
}
