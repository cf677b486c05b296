// Stand-in for the Google Mobile Ads NativeAd (the SDK is not served by any registry).
// Only its Image type is used, for the images of a custom-format ad.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

public abstract class NativeAd {

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
