package com.google.android.gms.ads;

/**
 * Stand-in for the ad network's ad request, which AdRequestLoader hands out once it is ready.
 */
public final class AdRequest {
}
