/*
 * Covers the settings-related screens for a logged-in user: ad-removal purchase and restore, the
 * ad-consent dialog, the source, Wi-Fi, language and general settings screens, the rate-us chain
 * with the contact and social links, and how failed ad loads leave the layout. Each test reaches
 * screens through drawer taps and drawerScreen or open, then checks state in AppSharedVars.sData
 * or the intents the activities start. Several tests call restart() and launch again to check that
 * a change holds after the app starts anew.
 */
package com.telvano.footballloopgreece;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.net.Uri;
import android.view.View;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsService;
import androidx.recyclerview.widget.RecyclerView;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.telvano.footballloopgreece.Activities.DrawerCommonActivity;
import com.telvano.footballloopgreece.Activities.InAppBillingActivity;
import com.telvano.footballloopgreece.Activities.LandingActivity;
import com.telvano.footballloopgreece.Activities.MainActivity;
import com.telvano.footballloopgreece.Activities.RestoreRemoveAdsActivity;
import com.telvano.footballloopgreece.Activities.WebviewActivity;
import com.telvano.footballloopgreece.Common.AppSharedVars;
import com.telvano.footballloopgreece.Common.GDPRConsent;
import com.telvano.footballloopgreece.Common.Utilities;
import com.telvano.footballloopgreece.Objects.ItemEntry;
import com.telvano.footballloopgreece.Objects.RateEntry;
import com.telvano.footballloopgreece.RecyclerViewHolders.VHolders;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;

import stubs.billing.BillingClientStandIn;

public class SettingsJobsTest extends UserJobsBase {

    @Test
    public void removeAdsAndRestoresAreRefusedWhileUnpaid() {
        MainActivity main = main();
        DrawerCommonActivity general = drawerScreen(main, 5);
        clickKey(general.recyclerView, "GENERAL_REMOVEADS_KEY");
        InAppBillingActivity billing = next(general, InAppBillingActivity.class);
        // Each click is preceded by noting the latest dialog, so waitForDialog is told which
        // dialog was already there before the click.
        Dialog before = ShadowDialog.getLatestDialog();
        billing.findViewById(R.id.buyButton).performClick();
        // With BillingClientStandIn.paid left false, buying is refused with this message and
        // restoring finds nothing.
        waitForDialog(before, "Billing is not available: no purchase made");
        before = ShadowDialog.getLatestDialog();
        billing.findViewById(R.id.restoreButton).performClick();
        waitForDialog(before, "Nothing to restore");

        clickKey(general.recyclerView, "GENERAL_RESTORE_REMOVE_ADS_KEY");
        RestoreRemoveAdsActivity restore = next(general, RestoreRemoveAdsActivity.class);
        restore.emailEditText.setText("demo@example.com");
        restore.codeEditText.setText("ABC123");
        before = ShadowDialog.getLatestDialog();
        restore.findViewById(R.id.submitButton).performClick();
        waitForDialog(before, "No purchase was found for this account.");
        // A failed restore keeps the restore screen open for another try.
        assertFalse(restore.isFinishing());

        // After the app starts again, ads stay enabled and the new main screen shows its ad
        // container.
        restart();
        assertTrue(AppSharedVars.sData.hasAdsEnabled);
        assertEquals(View.VISIBLE, next(launch(null), MainActivity.class).adContainer.getVisibility());
    }

    @Test
    public void paidPurchaseSwitchesAdsOff() {
        // The paid flag is static, so it is reset in finally; otherwise later tests in the same
        // JVM would see a paid purchase.
        BillingClientStandIn.paid = true;
        try {
            MainActivity main = main();
            DrawerCommonActivity general = drawerScreen(main, 5);
            clickKey(general.recyclerView, "GENERAL_REMOVEADS_KEY");
            InAppBillingActivity billing = next(general, InAppBillingActivity.class);
            billing.findViewById(R.id.buyButton).performClick();
            // The purchase completes asynchronously, so the test waits for hasAdsEnabled to drop
            // instead of asserting right after the click.
            waitFor(() -> !AppSharedVars.sData.hasAdsEnabled);
        } finally {
            BillingClientStandIn.paid = false;
        }
        restart();
        assertFalse(AppSharedVars.sData.hasAdsEnabled);
        MainActivity again = next(launch(null), MainActivity.class);
        assertEquals(View.GONE, again.adContainer.getVisibility());
        // The drawer also drops the entry with id 15, which dataConsentStoresTheChoice uses to
        // open the ad-consent dialog.
        assertFalse(again.drawerList.stream().anyMatch(e -> e.getId() == 15));
    }

