/*
 * Tests cover the AppConts country IDs, the UI language each new screen's resources report, and
 * whether a fixture deleted on the test server disappears from app data after the unified service
 * is called again.
 */
package com.telvano.footballloopgreece;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;

import com.telvano.footballloopgreece.Activities.LandingActivity;
import com.telvano.footballloopgreece.AppConts.FootballLoopLanguage;
import com.telvano.footballloopgreece.Common.AppSharedVars;
import com.telvano.footballloopgreece.Interfaces.IWebUnifiedServiceCallback;
import com.telvano.footballloopgreece.Objects.Services.DR_FixtureEntity;
import com.telvano.footballloopgreece.Objects.Services.DataCollection;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class AppContsTest extends AppTestBase {

    @Test
    public void everyLeagueMapsToItsCountryIdAndBack() {
        Context context = RuntimeEnvironment.getApplication();
        // Cyprus and Greece have the fixed IDs 1 and 2. Every other league must map to a non-zero
        // ID that converts back to the same name, while None and Unified map to 0.
        assertEquals(1, AppConts.getCountryIDInteger(context, "Cyprus"));
        assertEquals(2, AppConts.getCountryIDInteger(context, "Greece"));
        for (FootballLoopLanguage league : FootballLoopLanguage.values()) {
            int id = AppConts.getCountryIDInteger(context, league.toString());
            if (league == FootballLoopLanguage.None || league == FootballLoopLanguage.Unified) {
                assertEquals(0, id);
            } else {
                assertNotEquals(league.toString(), 0, id);
                assertEquals(league.toString(), AppConts.getCountryIDString(context, id));
            }
        }
        // An ID with no league converts to the string None.
        assertEquals("None", AppConts.getCountryIDString(context, 7));
    }

    @Test
    public void screensTakeTheUiLanguageThroughTheLocaleWrapper() {
        // Each activity is built after the language is changed, and its resources must then report
        // en or el.
        AppConts.AppActiveLanguage = FootballLoopLanguage.England;
        assertEquals("en", Robolectric.buildActivity(LandingActivity.class).setup().get()
                .getResources().getConfiguration().getLocales().get(0).getLanguage());
        AppConts.AppActiveLanguage = FootballLoopLanguage.Greece;
        assertEquals("el", Robolectric.buildActivity(LandingActivity.class).setup().get()
                .getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void theDomainSettingPointsRequestsAtTheServerAndAFixtureDeletedThereLeavesTheApp() {
        // Team 21 is saved as a Greek favourite, then selected, and the test waits for the first
        // reply from the unified service.
        saveFavouriteTeam(21, "Λιμάνι Πειραιά", FootballLoopLanguage.Greece);
        LandingActivity activity = Robolectric.buildActivity(LandingActivity.class).setup().get();
        // A one-slot array lets the anonymous callback hand the reply back, and onFail turns any
        // service error into a test failure.
        final DataCollection[] reply = new DataCollection[1];
        IWebUnifiedServiceCallback callback = new IWebUnifiedServiceCallback() {
            @Override
            public void onSuccess(DataCollection dataCollection) {
                reply[0] = dataCollection;
            }

            @Override
            public void onFail(String error) {
                throw new AssertionError(error);
            }
        };
        AppSharedVars.setSelectedTeamId(activity, 21, "Λιμάνι Πειραιά", true, callback);
        waitFor(() -> reply[0] != null);
        DR_FixtureEntity fixture = AppSharedVars.sData.lstFixtures.get(0);
        server.store().deleteFixture(fixture.GameID);

        // The slot is cleared so the wait below sees the second reply, not the first.
        reply[0] = null;
        AppSharedVars.callUnifiedService(activity, callback);
        waitFor(() -> reply[0] != null);
        for (DR_FixtureEntity left : AppSharedVars.sData.lstFixtures) {
            assertNotEquals(fixture.GameID, left.GameID);
        }
    }
}
