/*
 * Connects the app to Google Play Games: it keeps the leaderboards, achievements and events
 * clients in static fields that signIn fills for an account and signOut clears. Two entry points
 * produce that account: signInSilently tries without UI and, on failure, hands the caller a
 * sign-in Intent, and signInFromIntent turns the returned Intent into an account or a failure
 * callback. Score, achievement and event calls are skipped when the needed client is null. Task
 * results go through SubmitScoreAction, ShowLeaderboardAction and ShowAchievementsAction to the
 * caller's callbacks, while cancellations and failures are only logged.
 */
package app.games;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.EventsClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesClient;
import com.google.android.gms.games.LeaderboardsClient;

import helper.AchievementsHelper;

import android.content.Intent;
import android.util.Log;
import android.view.Gravity;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ApiException;

import com.google.android.gms.tasks.Task;

import leaderboard.LeaderboardHelper;
import leaderboard.LeaderboardSubmitter;

import signin.SignInLauncher;
import signin.SignInResultHandler;

public final class GamesRepository {

    public static final GamesRepository INSTANCE = new GamesRepository();

    /**
     * Null until signIn and again after signOut; being static, these clients are shared by every
     * caller of INSTANCE.
     */
    private static LeaderboardsClient leaderboardsClient;
    private static AchievementsClient achievementsClient;
    private static EventsClient eventsClient;

    private GamesRepository() { }

    private boolean isPlayServicesAvailable(AppCompatActivity context) {
        // Any status other than ConnectionResult.SUCCESS, such as Play Services missing or needing
        // an update, counts as unavailable.
        boolean success = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
        Log.d("GamesRepository", success ? "isPlayServicesAvailable success" : "isPlayServicesAvailable failure");
        return success;
    }

    /**
     * Binds the games client for this account to the activity's content view, its pop-ups at the top centre.
     */
    private void setupGamesClient(AppCompatActivity context, GoogleSignInAccount account) {
        GamesClient gamesClient = Games.getGamesClient(context, account);
        Intrinsics.checkNotNullExpressionValue(gamesClient, "getGamesClient(context, googleAccount)");
        gamesClient.setGravityForPopups(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        gamesClient.setViewForPopups(context.getWindow().getDecorView().findViewById(android.R.id.content));
    }

    public final void signIn(AppCompatActivity context, GoogleSignInAccount googleAccount) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(googleAccount, "googleAccount");
        // Calling signIn again replaces all three clients and rebinds the games client to the new
        // account.
        leaderboardsClient = Games.getLeaderboardsClient(context, googleAccount);
        achievementsClient = Games.getAchievementsClient(context, googleAccount);
        eventsClient = Games.getEventsClient(context, googleAccount);
        setupGamesClient(context, googleAccount);
    }

    public final void signOut() {
        // Afterwards isSignedIn returns false and score, unlock and increment calls do nothing.
        leaderboardsClient = null;
        achievementsClient = null;
        eventsClient = null;
    }

    public final boolean isSignedIn() {
        // True only while both clients are non-null, which holds from signIn until signOut.
        return (leaderboardsClient != null && achievementsClient != null);
    }

    public final void submitScore(long score, String mLeaderboardId, LeaderboardSubmitter.SubmitCallback callback) {
        Intrinsics.checkNotNullParameter(mLeaderboardId, "mLeaderboardId");
        Intrinsics.checkNotNullParameter(callback, "callback");
        // Reading the field once into a local keeps the null check and the call on the same client
        // even if signOut runs in between.
        LeaderboardsClient client = leaderboardsClient;
        if (client != null) {
            Function1 listener = new SubmitScoreAction(callback);
            // Only success reaches the callback, through SubmitScoreAction; cancellation and
            // failure are logged and the callback is never told.
            client.submitScoreImmediate(mLeaderboardId, score).addOnSuccessListener(result -> forwardScoreSuccess(listener, result)).addOnCanceledListener(GamesRepository::logScoreCancel).addOnFailureListener(GamesRepository::logScoreFailure);
        }

    }

    /**
     * Bridges the Task's success listener to the Function1 adapter; the result arrives untyped and
     * the adapter casts it.
     */
    private static final void forwardScoreSuccess(Function1 listener, Object result) {
        Intrinsics.checkNotNullParameter(listener, "$tmp0");
        listener.invoke(result);
    }

    private static final void logScoreCancel() {
        Log.d("GamesRepository", "score submitted cancel");
    }

    private static final void logScoreFailure(Exception exception) {
        Intrinsics.checkNotNullParameter(exception, "exception");
        String message = exception.getMessage();
        Log.d("GamesRepository", "score submitted failure: " + message);
    }

