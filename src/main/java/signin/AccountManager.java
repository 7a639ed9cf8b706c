/*
 * Reports and sets the Play Games sign-in state through GamesRepository. One method asks whether
 * the player is signed in; the other hands GamesRepository a Google account together with the
 * activity.
 */
package signin;

import kotlin.jvm.internal.Intrinsics;

import androidx.appcompat.app.AppCompatActivity;

import app.games.GamesRepository;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

/**
 * The Play Games sign-in state: signed in once GamesRepository holds its clients.
 */
public final class AccountManager {
    public final boolean isSignInStatus() {
        return GamesRepository.INSTANCE.isSignedIn();
    }

    public final void addPlayerInfo(AppCompatActivity context, GoogleSignInAccount account) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(account, "account");
        GamesRepository.INSTANCE.signIn(context, account);
    }
}
