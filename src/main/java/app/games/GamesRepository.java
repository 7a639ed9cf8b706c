package app.games;

import J3.l_2;

import K3.m_2;

import L1.a_2;
import L1.c_2;
import L1.e_2;
import L1.f_2;
import L1.k_2;

import achievements.AchievementsHelper;

import android.content.Intent;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import i2.j_2;

import leaderboards.LeaderboardHelper;
import leaderboards.LeaderboardSubmitter;

import signin.SignInLauncher;
import signin.SignInResultHandler;

public final class GamesRepository {

    public static final GamesRepository INSTANCE = new GamesRepository();

    private static k_2 leaderboardsClient;
    private static a_2 achievementsClient;
    private static c_2 eventsClient;

    private GamesRepository() { }

    /**
     * Checked on every show call, before the sign-in check; when it fails, neither show method
     * calls its callback.
     */
    private boolean isPlayServicesAvailable(AppCompatActivity context) {
        // 0 means Google Play services are available
        boolean success = x1.g_2.m().g(context) == 0;
        Log.d("GamesRepository", success ? "isPlayServicesAvailable success" : "isPlayServicesAvailable failure");
        return success;
    }

    /**
     * Binds the games client for this account to the activity's content view; the 49 passed to h
     * is kept as is.
     */
    private void setupGamesClient(AppCompatActivity context, GoogleSignInAccount account) {
        f_2 gamesClient = e_2.c(context, account);
        m_2.d(gamesClient, "getGamesClient(context, googleAccount)");
        gamesClient.h(49);
        gamesClient.i(context.getWindow().getDecorView().findViewById(android.R.id.content));
    }

    /**
     * All three clients must be assigned before any submit, show, unlock or event call does
     * anything; those calls read the static fields directly.
     */
    public final void signIn(AppCompatActivity context, GoogleSignInAccount googleAccount) {
        m_2.e(context, "context");
        m_2.e(googleAccount, "googleAccount");
        leaderboardsClient = e_2.d(context, googleAccount);
        achievementsClient = e_2.a(context, googleAccount);
        eventsClient = e_2.b(context, googleAccount);
        setupGamesClient(context, googleAccount);
    }

    /**
     * Only drops the client references. After this, every client call here returns early without
     * invoking its callback.
     */
    public final void signOut() {
        leaderboardsClient = null;
        achievementsClient = null;
        eventsClient = null;
    }

    /**
     * The events client is not part of this check, so incrementEvent keeps its own null check.
     */
    public final boolean isSignedIn() {
        return (leaderboardsClient != null && achievementsClient != null);
    }

    /**
     * Does not check Play services. When signed out it returns silently, and callback is never
     * invoked. Cancel and failure only log, so callback fires on success alone.
     */
    public final void submitScore(long score, String mLeaderboardId, LeaderboardSubmitter.SubmitCallback callback) {
        m_2.e(mLeaderboardId, "mLeaderboardId");
        m_2.e(callback, "callback");
        k_2 client = leaderboardsClient;
        if (client != null) {
            l_2 listener = new SubmitScoreAction(callback);
            client.b(mLeaderboardId, score).h(result -> forwardScoreSuccess(listener, result)).a(GamesRepository::logScoreCancel).f(GamesRepository::logScoreFailure);
        }

    }

    /**
     * Hands the submit result to the SubmitScoreAction, which casts it and notifies the caller.
     */
    private static final void forwardScoreSuccess(l_2 listener, Object result) {
        m_2.e(listener, "$tmp0");
        listener.k(result);
    }

    private static final void logScoreCancel() {
        Log.d("GamesRepository", "score submitted cancel");
    }

    private static final void logScoreFailure(Exception exception) {
        m_2.e(exception, "exception");
        String message = exception.getMessage();
        Log.d("GamesRepository", "score submitted failure: " + message);
    }

    /**
     * The callback hears about success or not-signed-in only. A failure, or missing Play services,
     * leaves it uncalled.
     */
    public final void showLeaderboard(AppCompatActivity context, String mLeaderboardId, LeaderboardHelper.LeaderboardCallback callback) {
        m_2.e(context, "context");
        m_2.e(mLeaderboardId, "mLeaderboardId");
        m_2.e(callback, "callback");
        if (GamesRepository.INSTANCE.isPlayServicesAvailable(context)) {
            if (!GamesRepository.INSTANCE.isSignedIn()) {
                Log.d("GamesRepository", "showLeaderboard not signed in");
                callback.onNotSignedIn();
            } else {
                k_2 client = leaderboardsClient;
                if (client != null) {
                    l_2 listener = new ShowLeaderboardAction(callback);
                    client.g(mLeaderboardId).h(result -> forwardLeaderboardSuccess(listener, result)).f(GamesRepository::logShowLeaderboardFailure);
                }

            }
        }
    }