    @Test
    public void dataConsentStoresTheChoice() {
        MainActivity main = main();
        idle();
        // The consent dialog shows on its own at start; choosing item 0 stores personalised
        // consent.
        AlertDialog atStart = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(atStart.isShowing());
        shadowOf(atStart).clickOnItem(0);
        assertEquals(ConsentStatus.PERSONALIZED, ConsentInformation.getInstance(main).getConsentStatus());

        tapDrawer(main, 15);
        idle();
        AlertDialog fromDrawer = ShadowAlertDialog.getLatestAlertDialog();
        // The drawer entry opens a new dialog rather than the one from start, listing the three
        // choices.
        assertNotSame(atStart, fromDrawer);
        assertEquals(List.of("Personalised ads", "Non-personalised ads", "Ad-free version"), texts(fromDrawer.getListView()));
        shadowOf(fromDrawer).clickOnItem(1);
        assertEquals(ConsentStatus.NON_PERSONALIZED, ConsentInformation.getInstance(main).getConsentStatus());
        // Non-personalised consent puts npa=1 into the extras GDPRConsent builds for mobile ads.
        assertEquals("1", GDPRConsent.getInstance().getExtrasForMobileAds(main).getString("npa"));

        tapDrawer(main, 15);
        idle();
        // The ad-free choice opens the purchase screen and leaves the stored consent as it was.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        next(main, InAppBillingActivity.class);
        assertEquals(ConsentStatus.NON_PERSONALIZED, ConsentInformation.getInstance(main).getConsentStatus());
    }

