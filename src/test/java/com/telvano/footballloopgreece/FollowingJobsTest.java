package com.telvano.footballloopgreece;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import com.telvano.footballloopgreece.Activities.MainActivity;
import com.telvano.footballloopgreece.Common.AppSharedVars;
import com.telvano.footballloopgreece.Objects.Services.DR_NewsEntry;
import com.telvano.footballloopgreece.Services.RegistrationIntentService;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Jobs 9-11: the sliding team panel, followed leagues and teams, and the favourite team. */
public class FollowingJobsTest extends FootballJobsBase {

    /** The panel's row of the team, as shown. */
    private static int panelRow(ListView teams, String name) {
        int position = 0;
        while (!texts(teams.getChildAt(position)).contains(name)) position++;
        return position;
    }

    /** The titles the team news page lists now. */
    private static List<String> newsTitles(MainActivity main) {
        List<String> titles = new ArrayList<>();
        for (Object o : main.adapterViewPager.fragments.get(0).dataList) {
            if (o instanceof DR_NewsEntry) titles.add(((DR_NewsEntry) o).Title);
        }
        return titles;
    }

    private static View star(ListView teams, String name) {
        return teams.getChildAt(panelRow(teams, name)).findViewById(R.id.starImgButton);
    }

    private static void tapStar(ListView teams, String name) {
        star(teams, name).performClick();
        idle();
    }

    private static void assertRegistrationRedone(ShadowApplication device) {
        assertEquals(RegistrationIntentService.class.getName(), device.getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void panelSwitchesTheViewedTeamAndItsStarFollowsAndUnfollows() throws Exception {
        installGooglePlayServices();
        MainActivity main = startMain();
        ShadowApplication device = shadowOf(RuntimeEnvironment.getApplication());
        device.getNextStartedService();  // the registration of the app's start
        main.relativeTab2.performClick();
        idle();
        ListView teams = main.rightListViewPanel;

        tapStar(teams, "ΘΥΕ");
        assertTrue(star(teams, "ΘΥΕ").isSelected() && AppSharedVars.sData.followersMap.containsKey("22_greece"));
        assertRegistrationRedone(device);
        tapStar(teams, "ΘΥΕ");
        assertFalse(star(teams, "ΘΥΕ").isSelected() || AppSharedVars.sData.followersMap.containsKey("22_greece"));
        assertRegistrationRedone(device);

        int row = panelRow(teams, "ΘΥΕ");
        teams.performItemClick(teams.getChildAt(row), row, teams.getItemIdAtPosition(row));
        waitFor(() -> newsTitles(main).contains("Θύελλα: ανακοίνωση για τα εισιτήρια"));
        assertEquals("ΘΥΕ", main.toolbarTitle.getText().toString());
        main.relativeTab4.performClick();
        assertEquals(Arrays.asList(2004, 2005, 2007), games(page(main, 0)));
    }
}
