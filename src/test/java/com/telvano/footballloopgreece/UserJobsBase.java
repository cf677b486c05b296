package com.telvano.footballloopgreece;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvano.footballloopgreece.Activities.DrawerCommonActivity;
import com.telvano.footballloopgreece.Activities.LandingActivity;
import com.telvano.footballloopgreece.Activities.MainActivity;
import com.telvano.footballloopgreece.Application.FootballloopApplication;
import com.telvano.footballloopgreece.Common.AppSharedVars;
import com.telvano.footballloopgreece.Objects.ItemEntry;
import com.telvano.footballloopgreece.RecyclerViewAdapters.AppAdapter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Base64;
import java.util.List;

/** Helpers of the first-run, account and settings jobs: taps on list rows and the first screens. */
public abstract class UserJobsBase extends AppTestBase {

    /** The app started with a finished wizard (favourite team 21) and the English language. */
    static MainActivity main() {
        chooseLanguage(AppConts.FootballLoopLanguage.England);
        saveFavouriteTeam(21, "Λιμάνι Πειραιά", AppConts.FootballLoopLanguage.Greece);
        return next(launch(null), MainActivity.class);
    }

    /** Waits for a new dialog that shows this text. */
    static void waitForDialog(Dialog before, String text) {
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()
                && dialogTexts().contains(text));
    }

    /** A new process: the Application's start code reads the stored user data again. */
    static void restart() {
        AppSharedVars.sData = null;
        ((FootballloopApplication) RuntimeEnvironment.getApplication()).initializeAppStaticData(RuntimeEnvironment.getApplication());
    }

    /** The list's row at this position, laid out as on a tall screen. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the row, as the user's finger does (the holder's click listener). */
    static void clickRow(RecyclerView list, int position) {
        row(list, position).performClick();
        idle();
    }

    /** Position of the row whose ItemEntry has this idKey. */
    static int position(RecyclerView list, String idKey) {
        List<?> entries = ((AppAdapter<?>) list.getAdapter()).list;
        for (int i = 0; i < entries.size(); i++) {
            if (entries.get(i) instanceof ItemEntry && idKey.equals(((ItemEntry) entries.get(i)).idKey)) {
                return i;
            }
        }
        throw new AssertionError("no row " + idKey);
    }

    static void clickKey(RecyclerView list, String idKey) {
        clickRow(list, position(list, idKey));
    }

    /** As next(), but keeps the activity's controller, to pause it when it finishes. */
    static <T extends Activity> ActivityController<T> open(Activity from, Class<T> expected) {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(expected.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(expected, started[0]).setup();
    }

    /** The user's Back key; a finishing activity then pauses, stops and is destroyed, as on Android. */
    static void back(ActivityController<? extends Activity> screen) {
        screen.get().onBackPressed();
        idle();
        if (screen.get().isFinishing()) {
            screen.pause().stop().destroy();
        }
    }

    /** Taps the drawer's entry with this id, through the drawer list's touch listener. */
    static void tapDrawer(MainActivity main, int id) {
        int position = 0;
        while (main.drawerList.get(position).getId() != id) {
            position++;
        }
        View child = row(main.drawerRecyclerView, position);
        // A second tap within the double-tap time would be taken as a double tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        float x = child.getLeft() + child.getWidth() / 2f, y = child.getTop() + child.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        main.drawerRecyclerView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        main.drawerRecyclerView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** The drawer's entry opens DrawerCommonActivity (1 sources, 3 language, 4 settings, 5 general, 7 contact). */
    static DrawerCommonActivity drawerScreen(MainActivity main, int id) {
        tapDrawer(main, id);
        return next(main, DrawerCommonActivity.class);
    }

    /** Taps the clickable view that shows this text (e.g. a dialog's button). */
    static void clickText(View root, String text) {
        View v = find(root, text);
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
        idle();
    }

    static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** Taps this text's button in the dialog shown last. */
    static void clickInDialog(String text) {
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    /** The texts of the dialog shown last. */
    static List<String> dialogTexts() {
        return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /** Whether the local web API holds this e-mail account (the app's phase-1 question). */
    protected boolean serverHasAccount(String email) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("footballloop.api") + "api/UserData?username=" + email).openConnection();
        c.setRequestProperty("Authorization", Base64.getEncoder().encodeToString("WEB_API_PASSWORD_PLACEHOLDER".getBytes(StandardCharsets.UTF_8)));
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("\"Action\":1");
    }

    /** Fresh install up to the Landing that the language dialog reopens (row 0 GR, 1 EN). */
    static LandingActivity landingWithLanguage(int languageRow) {
        LandingActivity landing = next(launch(null), LandingActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        clickRow(dialog.findViewById(R.id.contentRecyclerView), languageRow);
        dialog.findViewById(R.id.linearOk).performClick();
        return next(landing, LandingActivity.class);
    }
}
