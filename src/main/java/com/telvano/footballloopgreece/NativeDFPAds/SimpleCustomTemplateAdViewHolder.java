/*
 * Fills one ad row's views either from a locally saved ad entry or from a Google native
 * custom-format ad, and routes taps on them. The constructor looks up the headline, caption,
 * logo-title, sponsored and image views inside the DFP view once. SetAdToSaved and populateView
 * then write into those same views, and each replaces all four click listeners, so the method
 * called last decides where taps go. populateView also stores the ad's Url asset in linkUrl, which
 * processClick later hands to Utilities.openBrowserSelection.
 */
package com.telvano.footballloopgreece.NativeDFPAds;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telvano.footballloopgreece.Common.Utilities;
import com.telvano.footballloopgreece.Objects.Services.AdEntry;
import com.telvano.footballloopgreece.R;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeCustomFormatAd;

public class SimpleCustomTemplateAdViewHolder extends AdViewHolder {

    /**
     * Asset names looked up on the custom-format ad. The same names are passed to performClick so
     * the SDK knows which asset was tapped.
     */
    public static final String HEADLINE_TEMPLATE_FIELD_NAME = "Headline";
    public static final String CAPTION_TEMPLATE_FIELD_NAME = "Caption";
    public static final String LOGOTITLE_TEMPLATE_FIELD_NAME = "LogoTitle";
    public static final String MAINIMAGE_TEMPLATE_FIELD_NAME = "Image";
    public static final String LOGOIMAGE_TEMPLATE_FIELD_NAME = "Logo";
    public static final String URL_TEMPLATE_FIELD_NAME = "Url";
    public static final String DFP_TEMPLATE_ID = "YOUR_DFP_TEMPLATE_ID";
    /**
     * Root views handed in by the caller; every child view below is looked up inside mDFPAdView.
     */
    public View mDFPAdView;
    public View mFBAdView;
    private TextView mHeadline;
    private TextView mCaption;
    private TextView mLogoTitle;
    private TextView mSponsored;
    private ImageView mMainImage;
    private Activity mActivity;
    /**
     * URL from the last ad passed to populateView. It starts empty, so processClick opens nothing
     * before the first populateView call.
     */
    private String linkUrl = "";

    public SimpleCustomTemplateAdViewHolder(Activity activity, View dfpAdView, View fbAdView) {
        this.mActivity = activity;
        this.mDFPAdView = dfpAdView;
        this.mFBAdView = fbAdView;
        this.mMainImage = (ImageView) this.mDFPAdView.findViewById(R.id.articleImageView);
        this.mLogoTitle = (TextView) this.mDFPAdView.findViewById(R.id.srcTxtView);
        this.mSponsored = (TextView) this.mDFPAdView.findViewById(R.id.dateTxtView);
        this.mHeadline = (TextView) this.mDFPAdView.findViewById(R.id.titleTxtView);
        this.mCaption = (TextView) this.mDFPAdView.findViewById(R.id.descTxtView);
        // The sponsored label is set once here, because neither fill method writes to mSponsored.
        this.mSponsored.setText("Sponsored");
    }

    /**
     * Fills the row from Utilities.getAdEntry(). With no saved entry nothing is changed, so the
     * views keep whatever they showed before.
     */
    public void SetAdToSaved() {
        final AdEntry adEntry = Utilities.getAdEntry();

        if (adEntry == null) {
            return;
        }

        this.mLogoTitle.setText(adEntry.LogoTitle);
        this.mHeadline.setText(adEntry.Title);
        this.mCaption.setText(adEntry.Summary);

        // The image is fetched only for a non-empty URL; otherwise the image view keeps its
        // current drawable.
        if (!adEntry.ImageUrl.isEmpty()) {
            // Converts 100dp to pixels for the current screen, e.g. 200 px at density 2.0, so
            // Glide loads a square of that size and centre-crops the image to fill it.
            float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, this.mActivity.getResources().getDisplayMetrics());
            Glide.with(this.mActivity)
                    .load(Utilities.getEmptyOrWithValueString(adEntry.ImageUrl))
                    .placeholder(R.mipmap.ic_launcher)
                    .override((int) px, (int) px)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .into(this.mMainImage);
        }

