/*
 * Runs the ad consent flow with the Google consent SDK through one lazily created shared instance.
 * updateConsentStatusForGoogleAds asks the SDK for fresh consent info, and the asynchronous
 * callback decides whether to build the Google-rendered form. That form loads first and shows
 * itself once loaded. Closing it with the ad-free choice opens InAppBillingActivity.
 * getExtrasForMobileAds reads the stored status separately and turns it into ad-request extras.
 */
package com.telvano.footballloopgreece.Common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.telvano.footballloopgreece.Activities.InAppBillingActivity;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import java.net.MalformedURLException;
import java.net.URL;

public class GDPRConsent {

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static GDPRConsent instance;

    /**
     * Kept in a field so the load listener can call show() on this same form once load() finishes.
     */
    private ConsentForm form;

    private GDPRConsent() {

    }

    public static GDPRConsent getInstance() {
        if (instance == null) {
            instance = new GDPRConsent();
        }

        return instance;
    }


    /**
     * The result arrives later through the listener, and if the update fails nothing is shown.
     * When showFromAppSettings is true, the form is shown regardless of region or status.
     * Otherwise it is shown only when the request is in the EEA or of unknown location and the
     * status is still UNKNOWN.
     */
    public void updateConsentStatusForGoogleAds(final Context context, String[] publisherIds, final String websitePolicyUrl, final boolean hasAdsEnabled, final boolean showFromAppSettings)
    {
        ConsentInformation consentInformation = ConsentInformation.getInstance(context);

        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                if (showFromAppSettings) {
                    showGoogleRenderedConsentForm(context, websitePolicyUrl, hasAdsEnabled);
                } else {
                    // Check if the user's consent status is unknown and show the
                    // message accordingly.
                    ConsentInformation temp = ConsentInformation.getInstance(context);
                    if (temp.isRequestLocationInEeaOrUnknown() && consentStatus == ConsentStatus.UNKNOWN) {
                        showGoogleRenderedConsentForm(context, websitePolicyUrl, hasAdsEnabled);
                    }
                }
            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {

            }
        });


    }


    /**
     * No form is built when ads are off. A malformed policy URL only prints the stack trace and
     * leaves privacyUrl null, and that null is then passed to the builder.
     */
    private void showGoogleRenderedConsentForm(final Context context, String policyUrl, boolean hasAdsEnabled) {

        if (!hasAdsEnabled) {
            return;
        }



        URL privacyUrl = null;
        try {
            privacyUrl = new URL(policyUrl);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        form = new ConsentForm.Builder(context, privacyUrl)
                .withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormLoaded() {
                        // Consent form loaded successfully.
                        form.show();
                    }

                    @Override
                    public void onConsentFormOpened() {
                        // Consent form was displayed.

                    }

                    @Override
                    public void onConsentFormClosed(
                            ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                        // Only the ad-free choice triggers anything here. It starts the billing
                        // activity from the same context the form was built with. Other choices
                        // just close the form.
                        if (userPrefersAdFree) {
                            Intent inAppBillingActivity = new Intent(context, InAppBillingActivity.class);
                            context.startActivity(inAppBillingActivity);
                        }
                        // Consent form was closed.
                    }

                    @Override
                    public void onConsentFormError(String errorDescription) {
                        // Consent form error.
                    }
                })
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .withAdFreeOption()
                .build();
        // Loading is asynchronous, so the form appears from onConsentFormLoaded rather than from
        // this call.
        form.load();
    }


    /**
     * Returns an empty Bundle unless the stored status is NON_PERSONALIZED, in which case npa is
     * set to "1". PERSONALIZED and UNKNOWN both produce no extras.
     */
    public Bundle getExtrasForMobileAds(Context context) {
        ConsentInformation consentInformation = ConsentInformation.getInstance(context);
        ConsentStatus consentStatus = consentInformation.getConsentStatus();

        Bundle extras = new Bundle();
        if (consentStatus == ConsentStatus.NON_PERSONALIZED) {
            extras.putString("npa", "1");
        }
        return extras;
    }


}
