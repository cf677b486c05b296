package com.telvano.footballloopgreece;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.telvano.footballloopgreece.Activities.LandingActivity;
import com.telvano.footballloopgreece.Application.FootballloopApplication;
import com.telvano.footballloopgreece.Common.AppSharedVars;
import com.telvano.footballloopgreece.Objects.ItemEntry;
import com.telvano.footballloopgreece.RecyclerViewAdapters.AppAdapter;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;

/** Helpers of the first-run, account and settings jobs: taps on list rows and the first screens. */
public abstract class UserJobsBase extends AppTestBase {

    /**
     * Play services reads its version entry from the application's meta-data, where Gradle's
     * manifest merger puts it from play-services-basement's manifest; this build merges no
     * manifests, so the entry is added here and the library's cached read of it (made while the
     * Application started) is cleared. Not needed once the app's manifest carries the entry.
     */
    @Before
    public void addPlayServicesVersion() throws ReflectiveOperationException {
        ApplicationInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).applicationInfo;
        if (info.metaData == null) {
            info.metaData = new Bundle();
        }
        info.metaData.putInt("com.google.android.gms.version", GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE);
        for (Field f : Class.forName("com.google.android.gms.common.internal.zzah").getDeclaredFields()) {
            if (f.getType() == boolean.class && Modifier.isStatic(f.getModifiers())) {
                f.setAccessible(true);
                f.setBoolean(null, false);
            }
        }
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
