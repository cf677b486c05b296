/*
 * Drives the app from MainActivity's fourth tab into a game's LivescoreActivity, then checks its
 * three pages: the event rows with their icons and the highlights link, the line-ups, and the
 * stats rows. The second test casts a prediction vote on game 2005 and pulls the stats page to
 * refresh to read the percentages the server counted. It then checks the popup that refuses a
 * second vote, and the one that refuses a vote on the finished game 2010. The third test registers
 * an in-memory calendar provider, so the fixture row's calendar button leaves an event to inspect
 * once WRITE_CALENDAR is granted. It also checks that the bell marks game 2007 and starts
 * RegistrationIntentService.
 */
package com.telvano.footballloopgreece;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.ImageView;

import com.telvano.footballloopgreece.Activities.LivescoreActivity;
import com.telvano.footballloopgreece.Activities.MainActivity;
import com.telvano.footballloopgreece.Common.AppSharedVars;
import com.telvano.footballloopgreece.Fragments.BaseFragment;
import com.telvano.footballloopgreece.Services.RegistrationIntentService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A game's livescore screen, its prediction vote, and the fixture row's calendar and bell. */
public class LivescoreJobsTest extends FootballJobsBase {

    /** A game of the favourite team, opened from its row on the Fixtures tab. */
    private static LivescoreActivity openGame(MainActivity main, int gameId) {
        // The fourth tab's page 0 lists the favourite team's fixtures; the game's row is tapped
        // there, and the screen it starts is returned as a LivescoreActivity.
        main.relativeTab4.performClick();
        tapGame(page(main, 0), gameId);
        return next(main, LivescoreActivity.class);
    }

    private static BaseFragment livePage(LivescoreActivity live, int index) {
        // The pager is moved to the page and idled first, so the fragment at that index exists
        // before it is read from adapterViewPager.fragments.
        live.viewPager.setCurrentItem(index);
        idle();
        BaseFragment f = live.adapterViewPager.fragments.get(index);
        // Returns only once the page's list exists and has an adapter, because callers read its
        // rows right away.
        waitFor(() -> f.recyclerView != null && f.recyclerView.getAdapter() != null);
        return f;
    }

    private static boolean shows(ImageView image, int drawable) {
        // The same resource loaded twice gives two distinct Drawable objects, so the test compares
        // their ConstantState instead of the objects themselves.
        return image.getDrawable().getConstantState().equals(image.getContext().getDrawable(drawable).getConstantState());
    }

    @Test
    public void fixtureOpensLivescoreWithEventsIconsHighlightsLineupsFormsAndStandings() {
        MainActivity main = startMain();
        // Game 2010 is also the finished game of the vote test, where voting on it is refused.
        LivescoreActivity live = openGame(main, 2010);

        BaseFragment events = livePage(live, 0);
        View goal = row(events.recyclerView, rowWithText(events, "Άρης Κέντρος"));
        // The goal row must carry the minute 84 and the ball icon. The card row is told apart only
        // by its yellow-card icon.
        assertTrue(texts(goal).contains("84") && shows(goal.findViewById(R.id.gameImage), R.drawable.game_ball));
        View card = row(events.recyclerView, rowWithText(events, "Δημήτρης Βράχος"));
        assertTrue(shows(card.findViewById(R.id.gameImage), R.drawable.game_yellow_card));
        tapRow(events, rowWithText(events, "Δείτε τα στιγμιότυπα"));
        // The highlights row starts a view intent whose data is the game's video URL, ending in
        // the game id.
        assertEquals("https://video.example/hl/2010", shadowOf(live).getNextStartedActivity().getDataString());

        List<List<String>> lineups = allTexts(livePage(live, 1));
        // Row 1 of the line-ups page is compared as a whole: four texts in order, two names
        // between two numbers.
        assertEquals(Arrays.asList("1", "Θάνος Πύλη", "Γιώργος Καλός", "1"), lineups.get(1));

        List<List<String>> stats = allTexts(livePage(live, 2));
        // Rows are matched anywhere in the stats list, and the whole list is the failure message,
        // so a miss shows what was there.
        assertTrue(stats.toString(), stats.contains(Arrays.asList("Η", "Ι", "Ι", "Ν", "Ν"))
                && stats.contains(Arrays.asList("1", "Λιμάνι Πειραιά", "18", "34:15", "35"))
                && stats.contains(Arrays.asList("3", "Κεραυνός Θεσσαλονίκης", "19", "22:25", "24")));
    }

    /** The refusal or error message the app shows in its info popup. */
    private static String shownMessage() {
        // Idling first lets the popup be shown before the latest dialog's window is read. All its
        // texts are joined into one string for a contains check.
        idle();
        return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString();
    }

