/*
 * Checks where the app's notifications lead. The history test logs in, posts the user settings and
 * opens PersonalizedNotifActivity. It then taps rows of four types and reads the extras of each
 * screen they start. The push test feeds RemoteMessage data straight into NotificationHandler with
 * no activity open. It turns off first news and then game notifications in the saved settings,
 * showing that later pushes post nothing, and opens the two posted notifications through
 * SplashActivity and MainActivity. The last test walks the first-start tour, checks that the
 * server's popup for the trending screen appears only once, and checks that a second launch shows
 * no tour.
 */
package com.telvano.footballloopgreece;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.google.firebase.messaging.RemoteMessage;

import com.telvano.footballloopgreece.Activities.CommentsActivity;
import com.telvano.footballloopgreece.Activities.CommunityWriterActivity;
import com.telvano.footballloopgreece.Activities.LivescoreActivity;
import com.telvano.footballloopgreece.Activities.MainActivity;
import com.telvano.footballloopgreece.Activities.MoreNewsActivity;
import com.telvano.footballloopgreece.Activities.PersonalizedNotifActivity;
import com.telvano.footballloopgreece.Activities.SplashActivity;
import com.telvano.footballloopgreece.Activities.WebviewActivity;
import com.telvano.footballloopgreece.Common.AppSharedVars;
import com.telvano.footballloopgreece.Common.UserSettings;
import com.telvano.footballloopgreece.Common.Utilities;
import com.telvano.footballloopgreece.CustomDialogs.CustomGenericDialog;
import com.telvano.footballloopgreece.Fragments.BaseFragment;
import com.telvano.footballloopgreece.Handlers.NotificationHandler;
import com.telvano.footballloopgreece.Objects.Services.DR_NewsEntry;
import com.telvano.footballloopgreece.Objects.UserDetailsEntry;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class NotificationJobsTest extends NewsJobsBase {

    /** Waits for the screen the activity starts and returns its intent. */
    private static Intent started(Activity from) {
        // A one-slot array lets the lambda keep the intent it found. Each check takes the
        // activity's next started intent off the queue.
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void personalNotificationHistoryEachTypeGoesWhereTheCodeSendsIt() {
        logIn();
        MainActivity main = startMain();
        // The user's settings (favourite team 21) reach the server as after a registration.
        Utilities.postUserSettingToServerAsync(main);
        // Exactly one settings POST must be recorded before the history screen is opened.
        waitFor(() -> sent("POST /api/UserSettings").size() == 1);

        main.bar_notifRelative.performClick();
        PersonalizedNotifActivity history = next(main, PersonalizedNotifActivity.class);
        // More than one row means the history has arrived.
        waitFor(() -> history.dataList.size() > 1);
        List<String> titles = new ArrayList<>();
        for (Object row : history.dataList) titles.add(((UserDetailsEntry) row).leftText);
        // Newest first: the goal in today's game 2005 (type 4), the reply to the user's comment
        // (0), the team's articles (3) and community post (7); older games' goals follow.
        assertEquals(Arrays.asList("Γκολ 1 - 0", "Μαρία Κ. απάντησε στο σχόλιό σας", "Λιμάνι: νίκη με ανατροπή"), titles.subList(1, 4));
        assertTrue(titles.contains("Τι λείπει από την επίθεση"));

        // Each title's position in dataList is the list position that is tapped.
        tap(history.recyclerView, titles.indexOf("Γκολ 1 - 0"));
        Intent livescore = started(history);
        assertEquals(LivescoreActivity.class.getName(), livescore.getComponent().getClassName());
        // The goal entry opens the livescore of game 2005 through its game-id extra.
        assertEquals(2005, livescore.getIntExtra("EXTRA_GAME_ID_KEY", 0));
        tap(history.recyclerView, titles.indexOf("Μαρία Κ. απάντησε στο σχόλιό σας"));
        Intent comments = started(history);
        assertEquals(CommentsActivity.class.getName(), comments.getComponent().getClassName());
        // The parent article travels as JSON in the extra and is parsed back to read its ID.
        assertEquals(30, Utilities.getJsonToObject(history, comments.getStringExtra("EXTRA_PARENT_ARTICLE_KEY"), DR_NewsEntry.class).ID);
        tap(history.recyclerView, titles.indexOf("Λιμάνι: νίκη με ανατροπή"));
        assertEquals("https://news.example/30", started(history).getStringExtra(WebviewActivity.EXTRA_URL));
        tap(history.recyclerView, titles.indexOf("Τι λείπει από την επίθεση"));
        Intent post = started(history);
        assertEquals(CommunityWriterActivity.class.getName(), post.getComponent().getClassName());
        // The community post entry passes the article id 26 as an int extra.
        assertEquals(26, post.getIntExtra("EXTRA_COMMUNITY_WRITER_NEWSENTRY_ID_KEY", 0));
    }

    private static RemoteMessage push(String... keysAndValues) {
        Map<String, String> data = new HashMap<>();
        // Arguments alternate key, value. An odd count fails at keysAndValues[i + 1].
        for (int i = 0; i < keysAndValues.length; i += 2) data.put(keysAndValues[i], keysAndValues[i + 1]);
        return new RemoteMessage.Builder("x").setData(data).build();
    }

    /** The user's tap on the posted notification with this text: its PendingIntent opens SplashActivity. */
    private static SplashActivity open(NotificationManager manager, String text) {
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            if (text.equals(shadowOf(n).getContentText().toString())) {
                // The notification's PendingIntent gives back the intent it saved, and
                // SplashActivity is built with it as if the system had started it.
                return Robolectric.buildActivity(SplashActivity.class, shadowOf(n.contentIntent).getSavedIntent()).setup().get();
            }
        }
        throw new AssertionError("no notification " + text);
    }

    @Test
    public void pushPostsWhenSettingsAllowAndItsTapOpensTheArticleOrLivescoreThroughSplash() throws InterruptedException {
        saveFavourite();
        MainActivity.mainActivity = null; // the push starts the process: no screen is open
        NotificationHandler handler = Robolectric.setupService(NotificationHandler.class);
        NotificationManager manager = (NotificationManager) handler.getSystemService(Context.NOTIFICATION_SERVICE);
        handler.onMessageReceived(push("message", "Επιστρέφει ο τερματοφύλακας", "url", "https://news.example/29", "ArticleID", "29", "tags", "FL_GR_GBROAD"));
        Thread.sleep(5); // notification ids are the arrival times in ms
        handler.onMessageReceived(push("message", "Γκολ! 1 - 0", "Type", "LIVESCORE", "TeamID", "2005", "tags", "FL_GR_GBROAD"));
        // Both pushes are posted while news and game notifications are still on.
        assertEquals(2, shadowOf(manager).size());

        AppSharedVars.sData.areNotificationsEnableForNews = false;
        // Each change is stored through UserSettings before the next push is handled.
        UserSettings.storeAndRetrieveUserSavedData(handler, AppSharedVars.sData);
        handler.onMessageReceived(push("message", "Άλλο άρθρο", "url", "https://news.example/25", "ArticleID", "25", "tags", "FL_GR_GBROAD"));
        AppSharedVars.sData.areNotificationsEnableForGames = false;
        UserSettings.storeAndRetrieveUserSavedData(handler, AppSharedVars.sData);
        handler.onMessageReceived(push("message", "Γκολ! 2 - 0", "Type", "LIVESCORE", "TeamID", "2005", "tags", "FL_GR_GBROAD"));
        // Still two: neither the article push after news was turned off nor the goal push after
        // games were turned off was posted.
        assertEquals(2, shadowOf(manager).size());

        // The tap goes through SplashActivity to MainActivity, which then starts the article's web
        // page.
        MainActivity main = next(open(manager, "Επιστρέφει ο τερματοφύλακας"), MainActivity.class);
        assertEquals("https://news.example/29", started(main).getStringExtra(WebviewActivity.EXTRA_URL));
        // The goal notification also passes through MainActivity, which starts the livescore of
        // game 2005.
        main = next(open(manager, "Γκολ! 1 - 0"), MainActivity.class);
        Intent livescore = started(main);
        assertEquals(LivescoreActivity.class.getName(), livescore.getComponent().getClassName());
        assertEquals(2005, livescore.getIntExtra("EXTRA_GAME_ID_KEY", 0));
    }

    @Test
    public void serverPopupShowsOnceAndTheTourShowsOnFirstStart() {
        MainActivity main = startMain();
        View tour = main.findViewById(R.id.activity_main_tooltipframelayout);
        // On the first start the tour is visible, with the top-drawer bubble text.
        assertEquals(View.VISIBLE, tour.getVisibility());
        assertTrue(texts(tour).contains(Utilities.getStringResourceByKey(main, "bubble_top_drawer", "")));
        // Each tap on the tour's overlay: panel opens, second bubble, drawer opens, drawer closes.
        for (int i = 0; i < 4; i++) tour.performClick();
        // Advancing the main looper 300 ms lets the last step finish, after which the tour frame
        // is no longer found.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertNull(main.findViewById(R.id.activity_main_tooltipframelayout));

        // The server's popup for screen 17 (trending news): header and message are server texts.
        BaseFragment news = main.adapterViewPager.fragments.get(0);
        // Opening trending news, screen 17, brings up the server's popup over it.
        tap(news.recyclerView, 0);
        next(main, MoreNewsActivity.class);
        CustomGenericDialog popup = (CustomGenericDialog) ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        assertEquals("Καλώς ήρθατε", popup.txt_title.getText().toString());
        assertEquals("Τα νέα της ομάδας σας σε μια ματιά.", popup.descTxtView.getText().toString());
        // Confirming closes the popup. A second visit must show no new dialog, so the latest
        // dialog is still the same object.
        popup.txt_yes.performClick();
        tap(news.recyclerView, 0);
        next(main, MoreNewsActivity.class);
        assertSame(popup, ShadowDialog.getLatestDialog());

        // A fresh launch after the first start shows no tour.
        MainActivity again = next(launch(null), MainActivity.class);
        assertNull(again.findViewById(R.id.activity_main_tooltipframelayout));
    }
}
