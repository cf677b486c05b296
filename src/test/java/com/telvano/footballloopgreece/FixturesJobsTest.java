/*
 * Checks the fixtures tab of MainActivity against the stub server. It covers the tab's pages of
 * games, reloading after a server change, loading older games, the match-day page with its league
 * choice and country filter, and the calendar dialog that opens one day's games. games() waits for
 * a page's list and reads its game IDs, so each expected list states that page's order.
 * server.store() changes the data between loads to show the app fetches it again.
 */
package com.telvano.footballloopgreece;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.telvano.footballloopgreece.Activities.FixturesSpecificDateActivity;
import com.telvano.footballloopgreece.Activities.MainActivity;
import com.telvano.footballloopgreece.Activities.MatchDayLeaguesActivity;
import com.telvano.footballloopgreece.CustomDialogs.CustomCalendarDialog;
import com.telvano.footballloopgreece.Fragments.BaseFragment;
import com.telvano.footballloopgreece.Objects.CalendarEntry;
import com.telvano.footballloopgreece.Objects.Services.DR_FixtureEntity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

/** The Fixtures tab of MainActivity, its match-day filters and its calendar. */
public class FixturesJobsTest extends FootballJobsBase {

    @Test
    public void fixturesTabListsServerGamesInTimeOrderAndRefreshesAndLoadsOlder() throws Exception {
        MainActivity main = startMain();
        // relativeTab4 opens the fixtures pager. Page 0 holds the favourite team's games and page
        // 2 the followed ones, as FollowingJobsTest also uses it, while page 1 adds games 2004 and
        // 2006.
        main.relativeTab4.performClick();
        BaseFragment team = page(main, 0);
        assertEquals(Arrays.asList(2010, 2005, 2007), games(team));
        assertEquals(Arrays.asList(2004, 2010, 2005, 2006, 2007), games(page(main, 1)));
        assertEquals(Arrays.asList(2010, 2005, 2007), games(page(main, 2)));

        page(main, 0);
        // The video link ends in 2010, so row 1 of the list is game 2010, the first one games()
        // reports.
        View highlights = row(team.recyclerView, 1).findViewById(R.id.highlightsRelative);
        assertEquals(View.VISIBLE, highlights.getVisibility());
        highlights.performClick();
        assertEquals("https://video.example/hl/2010", shadowOf(main).getNextStartedActivity().getDataString());

        // Game 2007 is deleted on the server and fab1 reloads the page without it. The pull then
        // brings the older games 2001 and 2003 in at the top.
        server.store().deleteFixture(2007);
        main.fab1.performClick();
        waitFor(() -> games(team).equals(Arrays.asList(2010, 2005)));
        pullToRefresh(team.refreshLayout);
        waitFor(() -> games(team).equals(Arrays.asList(2001, 2003, 2010, 2005)));
    }

    @Test
    public void matchDayShowsChosenLeaguesAndTheFilterGroupsThemByCountry() {
        // The controller is kept because MatchDayLeaguesActivity is left with Back, which needs
        // MainActivity stopped and restarted as Android does.
        ActivityController<MainActivity> mainScreen = startMainController();
        MainActivity main = mainScreen.get();
        main.relativeTab4.performClick();
        BaseFragment day = page(main, 3);
        row(day.recyclerView, 0).findViewById(R.id.chooseLeaguesLinear).performClick();
        mainScreen.pause().stop();
        ActivityController<MatchDayLeaguesActivity> leaguesScreen = open(main, MatchDayLeaguesActivity.class);
        RecyclerView leagues = leaguesScreen.get().recyclerView;
        // Tapping Greece and England changes the chosen leagues, after which game 2005 shows and
        // game 1102 does not.
        tapRow(leagues, "Ελλάδα");
        tapRow(leagues, "Αγγλία");
        back(leaguesScreen, mainScreen);
        List<Integer> shown = games(day);
        assertTrue(shown.toString(), shown.contains(2005) && !shown.contains(1102));

        // fab4 opens the filter dialog. Its row 1 groups the page by country, and a tap on the
        // Greece group row shows that group's games.
        main.fab4.performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        row(filter.findViewById(R.id.contentRecyclerView), 1).performClick();  // by country
        filter.findViewById(R.id.linearOk).performClick();
        idle();
        tapRow(day, rowWithText(day, "Ελλάδα"));
        assertTrue(games(day).contains(2005));
    }

    @Test
    public void calendarHighlightsServerDaysAndOpensTheGamesOfATappedDay() {
        MainActivity main = startMain();
        main.relativeTab4.performClick();
        // This waits for the team page's games before the calendar is opened.
        games(page(main, 0));
        main.bar_calendarRelative.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CustomCalendarDialog);
        CustomCalendarDialog calendar = (CustomCalendarDialog) ShadowDialog.getLatestDialog();
        int cell = 0;
        while (!((CalendarEntry) calendar.dataDaysList.get(cell)).isHighlighted) cell++;
        CalendarEntry day = (CalendarEntry) calendar.dataDaysList.get(cell);
        row(calendar.recycler_dates, cell).performClick();

        FixturesSpecificDateActivity dayGames = next(main, FixturesSpecificDateActivity.class);
        waitFor(() -> dayGames.recyclerView.getAdapter() != null);
        // monthNumber counts from 0, so 1 is added. For example, dayNumber "5", monthNumber "2"
        // and yearNumber Y give the title 5/3/Y and the date Y-03-05.
        int month = Integer.parseInt(day.monthNumber) + 1;
        assertEquals(day.dayNumber + "/" + month + "/" + day.yearNumber, dayGames.toolbarTitle.getText().toString());
        String date = String.format("%s-%02d-%02d", day.yearNumber, month, Integer.parseInt(day.dayNumber));
        assertTrue(dayGames.fixturesList.size() > 0);
        // Every listed game is on that date and involves team 21, the favourite team.
        for (DR_FixtureEntity game : dayGames.fixturesList) {
            assertEquals(date, game.GameDate);
            assertTrue(game.HomeTeamId == 21 || game.AwayTeamID == 21);
        }
    }
}