    @Test
    public void predictionVoteIsPostedOnceAndRefusedForAFinishedGame() throws Exception {
        MainActivity main = logIn(startMain());
        LivescoreActivity live = openGame(main, 2005);
        BaseFragment stats = livePage(live, 2);
        View vote = row(stats.recyclerView, rowWithText(stats, "Ισοπαλία"));
        // A tap on the home-win cell casts the vote. The wait watches for the percentages to
        // become visible.
        vote.findViewById(R.id.relativeHomeWin).performClick();
        waitFor(() -> vote.findViewById(R.id.homePercentage).getVisibility() == View.VISIBLE);
        pullToRefresh(stats.refreshLayout);  // the totals as the server now counts them
        waitFor(() -> !stats.refreshLayout.isRefreshing());
        // The row is looked up again after the refresh, rather than reusing the earlier holder.
        View counted = row(stats.recyclerView, rowWithText(stats, "Ισοπαλία"));
        // These are the server's totals after this vote, read in home, draw, away order.
        assertEquals(Arrays.asList("54%", "20%", "27%"), Arrays.asList(
                text(counted, R.id.homePercentage), text(counted, R.id.drawPercentage), text(counted, R.id.awayPercentage)));

        // A second vote on the same game, this time for a draw, must bring the refusal popup.
        counted.findViewById(R.id.relativeDraw).performClick();
        assertTrue(shownMessage().contains("Έχετε ήδη ψηφίσει για αυτόν τον αγώνα"));

        LivescoreActivity finished = openGame(main, 2010);
        BaseFragment finishedStats = livePage(finished, 2);
        row(finishedStats.recyclerView, rowWithText(finishedStats, "Ισοπαλία")).findViewById(R.id.relativeAwayWin).performClick();
        assertTrue(shownMessage().contains("Η ψηφοφορία έχει κλείσει για αγώνα που έχει ολοκληρωθεί"));
    }

    /** The device's calendar, as far as the app uses it: events inserted through CalendarContract. */
    public static class DeviceCalendar extends ContentProvider {
        /**
         * Static, so the test can read the inserted rows without a provider instance. onCreate
         * clears them, so each registration starts empty.
         */
        static final List<ContentValues> events = new ArrayList<>();

        @Override public boolean onCreate() { events.clear(); return true; }
        @Override public Uri insert(Uri uri, ContentValues values) {
            events.add(values);
            // The new row's URI ends in its 1-based position: the first insert returns the given
            // URI with /1 appended.
            return ContentUris.withAppendedId(uri, events.size());
        }
        /**
         * Queries, types, deletes and updates are not served; each returns null or 0.
         */
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void fixtureGoesToTheDeviceCalendarAndItsBellFollowsTheGame() throws Exception {
        // The provider takes CalendarContract's authority, so the app's event inserts land in
        // DeviceCalendar.events.
        Robolectric.setupContentProvider(DeviceCalendar.class, CalendarContract.AUTHORITY);
        installGooglePlayServices();
        MainActivity main = startMain();
        ShadowApplication device = shadowOf(RuntimeEnvironment.getApplication());
        device.getNextStartedService();  // the registration of the app's start
        main.relativeTab4.performClick();
        BaseFragment team = page(main, 0);
        View game = row(team.recyclerView, rowOfGame(team, 2007));

        game.findViewById(R.id.calImgBtn).performClick();
        // The calendar button asks for the permission with request code 1053. The grant and the
        // activity's result callback below play the user's answer to the system dialog.
        assertEquals(1053, shadowOf(main).getLastRequestedPermission().requestCode);
        device.grantPermissions(Manifest.permission.WRITE_CALENDAR);  // the user allows it
        main.onRequestPermissionsResult(1053, new String[]{Manifest.permission.WRITE_CALENDAR},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // The first inserted event's title is checked, then the confirmation popup.
        assertEquals("ΘΥΕ - ΛΙΜ", DeviceCalendar.events.get(0).getAsString(CalendarContract.Events.TITLE));
        assertTrue(shownMessage().contains("Ο αγώνας αποθηκεύτηκε στο ημερολόγιό σας"));

        game.findViewById(R.id.notifImgBtn).performClick();
        // The bell's selected state, the game id in today's single-game list and a service start
        // together show that the tap took effect.
        assertTrue(game.findViewById(R.id.notifImgBtn).isSelected());
        assertTrue(AppSharedVars.sData.notificationsForSingleGms.todayGames.contains("2007"));
        // The launch's own service start was taken off earlier, so this next started service is
        // the one caused by the bell.
        assertEquals(RegistrationIntentService.class.getName(), device.getNextStartedService().getComponent().getClassName());
    }
}
