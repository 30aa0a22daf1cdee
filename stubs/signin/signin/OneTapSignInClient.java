/*
 * Stand-in for Google One Tap's SignInClient (Identity.getSignInClient needs Google Play services,
 * which can't sign anyone in here): only the members the login screen calls. It answers as a user
 * who cancels: beginSignIn fails with CANCELED, and no sign-in intent ever carries a credential.
 */
package signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.identity.BeginSignInRequest;
import com.google.android.gms.auth.api.identity.BeginSignInResult;
import com.google.android.gms.auth.api.identity.SignInCredential;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class OneTapSignInClient {
    private OneTapSignInClient() {
    }

    public static OneTapSignInClient getSignInClient(Activity activity) {
        return new OneTapSignInClient();
    }

    /** Always an already failed task: the user closed the account chooser. */
    public Task<BeginSignInResult> beginSignIn(BeginSignInRequest request) {
        return Tasks.forException(new ApiException(new Status(CommonStatusCodes.CANCELED)));
    }

    /** Never a credential: the chooser was cancelled. */
    public SignInCredential getSignInCredentialFromIntent(Intent data) throws ApiException {
        throw new ApiException(new Status(CommonStatusCodes.CANCELED));
    }
}
