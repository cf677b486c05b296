package com.telvano.footballloopgreece;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;

import com.telvano.footballloopgreece.Activities.LivescoreActivity;
import com.telvano.footballloopgreece.Activities.MainActivity;
import com.telvano.footballloopgreece.Fragments.BaseFragment;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

/** Jobs 6-8: a game's livescore screen, its prediction vote, and the fixture row's calendar and bell. */
public class LivescoreJobsTest extends FootballJobsBase {

    /** The finished game 2010 of the favourite team, opened from its row on the Fixtures tab. */
    private LivescoreActivity openFinishedGame(MainActivity main) {
        main.relativeTab4.performClick();
        BaseFragment team = page(main, 0);
        tapRow(team, games(team).indexOf(2010) * 2 + 1);
        return next(main, LivescoreActivity.class);
    }

    private static BaseFragment livePage(LivescoreActivity live, int index) {
        live.viewPager.setCurrentItem(index);
        idle();
        BaseFragment f = live.adapterViewPager.fragments.get(index);
        waitFor(() -> f.recyclerView != null && f.recyclerView.getAdapter() != null);
        return f;
    }

    private static boolean shows(ImageView image, int drawable) {
        return image.getDrawable().getConstantState().equals(image.getContext().getDrawable(drawable).getConstantState());
    }

    @Test
    public void fixtureOpensLivescoreWithEventsIconsHighlightsLineupsFormsAndStandings() {
        MainActivity main = startMain();
        LivescoreActivity live = openFinishedGame(main);

        BaseFragment events = livePage(live, 0);
        View goal = row(events.recyclerView, rowWithText(events, "Άρης Κέντρος"));
        assertTrue(texts(goal).contains("84") && shows(goal.findViewById(R.id.gameImage), R.drawable.game_ball));
        View card = row(events.recyclerView, rowWithText(events, "Δημήτρης Βράχος"));
        assertTrue(shows(card.findViewById(R.id.gameImage), R.drawable.game_yellow_card));
        tapRow(events, rowWithText(events, "View highlights"));
        assertEquals("https://video.example/hl/2010", shadowOf(live).getNextStartedActivity().getDataString());

        List<List<String>> lineups = allTexts(livePage(live, 1));
        assertEquals(Arrays.asList("1", "Θάνος Πύλη", "Γιώργος Καλός", "1"), lineups.get(1));

        List<List<String>> stats = allTexts(livePage(live, 2));
        assertTrue(stats.toString(), stats.contains(Arrays.asList("L", "D", "D", "W", "W"))
                && stats.contains(Arrays.asList("1", "Λιμάνι Πειραιά", "18", "34:15", "35"))
                && stats.contains(Arrays.asList("3", "Κεραυνός Θεσσαλονίκης", "19", "22:25", "24")));
    }
}
