/*
 * Completes an interactive sign-in by passing the sign-in screen's result Intent to
 * GamesRepository. SignInResultCallback declares the two outcomes: an account, or a failure.
 */
package signin;

import kotlin.jvm.internal.Intrinsics;

import android.content.Intent;

import app.games.GamesRepository;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public final class SignInResultHandler {
    /**
     * Reads the account from the sign-in screen's result data.
     */
    public final void handleSignInResult(Intent data, SignInResultCallback callback) {
        Intrinsics.checkNotNullParameter(data, "data");
        Intrinsics.checkNotNullParameter(callback, "callback");
        GamesRepository.INSTANCE.signInFromIntent(data, callback);
    }

    public interface SignInResultCallback {
        void onSignedIn(GoogleSignInAccount googleAccount);

        void onSignInFailed();
    }
}
