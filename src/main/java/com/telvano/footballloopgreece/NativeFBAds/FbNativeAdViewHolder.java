/*
 * Wraps an inflated article-row view so that a Facebook NativeAd can be shown in it. The
 * constructor looks up the headline, caption, source, date, image, ad-choices container and native
 * ad layout once. populateView then fills those views from an ad, puts an AdOptionsView in the
 * choices container and registers the views for clicks. fbLoaded starts false and is set to true
 * only when populateView gets through every step without an exception.
 */
package com.telvano.footballloopgreece.NativeFBAds;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvano.footballloopgreece.Common.Utilities;
import com.telvano.footballloopgreece.R;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;

import java.util.ArrayList;
import java.util.List;

public class FbNativeAdViewHolder {
    private NativeAdLayout mNativeAdLayout;
    private TextView mHeadline;
    private TextView mCaption;
    private TextView mSponsored;
    private TextView mLogoTitle;
    private MediaView mMainImage;
    private LinearLayout adChoicesContainer;
    public View fbNativeAdView;
    public boolean fbLoaded;
    private RelativeLayout mArticleLeftRelative;

    private RelativeLayout.LayoutParams mMediaViewlayoutParams;
    private MediaView mediaView;

    public FbNativeAdViewHolder(View fbNativeAdView) {
        // A null view leaves every field null and fbLoaded false, and populateView then returns
        // early because fbNativeAdView is null.
        if (fbNativeAdView == null) return;
        this.fbNativeAdView = fbNativeAdView;
        mArticleLeftRelative = fbNativeAdView.findViewById(R.id.articleLeftRelative);
        mMainImage = this.fbNativeAdView.findViewById(R.id.articleImageView);
        mNativeAdLayout = this.fbNativeAdView.findViewById(R.id.artContentRelative);

        adChoicesContainer = this.fbNativeAdView.findViewById(R.id.adChoicesContainer);

        mLogoTitle = this.fbNativeAdView.findViewById(R.id.srcTxtView);
        mSponsored = this.fbNativeAdView.findViewById(R.id.dateTxtView);
        mHeadline = this.fbNativeAdView.findViewById(R.id.titleTxtView);

        mCaption = this.fbNativeAdView.findViewById(R.id.descTxtView);

        fbLoaded = false;
    }

    /**
     * Populates the wrapped ad views with data from a given
     * {@link com.facebook.ads.NativeAd}.
     */
    public void populateView(NativeAd ad) {
        try {
            if (ad == null || fbNativeAdView == null) return;
            // Unregistering first detaches views registered by an earlier call, so reusing this
            // holder for another ad does not keep the old registration.
            ad.unregisterView();

            String adHeadline = ad.getAdHeadline();
            String adBodyText = ad.getAdBodyText();
            String adSocialtext = ad.getAdSocialContext();
            String adCallToActionText = ad.getAdCallToAction();

            // Null or empty ad strings are replaced by "" so that setText always gets a real
            // string.
            if (Utilities.isNullOrEmpty(adHeadline)) adHeadline = "";
            if (Utilities.isNullOrEmpty(adBodyText)) adBodyText = "";
            if (Utilities.isNullOrEmpty(adSocialtext)) adSocialtext = "";
            if (Utilities.isNullOrEmpty(adCallToActionText)) adCallToActionText = "";

            mHeadline.setText(adHeadline);
            mCaption.setText(adBodyText);
            // The row's source field shows the social context, and the date field shows the
            // call-to-action text.
            mLogoTitle.setText(adSocialtext);
            mSponsored.setText(adCallToActionText);

            AdOptionsView adOptionsView = new AdOptionsView(fbNativeAdView.getContext(), ad, mNativeAdLayout);
            // Clearing the container before adding keeps exactly one options view when the holder
            // is populated again.
            adChoicesContainer.removeAllViews();
            adChoicesContainer.addView(adOptionsView);

            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(mHeadline);
            clickableViews.add(mCaption);
            clickableViews.add(mLogoTitle);
            clickableViews.add(mSponsored);
            clickableViews.add(mMainImage);

            // The layout, the media view for the ad image, and the five text and image views are
            // registered together, so a tap on any of them counts as an ad interaction.
            ad.registerViewForInteraction(
                    mNativeAdLayout,
                    mMainImage,
                    clickableViews);

            // Reached only after every step above succeeds; any exception goes to the empty catch
            // and leaves fbLoaded as it was.
            fbLoaded = true;
        } catch (Exception ex) {

        }
    }
}