    private static final void forwardLeaderboardSuccess(l_2 listener, Object result) {
        m_2.e(listener, "$tmp0");
        listener.k(result);
    }

    private static final void logShowLeaderboardFailure(Exception e) {
        m_2.e(e, "e");
        String message = e.getMessage();
        Log.d("GamesRepository", "showLeaderboard failure: " + message);
    }

    /**
     * Follows the same rules as showLeaderboard: Play services first, then sign-in, and failures
     * only log.
     */
    public final void showAchievements(AppCompatActivity context, AchievementsHelper.AchievementsCallback callback) {
        m_2.e(context, "context");
        m_2.e(callback, "callback");
        if (GamesRepository.INSTANCE.isPlayServicesAvailable(context)) {
            if (!GamesRepository.INSTANCE.isSignedIn()) {
                Log.d("GamesRepository", "showAchievements not signed in");
                callback.onNotSignedIn();
            } else {
                a_2 client = achievementsClient;
                if (client != null) {
                    l_2 listener = new ShowAchievementsAction(callback);
                    client.d().h(result -> forwardAchievementsSuccess(listener, result)).f(GamesRepository::logShowAchievementsFailure);
                }

            }
        }
    }

    private static final void forwardAchievementsSuccess(l_2 listener, Object result) {
        m_2.e(listener, "$tmp0");
        listener.k(result);
    }

    private static final void logShowAchievementsFailure(Exception e) {
        m_2.e(e, "e");
        String message = e.getMessage();
        Log.d("GamesRepository", "showAchievements failure: " + message);
    }

    /**
     * Silently ignored when signed out, so no unlock is queued for later.
     */
    public final void unlockAchievement(String achievement) {
        m_2.e(achievement, "achievement");
        a_2 client = achievementsClient;
        if (client != null) {
            client.f(achievement);
        }

    }

    /**
     * Always increments by exactly 1 step.
     */
    public final void incrementAchievement(String achievement) {
        m_2.e(achievement, "achievement");
        a_2 client = achievementsClient;
        if (client != null) {
            client.a(achievement, 1);
        }

    }

    /**
     * Failures surface as y1.b_2 thrown from p(...). They are caught here so callback gets exactly
     * one of onSignedIn or onSignInFailed.
     */
    public final void signInFromIntent(Intent intent, SignInResultHandler.SignInResultCallback callback) {
        m_2.e(intent, "intent");
        m_2.e(callback, "callback");
        j_2 task = GoogleSignIn.getSignedInAccountFromIntent(intent);
        m_2.d(task, "getSignedInAccountFromIntent(intent)");

        try {
            Log.d("GamesRepository", "signInFromIntent success");
            GoogleSignInAccount account = (GoogleSignInAccount) task.p(y1.b_2.class);
            m_2.d(account, "account");
            callback.onSignedIn(account);
        } catch (y1.b_2 exception) {
            Log.d("GamesRepository", "signInFromIntent failure");
            callback.onSignInFailed();
        }

    }

    /**
     * Builds its own sign-in client for this call. It is captured for the completion handler so
     * the failure branch uses these same options.
     */
    public final void signInSilently(AppCompatActivity context, SignInLauncher.SignInCallback callback) {
        m_2.e(context, "context");
        m_2.e(callback, "callback");
        GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(context, (new GoogleSignInOptions.Builder(GoogleSignInOptions.z)).a());
        m_2.d(mGoogleSignInClient, "getClient(\n            c…IGN_IN).build()\n        )");
        mGoogleSignInClient.E().c(context, task -> onSilentSignInComplete(callback, mGoogleSignInClient, task));
    }

    /**
     * Exactly one callback method runs per completion, chosen by the task's success flag.
     */
    private static final void onSilentSignInComplete(SignInLauncher.SignInCallback callback, GoogleSignInClient mGoogleSignInClient, j_2 task) {
        m_2.e(task, "task");
        if (task.s()) {
            Log.d("GamesRepository", "signInSilently success");
            Object result = task.o();
            m_2.d(result, "task.result");
            callback.onSignedIn((GoogleSignInAccount) result);
        } else {
            Log.d("GamesRepository", "signInSilently failure", task.n());
            callback.onSignInRequired(mGoogleSignInClient.B());
        }

    }

    /**
     * A null amount is sent as 0, and nothing is sent when signed out.
     */
    public final void incrementEvent(String eventId, Integer amount) {
        m_2.e(eventId, "eventId");
        c_2 client = eventsClient;
        if (client != null) {
            client.a(eventId, amount != null ? amount : 0);
        }

    }
}
