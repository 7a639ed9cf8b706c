/*
 * Starts a silent Play Games sign-in through GamesRepository. Its callback declares two endings:
 * the signed-in account, or the sign-in screen's Intent to launch when the user must act.
 */
package signin;

import kotlin.jvm.internal.Intrinsics;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import app.games.GamesRepository;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public final class SignInLauncher {
    public final void signInSilently(AppCompatActivity context, SignInCallback callback) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(callback, "callback");
        // Null arguments are rejected before any sign-in work begins.
        GamesRepository.INSTANCE.signInSilently(context, callback);
    }

    public interface SignInCallback {
        void onSignedIn(GoogleSignInAccount googleAccount);

        /**
         * Silent sign-in failed; signInIntent is the sign-in screen that the user has to go through.
         */
        void onRequiresUserInteraction(Intent signInIntent);
    }
}