    @Test
    public void settingsScreensChangeAndKeepTheSettings() {
        MainActivity main = main();
        tapDrawer(main, 1);
        ActivityController<DrawerCommonActivity> sources = open(main, DrawerCommonActivity.class);
        // The id of the row at index 2 is read before the tap so the check after going back tests
        // that exact source.
        String media = ((ItemEntry) sources.get().dataList.get(2)).idKey;
        clickRow(sources.get().recyclerView, 2);
        back(sources);
        // The tapped source is now excluded for team 21 while its neighbour at index 3 is still
        // included, so the tap changed one source only.
        assertFalse(Utilities.checkIfSourceNotExcludedForTeamId(main, 21, media));
        assertTrue(Utilities.checkIfSourceNotExcludedForTeamId(main, 21, ((ItemEntry) sources.get().dataList.get(3)).idKey));

        DrawerCommonActivity settings = drawerScreen(main, 4);
        clickKey(settings.recyclerView, "SETTINGS_WIFI_KEY");
        // The Wi-Fi row turns showImagesOnlyOnWifi on; restoring settings at the end turns it off
        // again.
        assertTrue(AppSharedVars.sData.showImagesOnlyOnWifi);

        tapDrawer(main, 3);
        ActivityController<DrawerCommonActivity> language = open(main, DrawerCommonActivity.class);
        assertEquals("Language", language.get().toolbarTitle.getText().toString());
        // Picking Greek relabels this screen at once, before any restart.
        clickKey(language.get().recyclerView, "LANGUAGE_GR_KEY");
        assertEquals("Γλώσσα", language.get().toolbarTitle.getText().toString());
        assertTrue(texts(language.get().recyclerView).contains("Διάλεξε γλώσσα"));
        back(language);
        // Going back starts a fresh MainActivity whose configuration carries the el locale and
        // whose tab labels are in Greek.
        MainActivity greek = next(language.get(), MainActivity.class);
        assertEquals("el", greek.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals("Ειδήσεις", greek.textTab0.getText().toString());
        waitFor(() -> texts(greek.getWindow().getDecorView()).contains("Ο αρχηγός ανανέωσε"));
        assertEquals("https://img.example/news/16.jpg", AppSharedVars.lstTopNews.get(0).ImageUrl);  // kept for Wi-Fi

        DrawerCommonActivity general = drawerScreen(greek, 5);
        clickKey(general.recyclerView, "GENERAL_TERMS_KEY");
        assertEquals("https://example.com/terms", next(general, WebviewActivity.class).getIntent().getStringExtra(WebviewActivity.EXTRA_URL));
        // Registering a resolver for the custom tabs service action makes the package manager
        // report a browser that supports custom tabs, so the privacy link opens as a tab instead
        // of in WebviewActivity as the terms link did.
        ResolveInfo customTabs = new ResolveInfo();
        customTabs.serviceInfo = new ServiceInfo();
        customTabs.serviceInfo.packageName = "com.example.browser";
        customTabs.serviceInfo.name = "CustomTabsService";
        shadowOf(general.getPackageManager()).addResolveInfoForIntent(new Intent(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION), customTabs);
        clickKey(general.recyclerView, "GENERAL_PRIVACY_KEY");
        Intent tab = shadowOf(general).getNextStartedActivity();
        assertEquals(Uri.parse("https://example.com/privacy"), tab.getData());
        // The session extra is one CustomTabsIntent adds to the intents it builds, so its presence
        // marks the started intent as a custom tab.
        assertTrue(tab.hasExtra(CustomTabsIntent.EXTRA_SESSION));

        clickKey(general.recyclerView, "GENERAL_CLEAR_CACHE_KEY");
        // The Yes label is found by its text, then the loop climbs to the nearest clickable
        // ancestor, because the click handler sits on a parent layout rather than on the text
        // view.
        View yes = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Ναι");
        while (!yes.isClickable()) {
            yes = (View) yes.getParent();
        }
        yes.performClick(); // the reload's reply is not yet handed to the main looper
        // Clearing the cache empties lstFixtures at once; the reload fills it again later.
        assertTrue(AppSharedVars.sData.lstFixtures.isEmpty());
        waitFor(() -> !AppSharedVars.sData.lstFixtures.isEmpty());

        clickKey(general.recyclerView, "GENERAL_RESTORE_SETTINGS_KEY");
        clickInDialog("Ναι");
        // Restoring settings returns to LandingActivity, and after the app starts again the wizard
        // is due, Wi-Fi-only images are off and no favourite team is set (id 0).
        next(general, LandingActivity.class);
        restart();
        assertTrue(AppSharedVars.sData.runWizard);
        assertFalse(AppSharedVars.sData.showImagesOnlyOnWifi);
        assertEquals(0, AppSharedVars.sData.favouriteTeamId);
    }

    @Test
    public void rateUsChainContactAndLikeUs() {
        // Sessions on three earlier days, as UserSettings keeps them; a new process asks for them.
        for (int day = 3; day >= 1; day--) {
            RateEntry entry = new RateEntry();
            // Each entry is keyed by its ISO date, while dateStr holds the same day as six digits,
            // two each for day, month and year.
            entry.dateStr = LocalDate.now().minusDays(day).format(DateTimeFormatter.ofPattern("ddMMyy"));
            // Two sessions on each of three days gives six recorded sessions, which with the flags
            // below lets the app raise ShowRateUsPopupDialog.
            entry.openAppSessions = 2;
            AppSharedVars.sData.rateEntriesMap.put(LocalDate.now().minusDays(day).toString(), entry);
        }
        // These flags are static, so they are set here instead of relying on values left by an
        // earlier test.
        AppSharedVars.CheckForRateUsQuestion = true;
        AppSharedVars.RateUsMeetAnAction = false;
        // An English interface with a favourite team from the Greek league makes the dialog texts
        // English while the news feed stays Greek.
        chooseLanguage(AppConts.FootballLoopLanguage.England);
        saveFavouriteTeam(21, "Λιμάνι Πειραιά", AppConts.FootballLoopLanguage.Greece);
        ActivityController<MainActivity> controller = open(launch(null), MainActivity.class);
        MainActivity main = controller.get();
        waitFor(() -> texts(main.getWindow().getDecorView()).contains("Λιμάνι: νίκη με ανατροπή"));
        waitFor(() -> AppSharedVars.ShowRateUsPopupDialog);

        Dialog before = ShadowDialog.getLatestDialog();
        // Opening a news item, then pausing and resuming the main screen as a return from the
        // article would, brings up the first rate-us question.
        clickText(main.getWindow().getDecorView(), "Λιμάνι: νίκη με ανατροπή");
        controller.pause().resume();
        waitForDialog(before, "Do you like the app?");
        clickInDialog("Yes");
        waitForDialog(before, "Would you rate us in the store?");
        // Clearing earlier starts makes the next started activity the store intent from Rate now.
        shadowOf(main).clearNextStartedActivities();
        clickInDialog("Rate now");
        assertEquals("market://details?id=com.telvano.footballloopgreece", shadowOf(main).getNextStartedActivity().getDataString());
        // After Rate now the app stores NO as the last decision.
        assertEquals("NO", AppSharedVars.sData.LAU_LastUserDecision);

        // The rate drawer entry opens the same store link directly, with no dialogs.
        tapDrawer(main, 6);
        assertEquals("market://details?id=com.telvano.footballloopgreece", shadowOf(main).getNextStartedActivity().getDataString());
        DrawerCommonActivity contact = drawerScreen(main, 7);
        clickKey(contact.recyclerView, "CONTACTUS_SEND_EMAIL");
        // Contact builds a mailto link with a subject parameter; only its start is checked.
        assertTrue(shadowOf(contact).getNextStartedActivity().getDataString().startsWith("mailto:contact@example.com?subject="));
        tapDrawer(main, 9);
        assertEquals("https://example.com/facebook", next(main, WebviewActivity.class).getIntent().getStringExtra(WebviewActivity.EXTRA_URL));
    }

    @Test
    public void failedAdLoadsLeaveNoEmptyAdSlots() {
        MainActivity main = main();
        waitFor(() -> texts(main.getWindow().getDecorView()).contains("Λιμάνι: νίκη με ανατροπή"));
        RecyclerView news = main.adapterViewPager.fragments.get(0).recyclerView;
        // Asking for row 0 first gets the list's rows in place before they are scanned for an ad
        // holder.
        row(news, 0);
        int adRow = 0;
        // Finds the first adapter position whose holder is an AdHolder1;
        // findViewHolderForAdapterPosition returns holders only for rows that are laid out.
        while (!(news.findViewHolderForAdapterPosition(adRow) instanceof VHolders.AdHolder1)) {
            adRow++;
        }
        VHolders.AdHolder1 ad = (VHolders.AdHolder1) news.findViewHolderForAdapterPosition(adRow);
        // idle() lets the failed-load callbacks run so both ad views are hidden before the checks.
        idle();
        // The stand-in's failed load, with no saved ad and no Facebook ad, hides the row's ad.
        assertEquals(View.GONE, ad.dfpView.getVisibility());
        assertEquals(View.GONE, ad.fbView.getVisibility());

        // The bottom slot holds the DFP stand-in and the Facebook banner; neither shows an ad.
        assertEquals(View.VISIBLE, main.adContainer.getVisibility());
        assertTrue(main.adContainer.getChildAt(0) instanceof AdManagerAdView);
        assertTrue(main.adContainer.getChildAt(1) instanceof com.facebook.ads.AdView);
        // Measuring at an exact width of 1080 with unspecified height and getting back only the
        // top padding shows that neither ad view takes any height, so the slot stays visible but
        // empty.
        main.adContainer.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        assertEquals(main.adContainer.getPaddingTop(), main.adContainer.getMeasuredHeight());
    }
}
