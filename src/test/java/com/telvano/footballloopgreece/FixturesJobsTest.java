package com.telvano.footballloopgreece;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.telvano.footballloopgreece.Activities.MainActivity;
import com.telvano.footballloopgreece.Fragments.BaseFragment;

import org.junit.Test;

import java.util.Arrays;

/** Jobs 3-5: the Fixtures tab of MainActivity, its match-day filters and its calendar. */
public class FixturesJobsTest extends FootballJobsBase {

    @Test
    public void fixturesTabListsServerGamesInTimeOrderAndRefreshesAndLoadsOlder() throws Exception {
        MainActivity main = startMain();
        main.relativeTab4.performClick();
        BaseFragment team = page(main, 0);
        assertEquals(Arrays.asList(2010, 2005, 2007), games(team));
        assertEquals(Arrays.asList(2004, 2010, 2005, 2006, 2007), games(page(main, 1)));
        assertEquals(Arrays.asList(2010, 2005, 2007), games(page(main, 2)));

        page(main, 0);
        View highlights = row(team.recyclerView, 1).findViewById(R.id.highlightsRelative);
        assertEquals(View.VISIBLE, highlights.getVisibility());
        highlights.performClick();
        assertEquals("https://video.example/hl/2010", shadowOf(main).getNextStartedActivity().getDataString());

        server.store().deleteFixture(2007);
        main.fab1.performClick();
        waitFor(() -> games(team).equals(Arrays.asList(2010, 2005)));
        pullToRefresh(team.refreshLayout);
        waitFor(() -> games(team).equals(Arrays.asList(2001, 2003, 2010, 2005)));
    }
}
