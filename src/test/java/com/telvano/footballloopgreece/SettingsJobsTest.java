package com.telvano.footballloopgreece;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.telvano.footballloopgreece.Activities.DrawerCommonActivity;
import com.telvano.footballloopgreece.Activities.InAppBillingActivity;
import com.telvano.footballloopgreece.Activities.MainActivity;
import com.telvano.footballloopgreece.Activities.RestoreRemoveAdsActivity;
import com.telvano.footballloopgreece.Common.AppSharedVars;
import com.telvano.footballloopgreece.Common.GDPRConsent;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubs.billing.BillingClientStandIn;

public class SettingsJobsTest extends UserJobsBase {

    /** The app started with a finished wizard (favourite team 21). */
    static MainActivity main() {
        saveFavouriteTeam(21, "Λιμάνι Πειραιά", AppConts.FootballLoopLanguage.Greece);
        return next(launch(null), MainActivity.class);
    }

    /** The drawer's entry opens DrawerCommonActivity (1 sources, 3 language, 4 settings, 5 general, 7 contact). */
    static DrawerCommonActivity drawerScreen(MainActivity main, int id) {
        tapDrawer(main, id);
        return next(main, DrawerCommonActivity.class);
    }

    /** Waits for a new dialog that shows this text. */
    static void waitForDialog(Dialog before, String text) {
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()
                && dialogTexts().contains(text));
    }

    @Test
    public void removeAdsAndRestoresAreRefusedWhileUnpaid() {
        MainActivity main = main();
        DrawerCommonActivity general = drawerScreen(main, 5);
        clickKey(general.recyclerView, "GENERAL_REMOVEADS_KEY");
        InAppBillingActivity billing = next(general, InAppBillingActivity.class);
        Dialog before = ShadowDialog.getLatestDialog();
        billing.findViewById(R.id.buyButton).performClick();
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
        assertFalse(restore.isFinishing());

        restart();
        assertTrue(AppSharedVars.sData.hasAdsEnabled);
        assertEquals(View.VISIBLE, next(launch(null), MainActivity.class).adContainer.getVisibility());
    }

    @Test
    public void paidPurchaseSwitchesAdsOff() {
        BillingClientStandIn.paid = true;
        try {
            MainActivity main = main();
            DrawerCommonActivity general = drawerScreen(main, 5);
            clickKey(general.recyclerView, "GENERAL_REMOVEADS_KEY");
            InAppBillingActivity billing = next(general, InAppBillingActivity.class);
            billing.findViewById(R.id.buyButton).performClick();
            waitFor(() -> !AppSharedVars.sData.hasAdsEnabled);
        } finally {
            BillingClientStandIn.paid = false;
        }
        restart();
        assertFalse(AppSharedVars.sData.hasAdsEnabled);
        MainActivity again = next(launch(null), MainActivity.class);
        assertEquals(View.GONE, again.adContainer.getVisibility());
        assertFalse(again.drawerList.stream().anyMatch(e -> e.getId() == 15));
    }

    @Test
    public void dataConsentStoresTheChoice() {
        MainActivity main = main();
        idle();
        AlertDialog atStart = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(atStart.isShowing());
        shadowOf(atStart).clickOnItem(0);
        assertEquals(ConsentStatus.PERSONALIZED, ConsentInformation.getInstance(main).getConsentStatus());

        tapDrawer(main, 15);
        idle();
        AlertDialog fromDrawer = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(atStart, fromDrawer);
        assertEquals(List.of("Personalised ads", "Non-personalised ads", "Ad-free version"), texts(fromDrawer.getListView()));
        shadowOf(fromDrawer).clickOnItem(1);
        assertEquals(ConsentStatus.NON_PERSONALIZED, ConsentInformation.getInstance(main).getConsentStatus());
        assertEquals("1", GDPRConsent.getInstance().getExtrasForMobileAds(main).getString("npa"));

        tapDrawer(main, 15);
        idle();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        next(main, InAppBillingActivity.class);
        assertEquals(ConsentStatus.NON_PERSONALIZED, ConsentInformation.getInstance(main).getConsentStatus());
    }
}
