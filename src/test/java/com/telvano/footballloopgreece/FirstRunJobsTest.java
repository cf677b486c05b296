/*
 * Takes a fresh install through its first screens. These are the language dialog on
 * LandingActivity, the skip confirmation, and the setup wizard, which runs from favourite league
 * and team through alerts and followed teams to MainActivity. Each step taps the views a user
 * taps, and next checks which activity that tap started. The last test calls restart(), then reads
 * the saved settings and launches again, showing that the wizard's choices persist and that the
 * app then goes straight to MainActivity.
 */
package com.telvano.footballloopgreece;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;

import com.telvano.footballloopgreece.Activities.LandingActivity;
import com.telvano.footballloopgreece.Activities.MainActivity;
import com.telvano.footballloopgreece.Activities.TeamSelectionActivity;
import com.telvano.footballloopgreece.Activities.WizardInitialActivity;
import com.telvano.footballloopgreece.Activities.WizardNotifLivescoreActivity;
import com.telvano.footballloopgreece.Activities.WizardOtherTeamsActivity;
import com.telvano.footballloopgreece.Common.AppSharedVars;
import com.telvano.footballloopgreece.CustomDialogs.CustomSkipDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

public class FirstRunJobsTest extends UserJobsBase {

    @Test
    public void freshInstallChoosesLanguageOnLanding() {
        // With no saved settings, the splash screen starts LandingActivity, which shows the
        // language dialog.
        LandingActivity landing = next(launch(null), LandingActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Choosing row 0, Greek, relabels the landing screen at once, before OK is pressed.
        clickRow(dialog.findViewById(R.id.contentRecyclerView), 0);
        assertEquals("Εγγραφή", landing.registerTxtView.getText().toString());
        dialog.findViewById(R.id.linearOk).performClick();

        // OK restarts LandingActivity: the old one finishes and the new one shows the Greek flag,
        // the el locale and Greek labels.
        LandingActivity again = next(landing, LandingActivity.class);
        assertTrue(landing.isFinishing());
        assertEquals(AppConts.FootballLoopLanguage.Greece, AppConts.AppActiveLanguage);
        assertEquals("Greece", AppSharedVars.sData.appActiveLanguage);
        assertEquals(View.VISIBLE, again.languageImageView.getVisibility());
        assertEquals(R.drawable.flag_greece, shadowOf(again.languageImageView.getDrawable()).getCreatedFromResId());
        assertEquals("el", again.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals("Παράλειψη", again.skipTxtView.getText().toString());
    }

    @Test
    public void skipAsksOnceThenOpensWizard() {
        LandingActivity landing = landingWithLanguage(1);
        landing.rSkip.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The first tap on skip shows a CustomSkipDialog, and its yes opens the wizard.
        assertTrue(dialog instanceof CustomSkipDialog && dialog.isShowing());
        dialog.findViewById(R.id.linear_yes).performClick();
        next(landing, WizardInitialActivity.class);

        landing.rSkip.performClick();
        // The second tap opens the wizard without building a new dialog, since the latest dialog
        // is still the first one.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        next(landing, WizardInitialActivity.class);
    }

    @Test
    public void wizardSavesTeamAndRestartGoesToMain() {
        LandingActivity landing = landingWithLanguage(0);
        landing.rSkip.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.linear_yes).performClick();
        WizardInitialActivity initial = next(landing, WizardInitialActivity.class);
        // Got it on the wizard's first row moves on to league selection.
        row(initial.recyclerView, 0).findViewById(R.id.linearGotit).performClick();

        TeamSelectionActivity leagues = next(initial, TeamSelectionActivity.class);
        // Greece2 is not offered among the leagues, so position fails with an AssertionError.
        assertThrows(AssertionError.class, () -> position(leagues.recyclerView, "Greece2"));
        // The league chosen here decides which teams the next TeamSelectionActivity lists, and
        // team 21 is picked there.
        clickKey(leagues.recyclerView, "Greece");
        leagues.rRightContainer.performClick();
        TeamSelectionActivity teams = next(leagues, TeamSelectionActivity.class);
        clickKey(teams.recyclerView, "21");
        teams.rRightContainer.performClick();
        WizardNotifLivescoreActivity alerts = next(teams, WizardNotifLivescoreActivity.class);
        // As the checks after restart show, this tap leaves GHL out of team 21's alerts while GGWN
        // stays.
        clickKey(alerts.recyclerView, "GHL");
        alerts.rRightContainer.performClick();
        WizardOtherTeamsActivity others = next(alerts, WizardOtherTeamsActivity.class);
        // Team 22 is followed, and its alert step is passed without taps, which saves only GE0.
        clickKey(others.recyclerView, "22");
        others.rRightContainer.performClick();
        WizardNotifLivescoreActivity otherAlerts = next(others, WizardNotifLivescoreActivity.class);
        otherAlerts.rRightContainer.performClick();
        MainActivity main = next(otherAlerts, MainActivity.class);
        waitFor(() -> texts(main.getWindow().getDecorView()).contains("Λιμάνι: νίκη με ανατροπή"));

        restart();
        // The saved data keys alerts and follows by team and league, as in 21_greece, and marks
        // the wizard as done.
        assertEquals(21, AppSharedVars.sData.favouriteTeamId);
        assertEquals("Greece", AppSharedVars.sData.favouriteTeamActiveLeague);
        assertFalse(AppSharedVars.sData.runWizard);
        assertTrue(AppSharedVars.sData.followersMap.containsKey("22_greece"));
        List<String> favAlerts = AppSharedVars.sData.notificationsMp.get("21_greece").gameEvents;
        assertTrue(favAlerts.contains("GGWN") && !favAlerts.contains("GHL"));
        assertEquals(List.of("GE0"), AppSharedVars.sData.notificationsMp.get("22_greece").gameEvents);
        // A new launch now goes from splash straight to MainActivity.
        MainActivity again = next(launch(null), MainActivity.class);
        waitFor(() -> texts(again.getWindow().getDecorView()).contains("Λιμάνι: νίκη με ανατροπή"));
    }
}
