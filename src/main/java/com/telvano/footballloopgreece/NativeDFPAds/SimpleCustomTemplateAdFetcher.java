/*
 * Each loadAd call builds its own AdLoader for the stored ad unit and custom format ID. A loaded
 * ad goes to the holder's populateView, and asset clicks go to processClick. A failed load runs
 * the replacement chain. Every request carries the GDPRConsent extras for the AdMob adapter.
 */
package com.telvano.footballloopgreece.NativeDFPAds;

import android.app.Activity;
import android.view.View;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.nativead.NativeCustomFormatAd;
import com.telvano.footballloopgreece.Common.AppSharedVars;
import com.telvano.footballloopgreece.Common.GDPRConsent;
import com.telvano.footballloopgreece.Common.Utilities;
import com.telvano.footballloopgreece.Objects.Services.AdEntry;

/**
 * Loads one custom-format native ad into a SimpleCustomTemplateAdViewHolder. When none loads, the
 * holder shows the saved ad, else the Facebook ad if one has loaded, else nothing.
 */
public class SimpleCustomTemplateAdFetcher {

    /**
     * Ad unit and custom format ID are fixed at construction and reused by every loadAd call.
     */
    private String mAdUnitId;
    private String mTemplateId;

    public SimpleCustomTemplateAdFetcher(String adUnitId, String templateId) {
        this.mAdUnitId = adUnitId;
        this.mTemplateId = templateId;
    }

    public void loadAd(Activity activity, final SimpleCustomTemplateAdViewHolder holder) {
        // A new loader is built on each call, and its listeners capture the holder passed in, so
        // each holder gets its own request.
        AdLoader adLoader = new AdLoader.Builder(activity, mAdUnitId)
                .forCustomFormatAd(mTemplateId,
                        new NativeCustomFormatAd.OnCustomFormatAdLoadedListener() {
                            @Override
                            public void onCustomFormatAdLoaded(NativeCustomFormatAd ad) {
                                holder.populateView(ad);
                            }
                        },
                        new NativeCustomFormatAd.OnCustomClickListener() {
                            @Override
                            public void onCustomClick(NativeCustomFormatAd ad, String assetName) {
                                holder.processClick(ad, assetName);
                            }
                        })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        // A saved entry counts only when its Title is neither null nor empty; an
                        // entry without a title falls through to the Facebook check.
                        AdEntry savedAd = Utilities.getAdEntry();
                        if (savedAd != null && !Utilities.isNullOrEmpty(savedAd.Title)) {
                            holder.SetAdToSaved();
                        } else if (AppSharedVars.FBNativeAdsLoaded) {
                            // Only the two views' visibility is swapped here; no Facebook ad is
                            // requested.
                            holder.mDFPAdView.setVisibility(View.GONE);
                            holder.mFBAdView.setVisibility(View.VISIBLE);
                        } else {
                            holder.hideView();
                        }
                    }
                })
                .build();

        // The consent extras are read from GDPRConsent for this activity at request time and
        // attached for AdMobAdapter.
        adLoader.loadAd(new AdManagerAdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, GDPRConsent.getInstance().getExtrasForMobileAds(activity))
                .build());
    }
}
