package com.telvano.footballloopgreece;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvano.footballloopgreece.Activities.SplashActivity;
import com.telvano.footballloopgreece.Common.AppSharedVars;
import com.telvano.footballloopgreece.Common.UserSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.ApiServer;

/**
 * Each test gets a fresh local web API (stubs/server) on a free port of 127.0.0.1, and the app is
 * pointed at it through the footballloop.api setting. Helpers start the app as a user does and
 * wait for Volley's replies while the main looper runs.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected ApiServer server;

    @Before
    public void startServer() throws java.io.IOException {
        server = ApiServer.start(0);
        System.setProperty("footballloop.api", "http://127.0.0.1:" + server.port() + "/");
    }

    @After
    public void stopServer() {
        // The replies to the test's last requests are handled within it: the app keeps a request's
        // parameters and its reply's flags in static fields, which the next test would get.
        long end = System.currentTimeMillis() + 300;
        waitFor(() -> System.currentTimeMillis() > end);
        server.stop();
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /**
     * The first run's language dialog kept this language, as CustomUnifiedLangDialog does. AppConts
     * keeps it in a static field, which an earlier test may have changed.
     */
    protected static void chooseLanguage(AppConts.FootballLoopLanguage language) {
        AppConts.AppActiveLanguage = language;
        AppSharedVars.sData.appActiveLanguage = language.toString();
    }

    /** Saves a finished wizard with this favourite team, as WizardNotifLivescoreActivity does. */
    protected static void saveFavouriteTeam(int teamId, String teamName, AppConts.FootballLoopLanguage league) {
        AppConts.AppActiveLeague = league;
        AppSharedVars.sData.favouriteTeamId = teamId;
        AppSharedVars.sData.favouriteTeamName = teamName;
        AppSharedVars.sData.favouriteTeamActiveLeague = league.toString();
        AppSharedVars.sData.runWizard = false;
        UserSettings.storeAndRetrieveUserSavedData(org.robolectric.RuntimeEnvironment.getApplication(), AppSharedVars.sData);
    }

    /** Opens the launcher activity, as the user's tap on the app's icon does. */
    protected static SplashActivity launch(Intent extras) {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SplashActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    /** Waits for the activity to start another one, then creates that one as Android would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        final Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertNotNull(started[0]);
        org.junit.Assert.assertEquals(expected.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(expected, started[0]).setup().get();
    }

    /** Every text shown below the view, in order: the view and all its parents are visible. */
    protected static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        if (root instanceof TextView && root.isShown()) {
            out.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return out;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
