/*
 * Drives the notification settings screen and push registration through Robolectric against the
 * local web API, then checks the result by reading the settings back from the server. Both tests
 * log in, follow a team from the sliding panel and drain the queue of started services, so each
 * later assertion about RegistrationIntentService sees only the start it expects. The first test
 * edits alerts through the settings screen and the child screens it opens, then leaves it and
 * expects a registration start and a settings post. The second test runs the registration service
 * itself and checks the hub registration's handle, tags and stored id.
 */
package com.telvano.footballloopgreece;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.FirebaseApp;
import com.google.firebase.provider.FirebaseInitProvider;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telvano.footballloopgreece.Activities.DrawerCommonActivity;
import com.telvano.footballloopgreece.Activities.MainActivity;
import com.telvano.footballloopgreece.Common.AppSharedVars;
import com.telvano.footballloopgreece.Services.RegistrationIntentService;

import org.junit.Test;
import com.microsoft.windowsazure.messaging.NotificationHub;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;

/** The notification settings screen and push registration. */
public class NotificationSettingsJobsTest extends FootballJobsBase {

    /** The settings the server holds for the user, read back as the app's CheckUserSettings call would. */
    private JsonObject serverSettings(int userId) throws java.io.IOException {
        // Asks the local server's UserSettings endpoint for the given user and returns only the
        // nested LastServerUserSettings object; both callers first wait for
        // lastUserSettingsServerDate to be filled, so the app's post has landed before this read.
        HttpURLConnection get = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port()
                + "/api/UserSettings?UserID=" + userId + "&LastUserSettingsDate=").openConnection();
        // The Authorization header is the Base64 of the password from the stubserver.pwd system
        // property, or of the built-in default when that property is unset.
        get.setRequestProperty("Authorization", Base64.getEncoder().encodeToString(
                System.getProperty("stubserver.pwd", "WEB_API_PASSWORD_PLACEHOLDER").getBytes(StandardCharsets.UTF_8)));
        try (InputStreamReader body = new InputStreamReader(get.getInputStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(body).getAsJsonObject().getAsJsonObject("LastServerUserSettings");
        }
    }

    /** A follow of the team from the sliding panel's star, as in FollowingJobsTest, for a team the screen can remove. */
    private static void followFromPanel(MainActivity main, String team) {
        // Opening the second tab shows the sliding panel's team list; idle() lets the click's
        // posted work run before the rows are read.
        main.relativeTab2.performClick();
        idle();
        ListView teams = main.rightListViewPanel;
        // Scans laid-out children from the top for the first row whose texts contain the team, so
        // the team must be among the rows the panel has laid out.
        int row = 0;
        while (!texts(teams.getChildAt(row)).contains(team)) row++;
        // The star follows the team; the second test relies on this follow starting the
        // registration service whose intent it later runs.
        teams.getChildAt(row).findViewById(R.id.starImgButton).performClick();
        idle();
    }

