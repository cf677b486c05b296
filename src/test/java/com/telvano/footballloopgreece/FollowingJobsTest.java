/*
 * Drives the sliding panels of the team tab in MainActivity, where the left ListView lists leagues
 * and the right one teams. It also covers the screens that change followed leagues, followed teams
 * and the favourite team. Rows are found by the text they show, and each change is checked in
 * several places: AppSharedVars.sData, the panels, the pages, and, for the star, a new start of
 * RegistrationIntentService. Controllers are kept where a screen is left with Back, so the screen
 * below is restarted as Android would.
 */
package com.telvano.footballloopgreece;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvano.footballloopgreece.Activities.AddFollowTeamActivity;
import com.telvano.footballloopgreece.Activities.ChangeFavTeamActivity;
import com.telvano.footballloopgreece.Activities.DrawerCommonActivity;
import com.telvano.footballloopgreece.Activities.MainActivity;
import com.telvano.footballloopgreece.Activities.ManageFollowLeaguesActivity;
import com.telvano.footballloopgreece.Common.AppSharedVars;
import com.telvano.footballloopgreece.Fragments.BaseFragment;
import com.telvano.footballloopgreece.Objects.Services.DR_NewsEntry;
import com.telvano.footballloopgreece.Services.RegistrationIntentService;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The sliding team panel, followed leagues and teams, and the favourite team. */
public class FollowingJobsTest extends FootballJobsBase {

    /** The panel's row of the team, as shown. */
    private static int panelRow(AbsListView teams, String name) {
        int position = 0;
        while (!texts(teams.getChildAt(position)).contains(name)) position++;
        return position;
    }

    /** A tap on the row of the panel's list (teams or leagues) that shows the text. */
    private static void tapPanelRow(AbsListView list, String text) {
        int row = panelRow(list, text);
        // performItemClick calls the list's item listener just as a tap on the row would.
        list.performItemClick(list.getChildAt(row), row, list.getItemIdAtPosition(row));
        idle();
    }

    /** The titles the team news page lists now. */
    private static List<String> newsTitles(MainActivity main) {
        List<String> titles = new ArrayList<>();
        // Page 0 holds entries of several types, and only the news entries' titles are kept.
        for (Object o : main.adapterViewPager.fragments.get(0).dataList) {
            if (o instanceof DR_NewsEntry) titles.add(((DR_NewsEntry) o).Title);
        }
        return titles;
    }

    private static View star(ListView teams, String name) {
        // The star is its own button inside the row, apart from the click on the row itself.
        return teams.getChildAt(panelRow(teams, name)).findViewById(R.id.starImgButton);
    }

    private static void tapStar(ListView teams, String name) {
        star(teams, name).performClick();
        idle();
    }

