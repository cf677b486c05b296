package com.telvano.footballloopgreece.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telvano.footballloopgreece.Common.AppSharedVars;
import com.telvano.footballloopgreece.Common.Utilities;
import com.telvano.footballloopgreece.Interfaces.IWebUnifiedServiceCallback;
import com.telvano.footballloopgreece.Objects.Services.DR_FixtureEntity;
import com.telvano.footballloopgreece.Objects.Services.DataCollection;
import com.telvano.footballloopgreece.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The fixtures of one day, opened from a highlighted day of the calendar. A tapped game opens in
 * LivescoreActivity as in BaseFixtureFragment.
 */
public class FixturesSpecificDateActivity extends BaseActivity {

    public static final String EXTRA_FIXTURES_DATE = "EXTRA_FIXTURES_DATE_KEY";
    public static final String EXTRA_FIXTURES_TOOLBAR_TITLE_DATE = "EXTRA_FIXTURES_TOOLBAR_TITLE_DATE_KEY";
    public static final String EXTRA_FIXTURES_TAB_SCREEN_ID = "EXTRA_FIXTURES_TAB_SCREEN_ID_KEY";

    public List<DR_FixtureEntity> fixturesList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        toolbarTitle.setText(getIntent().getStringExtra(EXTRA_FIXTURES_TOOLBAR_TITLE_DATE));
        recyclerView = (RecyclerView) contentRelative.findViewById(R.id.recycler_view);
        super.initializeRecyclerView(recyclerView, new LinearLayoutManager(this), null);
        Utilities.checkAndShowPopupBoxForScreenId(this, 21);

        showProgressDialog(Utilities.getStringResourceByKey(this, "loading", ""));
        AppSharedVars.setLoadSpecificDateFixtures(this, getIntent().getIntExtra(EXTRA_FIXTURES_TAB_SCREEN_ID, 0),
                getIntent().getStringExtra(EXTRA_FIXTURES_DATE), new IWebUnifiedServiceCallback() {
                    @Override
                    public void onSuccess(DataCollection result) {
                        showFixtures();
                    }

                    @Override
                    public void onFail(String message) {
                        showFixtures();
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        Utilities.sendScreenToGoogleAnalytics(this, "FixturesSpecific");
    }

    public void showFixtures() {
        if (isFinishing()) {
            return;
        }
        hideProgressDialog();
        fixturesList.clear();
        if (AppSharedVars.fixturesDate != null && AppSharedVars.fixturesDate.size() > 0) {
            for (DR_FixtureEntity fixture : AppSharedVars.fixturesDate) {
                fixture.layoutID = fixture.ShowType == 2 ? R.layout.fixtures_list_row2 : R.layout.fixtures_list_row1;
                fixture.showFullSeparator = true;
                fixturesList.add(fixture);
            }
        } else {
            fixturesList.add(new DR_FixtureEntity(R.layout.generic_error_list_row1, Utilities.getStringResourceByKey(this, "no_data_found", "")));
        }
        setRecyclerViewAdapter(fixturesList);
    }

    @Override
    protected void onClickRecyclerViewer(View view, int position) {
        super.onClickRecyclerViewer(view, position);
        final DR_FixtureEntity entry = (DR_FixtureEntity) dataList.get(position);
        if (entry.layoutID != R.layout.fixtures_list_row1 && entry.layoutID != R.layout.fixtures_list_row2) {
            return;
        }
        showProgressDialog(Utilities.getStringResourceByKey(this, "loading", ""));
        AppSharedVars.setLiveScoreGameID(this, entry.GameID, new IWebUnifiedServiceCallback() {
            @Override
            public void onSuccess(DataCollection result) {
                openLivescore(true, entry);
            }

            @Override
            public void onFail(String message) {
                openLivescore(false, entry);
            }
        });
    }

    public void openLivescore(boolean isSuccess, DR_FixtureEntity entry) {
        if (isFinishing()) {
            return;
        }
        hideProgressDialog();
        if (isSuccess && AppSharedVars.liveScoreDetails != null) {
            Intent intent = new Intent(this, LivescoreActivity.class);
            intent.putExtra("EXTRA_GAME_ID_KEY", entry.GameID);
            startActivity(intent);
        } else {
            Utilities.ToastNotify(this, Utilities.getStringResourceByKey(this, "general_error", ""));
        }
    }

    @Override
    public int getToolBarStyle() {
        return Activity_Toolbar1;
    }

    @Override
    public int getContentView() {
        return R.layout.content_fixtures_specific_date;
    }

    @Override
    public boolean isStickyHeaderEnabled() {
        return false;
    }
}
