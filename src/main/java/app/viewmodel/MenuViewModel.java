/*
 * Backs the menu screen: each click handler logs an analytics event and then acts, mostly by
 * changing a setting through the base class. Leaderboard and achievements requests report back
 * through callbacks that post an Intent into LiveData for the screen to open. When either needs
 * sign-in, a silent sign-in runs that offers the sign-in UI if it fails. Before the leaderboard
 * Intent is posted, a stored score marked as pending is submitted.
 */
package app.viewmodel;

import kotlin.jvm.internal.Intrinsics;

import analytics.Analytic.Click.AnalyticsEvent;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import data.GameData;

import app.util.Difficulty;
import app.util.GameShape;

import helper.AchievementsHelper;

import leaderboard.LeaderboardHelper;

public final class MenuViewModel extends BaseViewModel {
    private final MutableLiveData leaderboardIntentLive;
    private final MutableLiveData achievementsIntentLive;
    private final LeaderboardHelper leaderboardLauncher;
    private final AchievementsHelper achievementsLauncher;

    public MenuViewModel() {
        this.leaderboardIntentLive = new MutableLiveData();
        this.achievementsIntentLive = new MutableLiveData();
        this.leaderboardLauncher = new LeaderboardHelper();
        this.achievementsLauncher = new AchievementsHelper();

        // Gives the menu's observers the stored settings and game data at once.
        publishAllState();
    }

    public final LiveData getLeaderboardIntentLive() {
        return this.leaderboardIntentLive;
    }

    public final LiveData getAchievementsIntentLive() {
        return this.achievementsIntentLive;
    }

    public final void onLeaderboardClicked(AppCompatActivity context) {
        // These events carry an empty value.
        logAnalyticsEvent(AnalyticsEvent.LEADERBOARD, "");
        launchLeaderboard(context);
    }

    public final void onAchievementsClicked(AppCompatActivity context) {
        logAnalyticsEvent(AnalyticsEvent.ACHIEVEMENTS, "");
        launchAchievements(context);
    }

    /**
     * Only logs the click; nothing else happens here.
     */
    public final void onBuyCoffeeClicked(AppCompatActivity context) {
        logAnalyticsEvent(AnalyticsEvent.BUY_COFFEE, "");
    }

    public final void onRateAppClicked() {
        logAnalyticsEvent(AnalyticsEvent.RATE_APP, "");
    }

    public final void onShareAppClicked() {
        logAnalyticsEvent(AnalyticsEvent.SHARE_APP, "");
    }

    public final void onGameModeSelected(Difficulty mode) {
        // The label is logged; the setter stores the mode and republishes gameModeLive.
        logAnalyticsEvent(AnalyticsEvent.GAME_MODE, mode.getLabel());
        setGameMode(mode);
    }

    public final void onShapeSelected(GameShape shape) {
        logAnalyticsEvent(AnalyticsEvent.SHAPE, shape.getName());
        setGameShape(shape);
    }

    public final void onVibrationToggled(boolean enabled) {
        logAnalyticsEvent(AnalyticsEvent.VIBRATION, String.valueOf(enabled));
        setVibration(enabled);
    }

    public final void onSoundToggled(boolean enabled) {
        logAnalyticsEvent(AnalyticsEvent.SOUND, String.valueOf(enabled));
        setSound(enabled);
    }

    private void launchAchievements(final AppCompatActivity context) {
        achievementsLauncher.launchAchievements(context, new AchievementsHelper.AchievementsCallback() {
            @Override
            public void onAchievementsIntentResult(Intent data) {
                achievementsIntentLive.setValue(data);
            }

            @Override
            public void onSignInRequired() {
                // TRUE means a failed silent sign-in posts the sign-in Intent through
                // signInIntentLive.
                signInSilently(context, Boolean.TRUE);
            }
        });
    }

    private void launchLeaderboard(final AppCompatActivity context) {
        leaderboardLauncher.launchLeaderboard(context, getGameMode(), new LeaderboardHelper.LeaderboardCallback() {
            @Override
            public void onLeaderboardIntentResult(Intent data) {
                // A score still waiting for submission is sent before the leaderboard opens.
                GameData currentData = (GameData) getGameDataMutable().getValue();
                // Reads the published data, not the store; null data, or a flag that is not
                // exactly TRUE, skips submission. Submission clears the flag through
                // ResetCallback.
                if (currentData != null ? Intrinsics.areEqual(currentData.getPendingSubmit(), Boolean.TRUE) : false) {
                    submitStoredScore(context);
                }
                // Posted after the submission has been started, without waiting for it.
                leaderboardIntentLive.setValue(data);
            }

            @Override
            public void onSignInRequired() {
                signInSilently(context, Boolean.TRUE);
            }
        });
    }

    /**
     * Static accessors let the anonymous callbacks reach the private LiveData fields.
     */
    public static final MutableLiveData getAchievementsIntentMutable(MenuViewModel menuViewModel) {
        return menuViewModel.achievementsIntentLive;
    }

    public static final MutableLiveData getLeaderboardIntentMutable(MenuViewModel menuViewModel) {
        return menuViewModel.leaderboardIntentLive;
    }
}
