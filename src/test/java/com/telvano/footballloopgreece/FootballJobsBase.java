package com.telvano.footballloopgreece;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.common.GoogleApiAvailability;
import com.telvano.footballloopgreece.Activities.MainActivity;
import com.telvano.footballloopgreece.Common.AppSharedVars;
import com.telvano.footballloopgreece.Fragments.BaseFragment;
import com.telvano.footballloopgreece.Objects.Services.DR_FixtureEntity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/** Starts the app with a favourite team and reaches MainActivity's screens as the user does. */
public abstract class FootballJobsBase extends AppTestBase {

    /**
     * Puts Google Play services and the Play Store on the device, as on the phones the app's push
     * registration needs (BaseActivity.checkPlayServices): both carry the Google certificate that
     * play-services-basement itself lists as genuine (GoogleSignatureVerifier's zzm.zza). The user
     * has allowed the app's notifications.
     */
    protected static void installGooglePlayServices() throws ReflectiveOperationException {
        Field known = Class.forName("com.google.android.gms.common.zzm").getDeclaredField("zza");
        known.setAccessible(true);
        Method bytes = Class.forName("com.google.android.gms.common.zzj").getDeclaredMethod("zzf");
        bytes.setAccessible(true);
        byte[] certificate = (byte[]) bytes.invoke(((Object[]) known.get(null))[0]);
        Application device = RuntimeEnvironment.getApplication();
        for (String name : new String[]{"com.google.android.gms", "com.android.vending"}) {
            PackageInfo app = new PackageInfo();
            app.packageName = name;
            app.versionCode = GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE;
            app.signatures = new Signature[]{new Signature(certificate)};
            app.applicationInfo = new ApplicationInfo();
            app.applicationInfo.packageName = name;
            app.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
            app.applicationInfo.enabled = true;
            shadowOf(device.getPackageManager()).installPackage(app);
        }
        shadowOf(device).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
    }

    protected MainActivity startMain() {
        return startMainController().get();
    }

    /**
     * As startMain, keeping MainActivity's controller to move it through its life as Android does.
     * The first run chose the Greek language too, as CustomUnifiedLangDialog keeps it.
     */
    protected ActivityController<MainActivity> startMainController() {
        chooseLanguage(AppConts.FootballLoopLanguage.Greece);
        saveFavouriteTeam(21, "Λιμάνι Πειραιά", AppConts.FootballLoopLanguage.Greece);
        return open(launch(null), MainActivity.class);
    }

    /** Logs in as the server's demo user from MainActivity's drawer, as AccountJobsTest does. */
    protected static MainActivity logIn(MainActivity main) {
        return AccountJobsTest.logIn(main, "demo@example.com", "demo1234");
    }

    /** As next, keeping the started activity's controller. */
    protected static <T extends Activity> ActivityController<T> open(Activity from, Class<T> expected) {
        final Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(expected.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(expected, started[0]).setup();
    }

    /** The user leaves the top screen with Back and is back on the one below it. */
    protected static void back(ActivityController<?> top, ActivityController<?> under) {
        top.get().onBackPressed();
        top.pause().stop().destroy();
        under.restart().resume();
        idle();
    }

    /** The pager's page of the selected bottom tab, once shown. */
    protected static BaseFragment page(MainActivity main, int index) {
        main.viewPager.setCurrentItem(index);
        idle();
        BaseFragment f = main.adapterViewPager.fragments.get(index);
        waitFor(() -> f.recyclerView != null);
        return f;
    }

    /** The games a fixtures page lists, in its order, once it lists any. */
    protected static List<Integer> games(BaseFragment f) {
        List<Integer> out = new ArrayList<>();
        waitFor(() -> f.dataList.size() > 0);
        for (Object o : f.dataList) {
            int id = ((DR_FixtureEntity) o).GameID;
            if (id != 0) out.add(id);
        }
        return out;
    }

    /** The position of the game's row in a fixtures list. */
    protected static int rowOfGame(BaseFragment fixtures, int gameId) {
        games(fixtures);
        int position = 0;
        while (((DR_FixtureEntity) fixtures.dataList.get(position)).GameID != gameId) position++;
        return position;
    }

    /** A tap on the game's row of a fixtures list. */
    protected static void tapGame(BaseFragment fixtures, int gameId) {
        tapRow(fixtures, rowOfGame(fixtures, gameId));
    }

    /** The first row of the list that shows the text. */
    protected static int rowWithText(BaseFragment f, String text) {
        return rowWithText(f.recyclerView, text);
    }

    protected static int rowWithText(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (texts(row(list, i)).contains(text)) return i;
        }
        throw new AssertionError(text + " not in the list");
    }

    /** The row's view, scrolled into the list. */
    protected static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(position);
        assertTrue("row " + position + " not shown", h != null);
        return h.itemView;
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The texts of every row of the list, row by row. */
    protected static List<List<String>> allTexts(BaseFragment f) {
        List<List<String>> out = new ArrayList<>();
        for (int i = 0; i < f.recyclerView.getAdapter().getItemCount(); i++) out.add(texts(row(f.recyclerView, i)));
        return out;
    }

    /**
     * The user's pull on the list's top edge. Robolectric draws no frames, so the spinner's
     * animation, whose end calls the layout's refresh listener, never ends; the listener is called
     * as that end does.
     */
    protected static void pullToRefresh(SwipeRefreshLayout layout) throws ReflectiveOperationException {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    protected static void tapRow(BaseFragment f, int position) {
        row(f.recyclerView, position).performClick();
        idle();
    }

    protected static void tapRow(RecyclerView list, String text) {
        row(list, rowWithText(list, text)).performClick();
        idle();
    }
}
