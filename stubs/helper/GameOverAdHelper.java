package helper;

import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import app.util.Difficulty;

/**
 * Stand-in for the ad network's game-over interstitial: loading succeeds and showing only writes a
 * log line.
 */
public final class GameOverAdHelper {
    public final void loadGameOverAd(AppCompatActivity context) {
        Log.i("Ads", "game over ad loaded");
    }

    public final void showGameOverAd(AppCompatActivity context, Difficulty gameMode, Integer attempt) {
        Log.i("Ads", "game over ad shown in " + gameMode + " at attempt " + attempt);
    }
}