    @Test
    public void settingsScreenChangesAlertsAndLeavingItPostsThemAndRedoesRegistration() throws Exception {
        installGooglePlayServices();
        ShadowApplication device = shadowOf(RuntimeEnvironment.getApplication());
        MainActivity main = logIn(startMain());
        followFromPanel(main, "ΘΥΕ");
        // Drains the services started so far; a second drain after the edits does the same, so the
        // only start checked is the one that leaving the screen causes.
        while (device.getNextStartedService() != null) { }  // the registrations so far
        UserJobsBase.tapDrawer(main, 2);
        // The returned controller lets the test pause, stop and destroy the screen itself, as the
        // steps below do.
        ActivityController<DrawerCommonActivity> screen = open(main, DrawerCommonActivity.class);
        RecyclerView list = screen.get().recyclerView;

        tapRow(list, "Ζωντανά");
        View favourite = row(list, rowWithText(list, "Λιμάνι Πειραιά"));
        // The bell on the favourite team's row turns live score off, which the read-back checks as
        // isLiveScoreEnabled false; the news control then starts the source screen opened next.
        favourite.findViewById(R.id.liveScoreBellLinear).performClick();
        favourite.findViewById(R.id.newsSettLinear).performClick();
        // The screen is paused and stopped by hand before the child opens, as Android would on
        // starting another activity, because Robolectric does not move the lifecycle on its own;
        // the back step returns to it.
        screen.pause().stop();
        ActivityController<DrawerCommonActivity> sources = open(screen.get(), DrawerCommonActivity.class);
        // After this choice the read-back expects the favourite team's news list to be [2].
        tapRow(sources.get().recyclerView, "Ερυθρόλευκα Νέα");
        back(sources, screen);
        // The row is looked up again rather than reusing the earlier view, since the list may have
        // rebound its views while the screen was away.
        row(list, rowWithText(list, "Λιμάνι Πειραιά")).findViewById(R.id.liveScoreSettLinear).performClick();
        screen.pause().stop();
        ActivityController<DrawerCommonActivity> events = open(screen.get(), DrawerCommonActivity.class);
        // After this choice the read-back expects gameEvents to hold the single code GGWN.
        tapRow(events.get().recyclerView, "Γκολ");
        back(events, screen);
        row(list, rowWithText(list, "Προσθήκη")).findViewById(R.id.linear_remove).performClick();
        idle();
        // Removing the team followed from the panel takes its 22_greece key out of followersMap,
        // and the post then carries an empty lstFollowedTeams.
        row(list, rowWithText(list, "ΘΥΕ")).findViewById(R.id.lRemove).performClick();
        idle();
        assertFalse(AppSharedVars.sData.followersMap.containsKey("22_greece"));
        // Edits on the screen may start services too; draining them leaves only the start caused
        // by back and destroy for the next assertion.
        while (device.getNextStartedService() != null) { }

        screen.get().onBackPressed();
        screen.pause().stop().destroy();
        assertEquals(RegistrationIntentService.class.getName(), device.getNextStartedService().getComponent().getClassName());
        // The settings post is asynchronous; waiting until the app records a server settings date
        // keeps the read-back from racing it.
        waitFor(() -> !AppSharedVars.sData.lastUserSettingsServerDate.isEmpty());
        JsonObject posted = serverSettings(1);
        assertEquals("[]", posted.get("lstFollowedTeams").toString());
        assertFalse(posted.get("areNotificationsEnableForGames").getAsBoolean());
        // The favourite team is the first entry of lstTeamNotifications, with TeamID 21.
        JsonObject alerts = posted.getAsJsonArray("lstTeamNotifications").get(0).getAsJsonObject();
        assertEquals(21, alerts.get("TeamID").getAsInt());
        assertEquals("[2]", alerts.get("news").toString());
        assertEquals("[\"GGWN\"]", alerts.get("gameEvents").toString());
        assertFalse(alerts.get("isLiveScoreEnabled").getAsBoolean());
    }

    @Test
    public void registrationServiceRegistersTheSettingsTagsAndPostsTheSettings() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Android creates the manifest's content providers as the process starts; Robolectric does not
        Robolectric.setupContentProvider(FirebaseInitProvider.class, app.getPackageName() + ".firebaseinitprovider");
        // the token FCM keeps from this device's earlier registration, fresh and of this app version
        FirebaseApp.getInstance().getApplicationContext().getSharedPreferences("com.google.android.gms.appid", 0).edit().putString(
                "|T|" + app.getString(R.string.gcm_defaultSenderId) + "|*",
                "{\"token\":\"fcm-token-1\",\"appVersion\":\"130\",\"timestamp\":" + System.currentTimeMillis() + "}").commit();
        // The hub keeps its last registration in a static field; clearing it keeps a value from an
        // earlier test from satisfying the wait below.
        NotificationHub.lastRegistration = null;
        installGooglePlayServices();
        ShadowApplication device = shadowOf(app);
        MainActivity main = logIn(startMain());
        followFromPanel(main, "ΘΥΕ");
        Intent registration = null;  // the last one the app started, after the follow
        // Drains every started service and keeps the last intent, the one the follow started, so
        // the service runs with the newest settings.
        for (Intent i = device.getNextStartedService(); i != null; i = device.getNextStartedService()) registration = i;
        // Robolectric records started services without running them, so the service is built from
        // that intent and its start command is run here.
        Robolectric.buildService(RegistrationIntentService.class, registration).create().startCommand(0, 1);

        waitFor(() -> NotificationHub.lastRegistration != null);
        assertEquals("fcm-token-1", NotificationHub.lastRegistration.getPNSHandle());
        // Joining the tags and splitting them again turns whatever collection getTags returns into
        // a list, so the check pins both tags and their order.
        assertEquals(Arrays.asList("FL_GR_GBROAD", "FL_GR_TEAM22_GE0"),
                Arrays.asList(String.join(",", NotificationHub.lastRegistration.getTags()).split(",")));
        waitFor(() -> !AppSharedVars.sData.lastUserSettingsServerDate.isEmpty());
        // The registration id the hub returned is stored under registrationID in the default
        // shared preferences.
        assertEquals(NotificationHub.lastRegistration.getRegistrationId(),
                PreferenceManager.getDefaultSharedPreferences(app).getString("registrationID", null));
        // The settings post made by the service lists the team followed from the panel.
        assertEquals("[22]", serverSettings(1).get("lstFollowedTeams").toString());
    }
}