    public final void showLeaderboard(AppCompatActivity context, String mLeaderboardId, LeaderboardHelper.LeaderboardCallback callback) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(mLeaderboardId, "mLeaderboardId");
        Intrinsics.checkNotNullParameter(callback, "callback");
        // When Play Services is unavailable the method returns without calling callback at all, so
        // the caller gets no signal.
        if (GamesRepository.INSTANCE.isPlayServicesAvailable(context)) {
            if (!GamesRepository.INSTANCE.isSignedIn()) {
                Log.d("GamesRepository", "showLeaderboard not signed in");
                callback.onSignInRequired();
            } else {
                LeaderboardsClient client = leaderboardsClient;
                if (client != null) {
                    Function1 listener = new ShowLeaderboardAction(callback);
                    // On success ShowLeaderboardAction passes the Intent to callback; a failure is
                    // only logged, leaving callback uncalled.
                    client.getLeaderboardIntent(mLeaderboardId).addOnSuccessListener(result -> forwardLeaderboardSuccess(listener, result)).addOnFailureListener(GamesRepository::logShowLeaderboardFailure);
                }

            }
        }
    }

    private static final void forwardLeaderboardSuccess(Function1 listener, Object result) {
        Intrinsics.checkNotNullParameter(listener, "$tmp0");
        listener.invoke(result);
    }

    private static final void logShowLeaderboardFailure(Exception e) {
        Intrinsics.checkNotNullParameter(e, "e");
        String message = e.getMessage();
        Log.d("GamesRepository", "showLeaderboard failure: " + message);
    }

    public final void showAchievements(AppCompatActivity context, AchievementsHelper.AchievementsCallback callback) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(callback, "callback");
        // Same availability and sign-in checks as showLeaderboard; with Play Services unavailable
        // callback is not called.
        if (GamesRepository.INSTANCE.isPlayServicesAvailable(context)) {
            if (!GamesRepository.INSTANCE.isSignedIn()) {
                Log.d("GamesRepository", "showAchievements not signed in");
                callback.onSignInRequired();
            } else {
                AchievementsClient client = achievementsClient;
                if (client != null) {
                    Function1 listener = new ShowAchievementsAction(callback);
                    // The Intent for the achievements screen reaches callback through
                    // ShowAchievementsAction; failures are only logged.
                    client.getAchievementsIntent().addOnSuccessListener(result -> forwardAchievementsSuccess(listener, result)).addOnFailureListener(GamesRepository::logShowAchievementsFailure);
                }

            }
        }
    }

    private static final void forwardAchievementsSuccess(Function1 listener, Object result) {
        Intrinsics.checkNotNullParameter(listener, "$tmp0");
        listener.invoke(result);
    }

    private static final void logShowAchievementsFailure(Exception e) {
        Intrinsics.checkNotNullParameter(e, "e");
        String message = e.getMessage();
        Log.d("GamesRepository", "showAchievements failure: " + message);
    }

    public final void unlockAchievement(String achievement) {
        Intrinsics.checkNotNullParameter(achievement, "achievement");
        AchievementsClient client = achievementsClient;
        if (client != null) {
            // Fire-and-forget: no listener is attached, so the outcome is not reported to anyone.
            client.unlock(achievement);
        }

    }

    public final void incrementAchievement(String achievement) {
        Intrinsics.checkNotNullParameter(achievement, "achievement");
        AchievementsClient client = achievementsClient;
        if (client != null) {
            // Each call advances an incremental achievement by exactly one step.
            client.increment(achievement, 1);
        }

    }

    /**
     * Failures surface as ApiException thrown from getResult(...). They are caught here so callback gets exactly
     * one of onSignedIn or onSignInFailed.
     */
    public final void signInFromIntent(Intent intent, SignInResultHandler.SignInResultCallback callback) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        Intrinsics.checkNotNullParameter(callback, "callback");
        Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(intent);
        Intrinsics.checkNotNullExpressionValue(task, "getSignedInAccountFromIntent(intent)");

        try {
            Log.d("GamesRepository", "signInFromIntent success");
            GoogleSignInAccount account = task.getResult(ApiException.class);
            Intrinsics.checkNotNullExpressionValue(account, "account");
            callback.onSignedIn(account);
        } catch (ApiException exception) {
            Log.d("GamesRepository", "signInFromIntent failure");
            callback.onSignInFailed();
        }

    }

    public final void signInSilently(AppCompatActivity context, SignInLauncher.SignInCallback callback) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(callback, "callback");
        // Requests the standard games sign-in options; the same client later supplies the
        // interactive sign-in Intent if the silent attempt fails.
        GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(context, (new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN)).build());
        Intrinsics.checkNotNullExpressionValue(mGoogleSignInClient, "getClient(\n            c…IGN_IN).build()\n        )");
        // Registering with the activity ties the listener to its lifecycle, so it is removed when
        // the activity stops.
        mGoogleSignInClient.silentSignIn().addOnCompleteListener(context, task -> onSilentSignInComplete(callback, mGoogleSignInClient, task));
    }

    private static final void onSilentSignInComplete(SignInLauncher.SignInCallback callback, GoogleSignInClient mGoogleSignInClient, Task task) {
        Intrinsics.checkNotNullParameter(task, "task");
        // Success passes the account to onSignedIn; any failure hands back getSignInIntent()
        // through onRequiresUserInteraction so the caller can start interactive sign-in.
        if (task.isSuccessful()) {
            Log.d("GamesRepository", "signInSilently success");
            Object result = task.getResult();
            Intrinsics.checkNotNullExpressionValue(result, "task.result");
            callback.onSignedIn((GoogleSignInAccount) result);
        } else {
            Log.d("GamesRepository", "signInSilently failure", task.getException());
            callback.onRequiresUserInteraction(mGoogleSignInClient.getSignInIntent());
        }

    }

    public final void incrementEvent(String eventId, Integer amount) {
        Intrinsics.checkNotNullParameter(eventId, "eventId");
        EventsClient client = eventsClient;
        if (client != null) {
            // A null amount becomes 0, so the event is then incremented by zero.
            client.increment(eventId, amount != null ? amount : 0);
        }

    }
}
