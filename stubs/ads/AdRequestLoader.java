package ads;

import com.google.android.gms.ads.AdRequest;

/**
 * Stand-in for the ad network's request builder: the request is ready at once.
 */
public final class AdRequestLoader {
    public final void requestNewAd(AdRequestCallback callback) {
        callback.onAdRequestResultLoaded(new AdRequest());
    }

    public interface AdRequestCallback {
        void onAdRequestResultLoaded(AdRequest adRequest);
    }
}