    private static void assertRegistrationRedone(ShadowApplication device) {
        // Each follow change starts RegistrationIntentService again, read here as the next started
        // service.
        assertEquals(RegistrationIntentService.class.getName(), device.getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void panelSwitchesTheViewedTeamAndItsStarFollowsAndUnfollows() throws Exception {
        // Play services must look installed for the registration service to start.
        installGooglePlayServices();
        MainActivity main = startMain();
        ShadowApplication device = shadowOf(RuntimeEnvironment.getApplication());
        device.getNextStartedService();  // the registration of the app's start
        main.relativeTab2.performClick();
        idle();
        ListView teams = main.rightListViewPanel;

        // The first tap follows team 22, shown as ΘΥΕ, and selects its star. The second tap undoes
        // both, and each tap starts a new registration.
        tapStar(teams, "ΘΥΕ");
        assertTrue(star(teams, "ΘΥΕ").isSelected() && AppSharedVars.sData.followersMap.containsKey("22_greece"));
        assertRegistrationRedone(device);
        tapStar(teams, "ΘΥΕ");
        assertFalse(star(teams, "ΘΥΕ").isSelected() || AppSharedVars.sData.followersMap.containsKey("22_greece"));
        assertRegistrationRedone(device);

        // Tapping the row rather than its star makes ΘΥΕ the viewed team, so the news, the toolbar
        // title and fixtures page 0 switch to it.
        int row = panelRow(teams, "ΘΥΕ");
        teams.performItemClick(teams.getChildAt(row), row, teams.getItemIdAtPosition(row));
        waitFor(() -> newsTitles(main).contains("Θύελλα: ανακοίνωση για τα εισιτήρια"));
        assertEquals("ΘΥΕ", main.toolbarTitle.getText().toString());
        main.relativeTab4.performClick();
        // Games 2004, 2005 and 2007 are ΘΥΕ's, whereas the favourite team's are 2010, 2005 and
        // 2007.
        assertEquals(Arrays.asList(2004, 2005, 2007), games(page(main, 0)));
    }

    @Test
    public void followedLeaguesAndTeamsChangeThePanelAndTheFollowingFixtures() {
        ActivityController<MainActivity> mainScreen = startMainController();
        MainActivity main = mainScreen.get();
        main.relativeTab2.performClick();
        idle();
        // The manage row of the league panel opens ManageFollowLeaguesActivity, where England is
        // added.
        tapPanelRow(main.leftListViewPanel, "Διαχείριση λιγκών");
        mainScreen.pause().stop();
        ActivityController<ManageFollowLeaguesActivity> manage = open(main, ManageFollowLeaguesActivity.class);
        tapRow(manage.get().recyclerView, "Αγγλία");
        back(manage, mainScreen);
        // England now sits between Greece and the other-leagues row of the panel.
        assertEquals(Arrays.asList("Ακολουθώ", "Ελλάδα", "Αγγλία", "Άλλες λίγκες", "Διαχείριση λιγκών"),
                texts(main.leftListViewPanel));

        main.relativeTab4.performClick();
        BaseFragment following = page(main, 2);
        // Game 3103 stays out of the followed fixtures until an England team is followed.
        assertFalse(games(following).contains(3103));
        main.fab2.performClick();
        mainScreen.pause().stop();
        ActivityController<DrawerCommonActivity> notifications = open(main, DrawerCommonActivity.class);
        RecyclerView settings = notifications.get().recyclerView;
        // The last settings row starts the three AddFollowTeamActivity steps, which are league,
        // team and alerts.
        row(settings, settings.getAdapter().getItemCount() - 1).findViewById(R.id.linear_add).performClick();
        notifications.pause().stop();
        AddFollowTeamActivity leagueStep = next(notifications.get(), AddFollowTeamActivity.class);
        tapRow(leagueStep.recyclerView, "Αγγλία");
        leagueStep.rRightContainer.performClick();
        AddFollowTeamActivity teamStep = next(leagueStep, AddFollowTeamActivity.class);
        tapRow(teamStep.recyclerView, "RIV");
        teamStep.rRightContainer.performClick();
        AddFollowTeamActivity alertStep = next(teamStep, AddFollowTeamActivity.class);
        alertStep.rRightContainer.performClick();
        // The last step finishes itself, and the settings screen is then resumed as Android does
        // once the screen above it closes.
        waitFor(alertStep::isFinishing);
        notifications.restart().resume();  // shown again as the wizard closes
        back(notifications, mainScreen);

        // RIV's game 3103 now appears in the followed fixtures, and the Following row of the
        // league panel lists RIV.
        assertTrue(games(following).contains(3103));
        main.relativeTab2.performClick();
        tapPanelRow(main.leftListViewPanel, "Ακολουθώ");
        assertTrue(texts(main.rightListViewPanel).contains("RIV"));
    }

    @Test
    public void favouriteTeamChangesThroughChangeFavTeamActivity() {
        MainActivity main = startMain();
        UserJobsBase.tapDrawer(main, 2);
        DrawerCommonActivity notifications = next(main, DrawerCommonActivity.class);
        RecyclerView settings = notifications.recyclerView;
        // The row showing Αλλαγή holds the change button, and the dialog's confirming view is
        // linear_no, labelled Ναι.
        row(settings, rowWithText(settings, "Αλλαγή")).findViewById(R.id.linear_change).performClick();
        View confirm = ShadowDialog.getLatestDialog().findViewById(R.id.linear_no);
        assertEquals("[Ναι]", texts(confirm).toString());
        confirm.performClick();

        // ChangeFavTeamActivity runs the same three steps, and its last one starts MainActivity
        // anew.
        ChangeFavTeamActivity leagueStep = next(notifications, ChangeFavTeamActivity.class);
        tapRow(leagueStep.recyclerView, "Αγγλία");
        leagueStep.rRightContainer.performClick();
        ChangeFavTeamActivity teamStep = next(leagueStep, ChangeFavTeamActivity.class);
        tapRow(teamStep.recyclerView, "RIV");
        teamStep.rRightContainer.performClick();
        ChangeFavTeamActivity alertStep = next(teamStep, ChangeFavTeamActivity.class);
        alertStep.rRightContainer.performClick();

        MainActivity again = next(alertStep, MainActivity.class);
        // Team 31 in the England league replaces team 21 as favourite, and the team news then
        // lists its story.
        assertEquals(31, AppSharedVars.sData.favouriteTeamId);
        assertEquals("England", AppSharedVars.sData.favouriteTeamActiveLeague);
        waitFor(() -> newsTitles(again).contains("Rovers top the table"));
    }
}
