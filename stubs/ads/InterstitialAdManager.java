package ads;

import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Stand-in for the ad network's interstitial: showing it only writes a log line.
 */
public final class InterstitialAdManager {
    public final void showGameOverInterstitial(AppCompatActivity context) {
        Log.i("Ads", "game over interstitial shown");
    }
}
