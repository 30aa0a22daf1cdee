/*
 * Stand-in for Firebase (not served by any registry here): FirebaseAuth. Sign-in is a Google
 * service and is not rebuilt: there is never a signed-in user, no pending sign-in result, and
 * every sign-in attempt fails with "sign-in is not available" (a user who cancels), except a
 * provider sign-in when a test gives the uid of the user who signs in.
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

    /**
     * The user who signs in with a provider: null (the default) cancels; tests may set a uid.
     */
    public static String providerUid;

    /** An already failed task, or a signed-in providerUid when a test gave one. */
    public Task<AuthResult> startActivityForSignInWithProvider(Activity activity, OAuthProvider provider) {
        final String uid = providerUid;
        if (uid == null) {
            return Tasks.forException(new FirebaseException("sign-in is not available"));
        }
        final FirebaseUser user = new FirebaseUser() {
            @Override
            public String getUid() {
                return uid;
            }
        };
        return Tasks.forResult(() -> user);
    }
}
