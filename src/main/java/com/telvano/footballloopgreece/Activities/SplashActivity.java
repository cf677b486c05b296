package com.telvano.footballloopgreece.Activities;

import android.content.Intent;
import android.os.Bundle;

import com.telvano.footballloopgreece.Common.AppSharedVars;
import com.telvano.footballloopgreece.Common.Utilities;
import com.telvano.footballloopgreece.R;

/**
 * Launcher. A first run (wizard not done or no favourite team) goes to LandingActivity; otherwise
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
            startActivity(new Intent(this, LandingActivity.class));
            finish();
        } else {
            AppSharedVars.fetchSyncDataForFavTeamAndRedirectToMain(this);
        }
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
