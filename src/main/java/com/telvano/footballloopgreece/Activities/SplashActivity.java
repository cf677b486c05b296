package com.telvano.footballloopgreece.Activities;

import android.content.Intent;
import android.os.Bundle;

import com.telvano.footballloopgreece.Common.AppSharedVars;
import com.telvano.footballloopgreece.Common.Utilities;
import com.telvano.footballloopgreece.Interfaces.IWebUnifiedServiceCallback;
import com.telvano.footballloopgreece.Objects.Services.DataCollection;
import com.telvano.footballloopgreece.R;

/**
 * Launcher. A first run (wizard not done or no favourite team) loads the data request (the
 * wizard's leagues and teams) and then goes to LandingActivity; otherwise
 * the favourite team's data is loaded and MainActivity opens with this intent's extras (a tapped
 * notification puts its entry here).
 */
public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentView());
        Utilities.sendScreenToGoogleAnalytics(this, "Splash");

        if (AppSharedVars.sData.runWizard || AppSharedVars.sData.favouriteTeamId == 0) {
            // The wizard lists leagues and teams from the data request's countries and teams.
            AppSharedVars.callUnifiedService(this, new IWebUnifiedServiceCallback() {
                @Override
                public void onSuccess(DataCollection dataCollection) {
                    redirectToLanding();
                }

                @Override
                public void onFail(String error) {
                    redirectToLanding();
                }
            });
        } else {
            AppSharedVars.fetchSyncDataForFavTeamAndRedirectToMain(this);
        }
    }

    public void redirectToLanding() {
        startActivity(new Intent(this, LandingActivity.class));
        finish();
    }

    @Override
    public int getToolBarStyle() {
        return Activity_Fullscreen;
    }

    @Override
    public int getContentView() {
        return R.layout.activity_splash;
    }

    @Override
    public boolean isStickyHeaderEnabled() {
        return false;
    }
}
