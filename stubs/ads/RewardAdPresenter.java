package ads;

import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Stand-in for showing the ad network's rewarded ad: the ad grants its reward and is then
 * dismissed.
 */
public final class RewardAdPresenter {
    public final void showRewardedAd(AppCompatActivity context, RewardAdCallback callback) {
        Log.i("Ads", "rewarded ad shown");
        callback.onRewardEarned(true);
        callback.onAdDismissed();
    }

    public interface RewardAdCallback {
        void onRewardEarned(boolean rewarded);

        void onAdDismissed();
    }
}
