package ads;

import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Stand-in for the ad network's offer of a rewarded ad: it only writes a log line.
 */
public final class RewardedAdManager {
    public final void showRewardedAdOffer(AppCompatActivity context) {
        Log.i("Ads", "rewarded ad offered");
    }
}
