package ads;

import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Stand-in for preloading the ad network's rewarded ad: every load succeeds.
 */
public final class AdRewardChecker {
    public final void preloadRewardedAd(AppCompatActivity context, AdRewardCallback callback) {
        Log.i("Ads", "rewarded ad loaded");
        callback.onAdLoadedResult(true);
    }

    public interface AdRewardCallback {
        void onAdLoadedResult(boolean loaded);
    }
}
