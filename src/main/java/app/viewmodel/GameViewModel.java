/*
 * Drives a game screen: attempt counting, game state changes, score submission and ad loading. The
 * attempt count starts at 1, grows by one on each nextAttempt, and returns to 1 together with
 * GameSession whenever a fresh game starts. updateGameState is the shared path for start, restart
 * and continue: it posts GAME_INITIAL or GAME_DEFAULT, republishes the result, then either loads
 * all ads or re-checks the rewarded ad. The adLoaded flag, set asynchronously by checkAdLoaded,
 * picks the state posted on game over. A continue request shows a rewarded ad first; once
 * REWARD_EARNED is posted, the next request resumes the game without resetting attempts.
 */
package app.viewmodel;

import com.google.android.gms.ads.AdRequest;

import ads.AdRequestLoader;
import ads.AdRewardChecker;
import ads.InterstitialAdManager;
import ads.RewardAdPresenter;
import ads.RewardedAdManager;

import analytics.Analytic.Click.AnalyticsEvent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import data.GameData;

import app.util.GameSession;
import app.util.GameState;

import helper.GameOverAdHelper;

import progress.ProgressTracker;

public final class GameViewModel extends BaseViewModel {
    private final MutableLiveData resultLive;
    private final MutableLiveData attemptCountLive;
    private final MutableLiveData gameStateLive;
    private final MutableLiveData adRequestLive;

    private final GameOverAdHelper adDecisionLogic;
    private final ProgressTracker progressSubmitter;
    private final InterstitialAdManager gameOverAdManager;
    private final RewardedAdManager offerRewardedAdManager;
    private final AdRequestLoader adRequestManager;
    private final AdRewardChecker preloadRewardedAdManager;
    private final RewardAdPresenter rewardedAdManager;

    /**
     * Starts false and changes only through the AdRewardChecker callback or setAdLoaded.
     */
    private boolean adLoaded;

    public GameViewModel() {
        this.resultLive = new MutableLiveData();
        // Starts at 1 so the first attempt counts as attempt 1.
        this.attemptCountLive = new MutableLiveData(Integer.valueOf(1));
        this.gameStateLive = new MutableLiveData();
        this.adRequestLive = new MutableLiveData();

        this.adDecisionLogic = new GameOverAdHelper();
        this.progressSubmitter = new ProgressTracker();
        this.gameOverAdManager = new InterstitialAdManager();
        this.offerRewardedAdManager = new RewardedAdManager();
        this.adRequestManager = new AdRequestLoader();
        this.preloadRewardedAdManager = new AdRewardChecker();
        this.rewardedAdManager = new RewardAdPresenter();

        // With a null context this only publishes stored state; no game starts and no ads load.
        initialize(null, false);
    }

    public final LiveData getResultLive() {
        return this.resultLive;
    }

    public final LiveData getAttemptCountLive() {
        return this.attemptCountLive;
    }

    public final LiveData getGameStateLive() {
        return this.gameStateLive;
    }

    public final LiveData getAdRequestLive() {
        return this.adRequestLive;
    }

    /**
     * Sign-in is attempted only if the account is not signed in; the game then starts with
     * attempts reset.
     */
    public final void startNewGame(AppCompatActivity context) {
        signInIfNeeded(context);
        initAds(context);
        updateGameState(context, false);
    }

    /**
     * Example: with 3 attempts the state becomes GAME_DEFAULT, the count becomes 4, a game-over ad
     * is shown with 4, and the result is rebuilt for attempt 4.
     */
    public final void nextAttempt(AppCompatActivity context) {
        gameStateLive.setValue(GameState.GAME_DEFAULT);
        incrementAttemptAndShowAd(context);
        publishResult();
    }

    public final void saveGameResult(AppCompatActivity context, GameData gameData) {
        // The attempt count serves as the score for analytics, the leaderboard and progress
        // tracking alike.
        logScore(getAttemptCount());
        setGameData(gameData);
        submitProgress(context, getAttemptCount());
    }

    /**
     * With a context and restart set, the game starts over, which resets the attempt count to 1.
     */
    public final void initialize(AppCompatActivity context, boolean restart) {
        publishAllState();
        if (context != null && restart) {
            updateGameState(context, false);
        }
    }

    public final void onContinueRequested(AppCompatActivity context) {
        // Any state other than REWARD_EARNED, including no value, shows the rewarded ad instead.
        if (gameStateLive.getValue() == GameState.REWARD_EARNED) {
            continueAfterReward(context);
        } else {
            showRewardedAd(context);
        }
    }

    public final void toggleDarkMode() {
        // Logs the value before the toggle; e.g. with dark mode on, "true" is logged and dark mode
        // is then turned off.
        logAnalyticsEvent(AnalyticsEvent.DARK_MODE, String.valueOf(isDarkMode()));
        BaseViewModel.setDarkMode(this, false, 1, null);
    }

    public final void logGameModeClick() {
        // Mask 2 logs the event with an empty value.
        BaseViewModel.logAnalyticsEvent(this, AnalyticsEvent.GAME_MODE_MARKER, null, 2, null);
    }

    public final void restartGame(AppCompatActivity context) {
        BaseViewModel.logAnalyticsEvent(this, AnalyticsEvent.RESTART, null, 2, null);
        updateGameState(context, false);
    }

    public final void logSettingsOpened() {
        BaseViewModel.logAnalyticsEvent(this, AnalyticsEvent.SETTINGS, null, 2, null);
    }

