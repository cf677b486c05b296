// Stand-in for ConsentForm of Google's consent SDK (not served by any registry).
// There is no remote form: load() reports onConsentFormLoaded later on the main Looper, and
// show() opens a plain dialog with the options the builder asked for. The user's choice is
// stored as ConsentInformation's status (an ad-free choice stores none) and reported through
// onConsentFormClosed.
package com.google.ads.consent;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class ConsentForm {
    private final Context context;
    private final ConsentFormListener listener;
    private final List<String> labels;
    private final List<ConsentStatus> choices;

    private ConsentForm(Builder builder) {
        this.context = builder.context;
        this.listener = builder.listener;
        this.labels = builder.labels;
        this.choices = builder.choices;
    }

    public void load() {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onConsentFormLoaded();
            }
        });
    }

    public void show() {
        new AlertDialog.Builder(context)
                .setTitle("Data consent")
                .setCancelable(false)
                .setItems(labels.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ConsentStatus status = choices.get(which);
                        ConsentInformation information = ConsentInformation.getInstance(context);
                        if (status != null) {
                            information.setConsentStatus(status);
                        }
                        if (listener != null) {
                            listener.onConsentFormClosed(information.getConsentStatus(), status == null);
                        }
                    }
                })
                .show();
        if (listener != null) {
            listener.onConsentFormOpened();
        }
    }

    public static class Builder {
        private final Context context;
        private ConsentFormListener listener;
        private final List<String> labels = new ArrayList<>();
        private final List<ConsentStatus> choices = new ArrayList<>();

        /**
         * This stub ignores the privacy policy URL, unlike the SDK, whose consent form shows it as
         * the app's privacy policy link.
         */
        public Builder(Context context, URL privacyPolicyUrl) {
            this.context = context;
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withPersonalizedAdsOption() {
            labels.add("Personalised ads");
            choices.add(ConsentStatus.PERSONALIZED);
            return this;
        }

        public Builder withNonPersonalizedAdsOption() {
            labels.add("Non-personalised ads");
            choices.add(ConsentStatus.NON_PERSONALIZED);
            return this;
        }

        public Builder withAdFreeOption() {
            labels.add("Ad-free version");
            choices.add(null);
            return this;
        }

        public ConsentForm build() {
            return new ConsentForm(this);
        }
    }
}