        // Each of the four listeners captures this adEntry and opens its Url only when it is
        // non-empty. They override any listeners populateView set earlier.
        this.mHeadline.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Context callBackContext = mDFPAdView.getContext();

                if (!adEntry.Url.isEmpty()) {
                    Utilities.openBrowserSelection(callBackContext, adEntry.Url);
                }
            }
        });
        this.mCaption.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Context callBackContext = mDFPAdView.getContext();

                if (!adEntry.Url.isEmpty()) {
                    Utilities.openBrowserSelection(callBackContext, adEntry.Url);
                }
            }
        });
        this.mMainImage.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Context callBackContext = mDFPAdView.getContext();

                if (!adEntry.Url.isEmpty()) {
                    Utilities.openBrowserSelection(callBackContext, adEntry.Url);
                }
            }
        });
        this.mLogoTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context callBackContext = mDFPAdView.getContext();

                if (!adEntry.Url.isEmpty()) {
                    Utilities.openBrowserSelection(callBackContext, adEntry.Url);
                }
            }
        });
    }

    @Override
    public void hideView() {
        // Only the DFP view is hidden; the visibility of mFBAdView is left as it is.
        this.mDFPAdView.setVisibility(View.GONE);
    }

    /**
     * Copies the ad's text assets into the views and installs click listeners that report taps to
     * the ad. It records an impression on each call, including a rebind of the same ad.
     */
    public void populateView(final NativeCustomFormatAd customTemplateAd) {
        String headline = customTemplateAd.getText(HEADLINE_TEMPLATE_FIELD_NAME).toString();
        String caption = customTemplateAd.getText(CAPTION_TEMPLATE_FIELD_NAME).toString();
        String logoTitle = customTemplateAd.getText(LOGOTITLE_TEMPLATE_FIELD_NAME).toString();

        // Saved here so processClick can open it later.
        this.linkUrl = customTemplateAd.getText(URL_TEMPLATE_FIELD_NAME).toString();

        NativeAd.Image mainImage = customTemplateAd.getImage(MAINIMAGE_TEMPLATE_FIELD_NAME);
        NativeAd.Image logoImage = customTemplateAd.getImage(LOGOIMAGE_TEMPLATE_FIELD_NAME);

        this.mHeadline.setText(Utilities.getEmptyOrWithValueString(headline));
        this.mCaption.setText(Utilities.getEmptyOrWithValueString(caption));
        this.mLogoTitle.setText(Utilities.getEmptyOrWithValueString(logoTitle));

        // A missing image asset or a null drawable yields null. In that case the image view keeps
        // its previous content instead of being cleared.
        Drawable mainImageDrawable = mainImage != null ? mainImage.getDrawable() : null;
        Drawable logoImageDrawable = logoImage != null ? logoImage.getDrawable() : null;

        if (mainImageDrawable != null) {
            this.mMainImage.setImageDrawable(mainImageDrawable);
        }

        // performClick passes the asset name to the ad, so the tap is attributed to that asset.
        this.mHeadline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customTemplateAd.performClick(HEADLINE_TEMPLATE_FIELD_NAME);

            }
        });
        this.mCaption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customTemplateAd.performClick(CAPTION_TEMPLATE_FIELD_NAME);
            }
        });
        this.mLogoTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customTemplateAd.performClick(LOGOTITLE_TEMPLATE_FIELD_NAME);
            }
        });
        this.mMainImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customTemplateAd.performClick(MAINIMAGE_TEMPLATE_FIELD_NAME);
            }
        });

        customTemplateAd.recordImpression();
    }

    /**
     * Opens linkUrl from the last populateView call through the browser selection helper, but only
     * when it is non-empty. The ad and text arguments are not read.
     */
    public void processClick(NativeCustomFormatAd ad, String text) {

        Context callBackContext = this.mDFPAdView.getContext();

        if (!Utilities.isNullOrEmpty(this.linkUrl)) {
            Utilities.openBrowserSelection(callBackContext, this.linkUrl);
        }
    }
}
