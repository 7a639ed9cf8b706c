/*
 * Keeps settings, stored game data and sign-in state for the screen view models and exposes each
 * through a LiveData stream. Every setter writes to its store and then republishes the matching
 * LiveData by reading the store back, so observers see the stored value rather than the argument.
 * Sign-in runs through callbacks: on success the account goes to AccountManager, and on failure
 * sign-in is cleared and either an error flag or a sign-in Intent may be posted for the screen.
 * Leaderboard submission hands a ResetCallback to the submitter so the pending-submit flag of
 * stored data can be cleared afterwards. The static methods that take an int mask and a trailing
 * Object fill in default arguments before forwarding.
 */
package app.viewmodel;

import kotlin.jvm.internal.Intrinsics;

import analytics.Analytic.Click.AnalyticsEvent;
import analytics.AnalyticsLogger;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import data.GameData;

import app.util.Difficulty;
import app.util.GameShape;

import leaderboard.LeaderboardSubmitter;

import signin.AccountManager;
import signin.SignInLauncher;
import signin.SignInResultHandler;
import signin.SignOutHelper;

import storage.GameDataStore;
import storage.SettingsStore;

/**
 * The LiveData fields start with no value until a publish method runs, which is why both
 * subclasses call publishAllState from their constructors.
 */
public abstract class BaseViewModel extends ViewModel {
    /**
     * Exposed read-only by getGameDataLive and writable by getGameDataMutable, so a holder of the
     * latter can post data that never reaches GameDataStore.
     */
    private final MutableLiveData gameDataLive;
    private final MutableLiveData darkModeLive;
    private final MutableLiveData vibrationLive;
    private final MutableLiveData soundLive;
    private final MutableLiveData shapeLive;
    private final MutableLiveData gameModeLive;
    /**
     * Set to TRUE only on the failure path of handleSignInResult; nothing here resets it.
     */
    private final MutableLiveData signInErrorLive;
    /**
     * Carries the Intent from a silent sign-in that needs user interaction, and is posted only
     * when the caller passed exactly TRUE for showUiOnFailure.
     */
    private final MutableLiveData signInIntentLive;

    private final SettingsStore settings;
    private final GameDataStore gameDataStore;
    private final LeaderboardSubmitter leaderboardSubmitter;
    private final SignInLauncher signInLauncher;
    private final SignInResultHandler signInResultHandler;
    private final AccountManager accountManager;
    private final AnalyticsLogger analytics;
    private final SignOutHelper signOutHelper;

    /**
     * Each collaborator is built here with no arguments, so every view model instance owns its own
     * set.
     */
    public BaseViewModel() {
        this.gameDataLive = new MutableLiveData();
        this.darkModeLive = new MutableLiveData();
        this.vibrationLive = new MutableLiveData();
        this.soundLive = new MutableLiveData();
        this.shapeLive = new MutableLiveData();
        this.gameModeLive = new MutableLiveData();
        this.signInErrorLive = new MutableLiveData();
        this.signInIntentLive = new MutableLiveData();

        this.analytics = new AnalyticsLogger();
        this.accountManager = new AccountManager();
        this.settings = new SettingsStore();
        this.gameDataStore = new GameDataStore();
        this.leaderboardSubmitter = new LeaderboardSubmitter();
        this.signInLauncher = new SignInLauncher();
        this.signOutHelper = new SignOutHelper();
        this.signInResultHandler = new SignInResultHandler();
    }

    public final LiveData getDarkModeLive() {
        return this.darkModeLive;
    }

    public final LiveData getGameDataLive() {
        return this.gameDataLive;
    }

    public final LiveData getGameModeLive() {
        return this.gameModeLive;
    }

    public final LiveData getShapeLive() {
        return this.shapeLive;
    }

    public final LiveData getSignInErrorLive() {
        return this.signInErrorLive;
    }

    public final LiveData getSignInIntentLive() {
        return this.signInIntentLive;
    }

    public final LiveData getSoundLive() {
        return this.soundLive;
    }

    public final LiveData getVibrationLive() {
        return this.vibrationLive;
    }

    public final MutableLiveData getGameDataMutable() {
        return this.gameDataLive;
    }

    /**
     * Reads the store directly rather than darkModeLive, so it reflects a write even before that
     * write is published.
     */
    public final boolean isDarkMode() {
        return this.settings.isDarkMode();
    }

    private boolean isVibrationOn() {
        return this.settings.isVibration();
    }

