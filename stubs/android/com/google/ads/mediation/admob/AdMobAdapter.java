// Stand-in for the AdMob mediation adapter class (the SDK is not served by any registry).
// Used only as the key of the network extras bundle in an ad request.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
    private AdMobAdapter() {
    }
}
