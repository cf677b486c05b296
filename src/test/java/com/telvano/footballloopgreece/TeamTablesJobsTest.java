/*
 * Each test picks a tab, waits for a page's dataList to fill, compares row texts from allTexts,
 * then taps a row and checks the detail activity it starts. The Tables test also stops the server
 * to check that a failed refresh leaves the shown details in place.
 */
package com.telvano.footballloopgreece;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.telvano.footballloopgreece.Activities.MainActivity;
import com.telvano.footballloopgreece.Activities.PlayerDetailsActivity;
import com.telvano.footballloopgreece.Activities.RefereesActivity;
import com.telvano.footballloopgreece.Fragments.BaseFragment;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

/** The Team and Tables tabs of MainActivity and the screens their rows open. */
public class TeamTablesJobsTest extends FootballJobsBase {

    @Test
    public void teamTabShowsSquadStatsHistoryAndPlayerDetails() throws Exception {
        MainActivity main = startMain();
        main.relativeTab1.performClick();
        BaseFragment squad = page(main, 0);
        waitFor(() -> squad.dataList.size() > 0);
        List<List<String>> rows = allTexts(squad);
        // The squad page mixes heading rows of one text with player rows; a player row carries the
        // shirt number, the name and four figures in that order.
        assertTrue(rows.toString(), rows.contains(Arrays.asList("Προπονητής")) && rows.contains(Arrays.asList("Τερματοφύλακες")) && rows.contains(Arrays.asList("Νίκος Παππάς"))
                && rows.contains(Arrays.asList("1", "Γιώργος Καλός", "1800", "0", "1", "0")));
        // Refreshing must not add a second sticky-header decoration; after the refresh the list
        // still has exactly one.
        pullToRefresh(squad.refreshLayout);
        waitFor(() -> !squad.refreshLayout.isRefreshing());
        assertEquals(1, squad.recyclerView.getItemDecorationCount());  // one sticky header, drawn once
        // Page 1 holds the statistics, and page 2 holds the club history as its first row's first
        // text.
        assertTrue(allTexts(page(main, 1)).contains(Arrays.asList("Νίκες", "6", "4", "10")));
        assertEquals("Ιδρύθηκε το 1925 στο λιμάνι του Πειραιά από ναυτικούς και εργάτες.",
                allTexts(page(main, 2)).get(0).get(0));

        BaseFragment shown = page(main, 0);
        // The squad page is fetched again after the refresh and the player's row is tapped to open
        // the details screen.
        tapRow(shown, rowWithText(shown, "Γιώργος Καλός"));
        PlayerDetailsActivity player = next(main, PlayerDetailsActivity.class);
        // The toolbar title is set once details load, so it is awaited before the rows are read.
        waitFor(() -> player.toolbarTitle.getText().toString().equals("Γιώργος Καλός"));
        String details = texts(player.recyclerView).toString();
        assertTrue(details, details.startsWith("[Τερματοφύλακας, ")
                && details.contains("Τόπος γέννησης, Πειραιάς, Ημερομηνία γέννησης, 1994-03-11, Εθνικότητα, Ελλάδα, Ύψος, 1.91, Πόδι, Δεξί"));
    }

    @Test
    public void tablesTabShowsStandingsLegendScorersRefereesAndRefereeDetails() throws Exception {
        MainActivity main = startMain();
        main.relativeTab3.performClick();
        BaseFragment standings = page(main, 0);
        waitFor(() -> standings.dataList.size() > 0);
        List<List<String>> rows = allTexts(standings);
        // Index 1 is the first team's row: position, name and six figures.
        assertEquals(Arrays.asList("1", "Λιμάνι Πειραιά", "18", "10", "5", "3", "19", "35"), rows.get(1));
        // The last three rows are the standings legend.
        assertEquals(Arrays.asList(Arrays.asList("Champions League"), Arrays.asList("Europa League"),
                Arrays.asList("Υποβιβασμός")), rows.subList(rows.size() - 3, rows.size()));
        // Page 1 is the scorers table, whose row at index 1 is the top scorer.
        assertEquals(Arrays.asList("9", "Στέλιος Γκολ", "Λιμάνι Πειραιά", "9"), allTexts(page(main, 1)).get(1));

        BaseFragment referees = page(main, 2);
        tapRow(referees, rowWithText(referees, "Ανδρέας Σφυρίχτρας"));
        RefereesActivity referee = next(main, RefereesActivity.class);
        waitFor(() -> referee.recyclerView.getAdapter() != null && referee.recyclerView.getAdapter().getItemCount() > 0);
        assertEquals("Ανδρέας Σφυρίχτρας", referee.toolbarTitle.getText().toString());
        String details = texts(referee.recyclerView).toString();
        assertTrue(details, details.contains("Κίτρινες κάρτες, 41, 3.4") && details.contains("12/01/2025, Λιμάνι Πειραιά"));

        // With the server stopped, a pull to refresh must still end its spinner and leave the
        // referee's title in place.
        server.stop();
        pullToRefresh(referee.refreshLayout);
        waitFor(() -> !referee.refreshLayout.isRefreshing());
        assertEquals("Ανδρέας Σφυρίχτρας", referee.toolbarTitle.getText().toString());
    }
}