    private boolean isSoundOn() {
        return settings.isSound();
    }

    private GameShape readShape() {
        return settings.getShape();
    }

    /**
     * Like the other setters: the store is written first, then the LiveData is refreshed from the
     * store.
     */
    public final void setDarkMode(boolean enabled) {
        settings.setDarkMode(enabled);
        publishDarkMode();
    }

    public final Difficulty getGameMode() {
        return settings.getGameMode();
    }

    public final void setGameMode(Difficulty mode) {
        settings.setGameMode(mode);
        publishGameMode();
    }

    public final void setGameShape(GameShape shape) {
        settings.setShape(shape);
        publishShape();
    }

    public final void setSound(boolean enabled) {
        settings.setSound(enabled);
        publishSound();
    }

    public final void setVibration(boolean enabled) {
        settings.setVibration(enabled);
        publishVibration();
    }

    public final GameData getGameData() {
        return gameDataStore.getGameData();
    }

    /**
     * The published value is whatever getGameData returns after the write.
     */
    public final void setGameData(GameData data) {
        gameDataStore.setGameData(data);
        publishGameData();
    }

    /**
     * showUiOnFailure may be null; null and FALSE both mean that a silent failure only clears
     * sign-in.
     */
    public final void signInSilently(final AppCompatActivity context, final Boolean showUiOnFailure) {
        signInLauncher.signInSilently(context, new SignInLauncher.SignInCallback() {
            @Override
            public void onSignedIn(GoogleSignInAccount googleAccount) {
                BaseViewModel.this.handleSignInAccount(context, googleAccount);
            }

            @Override
            public void onRequiresUserInteraction(Intent signInIntent) {
                // Runs before the intent check, so sign-in is cleared whether or not the sign-in
                // UI is offered.
                BaseViewModel.this.clearSignIn();
                if (Intrinsics.areEqual(showUiOnFailure, Boolean.TRUE) && signInIntent != null) {
                    getSignInIntentMutable(BaseViewModel.this).setValue(signInIntent);
                }
            }
        });
    }

    /**
     * data is the result Intent of a sign-in that the screen launched.
     */
    public final void handleSignInResult(final AppCompatActivity context, Intent data) {
        signInResultHandler.handleSignInResult(data, new SignInResultHandler.SignInResultCallback() {
            @Override
            public void onSignedIn(GoogleSignInAccount googleAccount) {
                BaseViewModel.this.handleSignInAccount(context, googleAccount);
            }

            @Override
            public void onSignInFailed() {
                // The error flag is posted before sign-in is cleared.
                getSignInErrorMutable(BaseViewModel.this).setValue(Boolean.TRUE);
                BaseViewModel.this.clearSignIn();
            }
        });
    }

    public final void submitStoredScore(AppCompatActivity context) {
        // Uses the score stored in GameData; a null score skips submission entirely.
        Number score = getGameData().getScore();
        if (score != null) {
            // TRUE asks ResetCallback to clear the pending-submit flag once the submitter reports
            // back.
            submitScoreToLeaderboard(context, score.intValue(), Boolean.TRUE);
        }
    }

    public final void submitScoreToLeaderboard(AppCompatActivity context, int score, Boolean clearPendingSubmit) {
        // A score of 0 or below is not submitted and no ResetCallback is created, so a
        // pending-submit flag stays set.
        if (score > 0) {
            leaderboardSubmitter.submit(
                    context,
                    score,
                    getGameMode(),
                    new ResetCallback(clearPendingSubmit, this)
            );
        }
    }

    /**
     * Pushes every stored setting and the game data into its LiveData; the two sign-in streams are
     * left alone.
     */
    protected final void publishAllState() {
        publishDarkMode();
        publishVibration();
        publishSound();
        publishShape();
        publishGameMode();
        publishGameData();
    }

    public final void logAnalyticsEvent(AnalyticsEvent eventName, String value) {
        analytics.logEvent(eventName.getName(), value);
    }

    public final void logScore(Number value) {
        // Tags the score with the name of the current game mode read from settings.
        analytics.logScore(value, getGameMode().getName());
    }

    public final void signInIfNeeded(AppCompatActivity context) {
        if (!accountManager.isSignInStatus()) {
            // Passing null means a failed silent sign-in never posts a sign-in Intent here.
            signInSilently(context, null);
        }
    }

    private void handleSignInAccount(AppCompatActivity context, GoogleSignInAccount account) {
        accountManager.addPlayerInfo(context, account);
    }