    public final void onGameOver(AppCompatActivity context) {
        loadGameOverAd(context);
        // Uses adLoaded as last set by checkAdLoaded; loadGameOverAd does not change it here.
        gameStateLive.setValue(adLoaded ? GameState.GAME_OVER_AD_LOADED : GameState.GAME_OVER_NO_AD_LOADED);
    }

    private void loadGameOverAd(AppCompatActivity context) {
        adDecisionLogic.loadGameOverAd(context);
    }

    private void showGameOverAd(AppCompatActivity context) {
        adDecisionLogic.showGameOverAd(context, getGameMode(), (Integer) attemptCountLive.getValue());
    }

    private void incrementAttemptAndShowAd(AppCompatActivity context) {
        Integer num = (Integer) attemptCountLive.getValue();
        // A missing count stays missing rather than becoming 1.
        attemptCountLive.setValue(num != null ? Integer.valueOf(num.intValue() + 1) : null);
        showGameOverAd(context);
    }

    private void submitProgress(AppCompatActivity context, int score) {
        // Mask 4 turns the null flag into FALSE, so the pending-submit flag is not cleared by this
        // submission.
        BaseViewModel.submitScoreToLeaderboard(this, context, score, null, 4, null);
        trackProgress(context, score);
    }

    private void trackProgress(AppCompatActivity context, int score) {
        progressSubmitter.trackProgress(context, score);
    }

    private void showRewardedAd(final AppCompatActivity context) {
        BaseViewModel.logAnalyticsEvent(this, AnalyticsEvent.CONTINUE_TO_SHOW_AD, null, 2, null);
        rewardedAdManager.showRewardedAd(context, new RewardAdPresenter.RewardAdCallback() {
            @Override
            public void onRewardEarned(boolean rewarded) {
                // REWARD_EARNED makes the next onContinueRequested resume the game.
                getGameStateMutable(GameViewModel.this).setValue(rewarded ? GameState.REWARD_EARNED : GameState.NO_REWARD_EARNED);
            }

            @Override
            public void onAdDismissed() {
                // Re-checks the rewarded ad after dismissal so the next onGameOver sees a fresh
                // adLoaded value.
                checkAdLoaded(context);
            }
        });
    }

    private void continueAfterReward(AppCompatActivity context) {
        BaseViewModel.logAnalyticsEvent(this, AnalyticsEvent.CONTINUE, null, 2, null);
        // true keeps the attempt count and GameSession and only returns the state to GAME_DEFAULT.
        updateGameState(context, true);
    }

    private void showRewardedAdOffer(AppCompatActivity context) {
        offerRewardedAdManager.showRewardedAdOffer(context);
    }

    private void showGameOverInterstitial(AppCompatActivity context) {
        gameOverAdManager.showGameOverInterstitial(context);
    }

    private void initAds(AppCompatActivity context) {
        showGameOverInterstitial(context);
        showRewardedAdOffer(context);
        requestAd();
        checkAdLoaded(context);
    }

    private void requestAd() {
        adRequestManager.requestNewAd(new AdRequestLoader.AdRequestCallback() {
            @Override
            public void onAdRequestResultLoaded(AdRequest adRequest) {
                // A non-null request here tells loadOrContinue that ads were already set up.
                adRequestLive.setValue(adRequest);
            }
        });
    }

    private void updateGameState(AppCompatActivity context, boolean isDefault) {
        // true continues the current game; false starts over with attempts reset.
        if (isDefault) {
            gameStateLive.setValue(GameState.GAME_DEFAULT);
        } else {
            resetAttempts();
            gameStateLive.setValue(GameState.GAME_INITIAL);
        }
        publishResult();
        loadOrContinue(context);
    }

    private void resetAttempts() {
        attemptCountLive.setValue(1);
        GameSession.Companion.reset();
    }

    private void publishResult() {
        // The result is built from the current attempt count and game mode.
        resultLive.setValue(GameSession.Companion.createResult(getAttemptCount(), getGameMode()));
    }

    // Loads all ads on first use; otherwise only re-checks the rewarded ad if none is loaded yet.
    private void loadOrContinue(AppCompatActivity context) {
        if (adRequestLive.getValue() == null) {
            initAds(context);
        } else if (!adLoaded) {
            checkAdLoaded(context);
        }
    }

    public final void checkAdLoaded(AppCompatActivity context) {
        preloadRewardedAdManager.preloadRewardedAd(context, new AdRewardChecker.AdRewardCallback() {
            @Override
            public void onAdLoadedResult(boolean loaded) {
                adLoaded = loaded;
            }
        });
    }

    private int getAttemptCount() {
        Integer attemptCount = (Integer) attemptCountLive.getValue();
        // A missing count is read as 1.
        return attemptCount == null ? 1 : attemptCount.intValue();
    }

    /**
     * Static accessors let the anonymous ad callbacks reach private state.
     */
    public static final MutableLiveData getGameStateMutable(GameViewModel gameViewModel) {
        return gameViewModel.gameStateLive;
    }

    public static final MutableLiveData getAdRequestMutable(GameViewModel gameViewModel) {
        return gameViewModel.adRequestLive;
    }

    public static final void setAdLoaded(GameViewModel gameViewModel, boolean adLoaded) {
        gameViewModel.adLoaded = adLoaded;
    }
}
