/*
 * Stand-in for Firebase (not served by any registry here): FirebaseAuth. Sign-in is a Google
 * service and is not rebuilt: there is never a signed-in user, no pending sign-in result, and
 * every sign-in attempt fails with "sign-in is not available".
 */
package com.google.firebase.auth;

import android.app.Activity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /** Always null: nobody is signed in. */
    public FirebaseUser getCurrentUser() {
        return null;
    }

    /** Always null: no provider sign-in is in progress. */
    public Task<AuthResult> getPendingAuthResult() {
        return null;
    }

    /** Always an already failed task. */
    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        return Tasks.forException(new FirebaseException("sign-in is not available"));
    }

    /** Always an already failed task. */
    public Task<AuthResult> startActivityForSignInWithProvider(Activity activity, OAuthProvider provider) {
        return Tasks.forException(new FirebaseException("sign-in is not available"));
    }
}