    private void clearSignIn() {
        signOutHelper.clearSignIn();
    }

    private void publishDarkMode() {
        darkModeLive.setValue(isDarkMode());
    }

    private void publishVibration() {
        vibrationLive.setValue(Boolean.valueOf(isVibrationOn()));
    }

    private void publishSound() {
        soundLive.setValue(Boolean.valueOf(isSoundOn()));
    }

    private void publishShape() {
        shapeLive.setValue(readShape());
    }

    private void publishGameMode() {
        gameModeLive.setValue(getGameMode());
    }

    private void publishGameData() {
        gameDataLive.setValue(getGameData());
    }

    // Default-argument variant: when bit 0 of the mask is set, the current dark mode is toggled.
    public static void setDarkMode(BaseViewModel baseViewModel, boolean z, int i, Object obj) {
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: setDarkMode");
        }
        // Example: with mask 1 and dark mode currently on, z becomes false and dark mode is
        // switched off; the passed z is ignored.
        if ((i & 1) != 0) {
            z = !baseViewModel.isDarkMode();
        }
        baseViewModel.setDarkMode(z);
    }

    public static void signInSilently(BaseViewModel baseViewModel, AppCompatActivity context, Boolean bool, int i, Object obj) {
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: signInSilently");
        }
        // The mask value 2 marks the Boolean as defaulted; e.g. mask 2 with TRUE still forwards
        // FALSE.
        if ((i & 2) != 0) {
            bool = Boolean.FALSE;
        }
        baseViewModel.signInSilently(context, bool);
    }

    /**
     * Masked variant: bit 4 set replaces clearPendingSubmit with FALSE, so the pending-submit flag is
     * left untouched.
     */
    public static void submitScoreToLeaderboard(BaseViewModel baseViewModel, AppCompatActivity context, int i, Boolean bool, int i2, Object obj) {
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: submitScoreToLeaderboard");
        }
        // GameViewModel passes mask 4 with null, which becomes FALSE; without that bit the Boolean
        // is forwarded as given, and null is then treated like FALSE by ResetCallback.
        if ((i2 & 4) != 0) {
            bool = Boolean.FALSE;
        }
        baseViewModel.submitScoreToLeaderboard(context, i, bool);
    }

    /**
     * These static accessors let the anonymous callbacks reach private fields and methods.
     */
    public static final MutableLiveData getSignInErrorMutable(BaseViewModel baseViewModel) {
        return baseViewModel.signInErrorLive;
    }

    public static final MutableLiveData getSignInIntentMutable(BaseViewModel baseViewModel) {
        return baseViewModel.signInIntentLive;
    }

    public static final void onSignInAccount(BaseViewModel baseViewModel, AppCompatActivity context, GoogleSignInAccount googleSignInAccount) {
        baseViewModel.handleSignInAccount(context, googleSignInAccount);
    }

    /**
     * Only clears sign-in; unlike the failure path in handleSignInResult it posts no error flag.
     */
    public static final void onSignInFailure(BaseViewModel baseViewModel) {
        baseViewModel.clearSignIn();
    }

    public static void logAnalyticsEvent(BaseViewModel baseViewModel, AnalyticsEvent analyticsEvent, String str, int i, Object obj) {
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: analyticClick");
        }
        // Mask value 2 replaces the value with an empty string, which is how callers pass null for
        // it.
        if ((i & 2) != 0) {
            str = "";
        }
        baseViewModel.logAnalyticsEvent(analyticsEvent, str);
    }

    // Clears the pending-submit flag of the stored game data when asked to.
    public static final class ResetCallback implements LeaderboardSubmitter.SubmitCallback {
        private final BaseViewModel owner;
        private final Boolean clearPendingSubmit;

        /**
         * Takes the flag first and the owning view model second.
         */
        ResetCallback(Boolean clearPendingSubmit, BaseViewModel owner) {
            this.clearPendingSubmit = clearPendingSubmit;
            this.owner = owner;
        }

        @Override
        public void onResultReset() {
            // Only exactly TRUE clears the flag; null and FALSE leave the stored data unchanged.
            if (Intrinsics.areEqual(this.clearPendingSubmit, Boolean.TRUE)) {
                GameData data = this.owner.getGameData();
                data.setPendingSubmit(Boolean.FALSE);
                // Writing back through setGameData also republishes gameDataLive with the cleared
                // flag.
                this.owner.setGameData(data);
            }
        }
    }
}
