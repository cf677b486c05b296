// Stand-in for the Google Mobile Ads AdListener (the SDK is not served by any registry).
// Callbacks the app overrides; all are empty by default.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
