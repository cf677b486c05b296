// Stand-in for the Google Mobile Ads NativeCustomFormatAd (the SDK is not served by any
// registry). The ad stand-ins never deliver one; tests may implement it.
package com.google.android.gms.ads.nativead;

public interface NativeCustomFormatAd {

    CharSequence getText(String assetName);

    NativeAd.Image getImage(String assetName);

    void performClick(String assetName);

    void recordImpression();

    interface OnCustomFormatAdLoadedListener {
        void onCustomFormatAdLoaded(NativeCustomFormatAd ad);
    }

    interface OnCustomClickListener {
        void onCustomClick(NativeCustomFormatAd ad, String assetName);
    }
}
