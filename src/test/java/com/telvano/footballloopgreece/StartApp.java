/*
 * Walks a new user's path step by step, reaching each screen through next() from the one before,
 * and prints each screen's or dialog's texts through print(). The path picks the first language
 * row, skips the intro, accepts the first wizard card, chooses the league keyed Greece and the
 * team keyed 21, passes the alert and other-teams steps and ends on MainActivity.
 */
package com.telvano.footballloopgreece;

import android.app.Activity;
import android.app.Dialog;

import com.telvano.footballloopgreece.Activities.LandingActivity;
import com.telvano.footballloopgreece.Activities.MainActivity;
import com.telvano.footballloopgreece.Activities.SplashActivity;
import com.telvano.footballloopgreece.Activities.TeamSelectionActivity;
import com.telvano.footballloopgreece.Activities.WizardInitialActivity;
import com.telvano.footballloopgreece.Activities.WizardNotifLivescoreActivity;
import com.telvano.footballloopgreece.Activities.WizardOtherTeamsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * README's start command (not part of the test run): opens the app as a new user does, from its
 * launcher activity against the local web API, and prints each screen with the texts it shows.
 */
public class StartApp extends UserJobsBase {

    @Test
    public void run() {
        SplashActivity splash = launch(null);
        show(splash);
        LandingActivity landing = next(splash, LandingActivity.class);
        show(landing);
        Dialog languages = ShadowDialog.getLatestDialog();
        show("Language dialog", languages);
        clickRow(languages.findViewById(R.id.contentRecyclerView), 0);
        // Confirming the language restarts LandingActivity, so the new instance is fetched and
        // printed again.
        languages.findViewById(R.id.linearOk).performClick();
        landing = next(landing, LandingActivity.class);
        show(landing);

        landing.rSkip.performClick();
        Dialog skip = ShadowDialog.getLatestDialog();
        show("Skip dialog", skip);
        skip.findViewById(R.id.linear_yes).performClick();
        WizardInitialActivity initial = next(landing, WizardInitialActivity.class);
        show(initial);
        row(initial.recyclerView, 0).findViewById(R.id.linearGotit).performClick();
        TeamSelectionActivity leagues = next(initial, TeamSelectionActivity.class);
        show(leagues);
        clickKey(leagues.recyclerView, "Greece");
        leagues.rRightContainer.performClick();
        TeamSelectionActivity teams = next(leagues, TeamSelectionActivity.class);
        show(teams);
        clickKey(teams.recyclerView, "21");
        teams.rRightContainer.performClick();
        WizardNotifLivescoreActivity alerts = next(teams, WizardNotifLivescoreActivity.class);
        show(alerts);
        alerts.rRightContainer.performClick();
        WizardOtherTeamsActivity others = next(alerts, WizardOtherTeamsActivity.class);
        show(others);
        others.rRightContainer.performClick();
        MainActivity main = next(others, MainActivity.class);
        // MainActivity fills its feed from the web API asynchronously; waiting for more than 20
        // texts gives the printout loaded content instead of an empty frame.
        waitFor(() -> texts(main.getWindow().getDecorView()).size() > 20);
        show(main);
    }

    private static void show(Activity activity) {
        print(activity.getClass().getSimpleName(), texts(activity.getWindow().getDecorView()));
    }

    private static void show(String name, Dialog dialog) {
        print(name, texts(dialog.getWindow().getDecorView()));
    }

    /**
     * Blank texts are skipped and line breaks become spaces, so each text prints as one indented
     * line under its == heading.
     */
    private static void print(String name, java.util.List<String> texts) {
        System.out.println("== " + name);
        for (String text : texts) {
            if (!text.trim().isEmpty()) {
                System.out.println("   " + text.replace('\n', ' '));
            }
        }
    }
}
