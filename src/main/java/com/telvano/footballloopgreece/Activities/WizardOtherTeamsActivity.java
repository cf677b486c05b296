/*
 * Wizard step that lists the active teams whose country matches the league picked earlier in the
 * wizard (WizardNotifLivescoreActivity.tempLeagueName). The favourite team passed in the intent is
 * left out, and the user can tick any of the rest. onCreate wires the toolbar arrow and fills the
 * list through setInitialData, and tapping a row toggles its isChecked flag. The arrow runs
 * onContinueClick, which gathers the ticked ids. If there are any, it reopens
 * WizardNotifLivescoreActivity with them; if none, it clears notification data and goes through
 * saveWizardDataAndRedirectToMain, fechDataForFavTeamAndRedirectToMain and redirectInMainActivity.
 * Those final steps read wizard state from static fields of WizardNotifLivescoreActivity, and
 * oncontinueAlreadyClicked blocks repeated continue taps until onPause clears it.
 */
package com.telvano.footballloopgreece.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telvano.footballloopgreece.AppConts;
import com.telvano.footballloopgreece.Common.AppSharedVars;
import com.telvano.footballloopgreece.Common.UserSettings;
import com.telvano.footballloopgreece.Common.Utilities;
import com.telvano.footballloopgreece.Interfaces.IWebUnifiedServiceCallback;
import com.telvano.footballloopgreece.Objects.ItemEntry;
import com.telvano.footballloopgreece.Objects.Services.DataCollection;
import com.telvano.footballloopgreece.Objects.Services.JSON_CONS;
import com.telvano.footballloopgreece.R;
import com.telvano.footballloopgreece.RecyclerViewAdapters.AppAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class WizardOtherTeamsActivity extends BaseActivity {


    /**
     * Intent extra key read in onCreate; when the extra is absent favTeamId stays 0, so no row is
     * excluded unless a team has id 0.
     */
    public static final String EXTRA_WIZARD_FAVTEAM_ID = "EXTRA_WIZARD_FAVTEAM_ID_KEY";
    public final String TAG = "WizardOtherTeamsActivity";
    public LinearLayoutManager mLayoutManager;
    public TextView title;
    public RelativeLayout rRightContainer;
    /**
     * Team id left out of the list in setInitialData, and the fallback id in
     * saveWizardDataAndRedirectToMain when the wizard's favourite id array is null or empty.
     */
    public int favTeamId = 0;

    /**
     * Holds the idKey strings of ticked rows; it is rebuilt on every continue click and handed on
     * as a String array.
     */
    public List<String> selectedTeamIds;
    /**
     * Set when continue starts so a second tap cannot launch another redirect; it is cleared in
     * onCreate and onPause, so the arrow works again after the user returns from the next screen.
     */
    public boolean oncontinueAlreadyClicked = false;


    @SuppressWarnings("ConstantConditions")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        favTeamId = getIntent().getIntExtra(EXTRA_WIZARD_FAVTEAM_ID, 0);

        oncontinueAlreadyClicked = false;
        selectedTeamIds = new ArrayList<>();

        // Initialize layout views
        rRightContainer = (RelativeLayout) findViewById(R.id.rRightContainer);
        // The right toolbar container acts as the continue button, and its clicks are ignored
        // while a previous continue is still pending.
        rRightContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!oncontinueAlreadyClicked) {
                    onContinueClick();
                }
            }
        });
        // Must run after rRightContainer is looked up, because the arrow image is added into that
        // container.
        addRightImageViewIntoToolbar();
        toolbarTitle.setText(Utilities.getStringResourceByKey(WizardOtherTeamsActivity.this, "wizard", ""));


        // RecyclerViews
        recyclerView = (RecyclerView) contentRelative.findViewById(R.id.recycler_view);

        title = (TextView) contentRelative.findViewById(R.id.title);
        title.setText(Utilities.getStringResourceByKey(WizardOtherTeamsActivity.this, "wizard_choose_otherTeams", ""));

        // Initialize and configure the LayoutManager for the RecyclerView
        mLayoutManager = new LinearLayoutManager(this);
        super.initializeRecyclerView(recyclerView, mLayoutManager, null);

        // populate the RecyclerView
        setInitialData();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Send the screen to Analytics
        Utilities.sendScreenToGoogleAnalytics(this, "Wizard_OtherTeams_Selection");
    }

    @Override
    protected void onPause() {
        super.onPause();

        oncontinueAlreadyClicked = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected boolean useBottomAds() {
        return false;
    }

    @Override
    protected void onClickRecyclerViewer(View view, int position) {
        super.onClickRecyclerViewer(view, position);

        // Header rows (news_list_rowh2 layout) cannot be selected, so tapping the "teams" title
        // row changes nothing.
        ItemEntry entry = (ItemEntry) dataList.get(position);
        if (entry.layoutID == R.layout.news_list_rowh2) return;

        // Flipping the flag on the row object is all the state kept for a selection;
        // onContinueClick later reads isChecked from the adapter's list, and the full refresh
        // redraws the rows.
        entry.isChecked = !entry.isChecked;
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    protected void onLongClickRecyclerViewer(View view, int position) {
        super.onLongClickRecyclerViewer(view, position);
    }


    /**
     * Helper methods
     * ---------------------------------------------
     */

    @Override
    public int getToolBarStyle() {
        return R.layout.activity_toolbar1;
    }

    @Override
    public int getContentView() {
        return R.layout.content_wizard_otherteams;
    }

    @Override
    public boolean isStickyHeaderEnabled() {
        return false;
    }

    public void addRightImageViewIntoToolbar() {
        // Converts 20dp into pixels for the current screen density, e.g. 60 px on a device with
        // density 3.0.
        float dimens = 20;
        int size = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dimens, getResources().getDisplayMetrics()));

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
        // A rule value of -1 equals RelativeLayout.TRUE, so the arrow is centred inside the
        // container.
        params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);

        ImageView btnImage = new ImageView(WizardOtherTeamsActivity.this);
        btnImage.setImageResource(R.drawable.icon_arrowright_white);
        rRightContainer.addView(btnImage, params);
    }

    /**
     * Build the list of active teams of the selected league, except the favourite team
     */
    public void setInitialData() {

        // clear main data list
        baseList.clear();

        // When the shared team map is null or empty the list stays empty, but an adapter is still
        // set at the end, so the screen shows no rows rather than stale ones.
        if (AppSharedVars.teamsAllMap != null && AppSharedVars.teamsAllMap.size() > 0) {

            // The header row goes in first; onClickRecyclerViewer recognises it by its layout and
            // ignores taps on it.
            baseList.add(new ItemEntry(
                    R.layout.news_list_rowh2,
                    "TITLE_KEY",
                    "GROUP_TEAM_SELECTION_KEY",
                    Utilities.getStringResourceByKey(WizardOtherTeamsActivity.this, "teams", "")));

            for (Map.Entry<Integer, List<String>> entry : AppSharedVars.teamsAllMap.entrySet()) {
                int teamID = entry.getKey();
                List<String> value = entry.getValue();
                // Entries without values are skipped before any column lookup.
                if (value == null || value.size() < 1) {
                    continue;
                }
                // Values are strings indexed by the JSON_AllTeams column constants; a non-numeric
                // value makes Integer.parseInt throw NumberFormatException.
                int isActiveTeam = Integer.parseInt(value.get(JSON_CONS.JSON_AllTeams.IsActiveTeam));
                int countryId = Integer.parseInt(value.get(JSON_CONS.JSON_AllTeams.Country));
                String mCountry = AppConts.getCountryIDString(WizardOtherTeamsActivity.this, countryId);

                // Rows are filtered in this order: the active flag must be exactly 1, the team's
                // country string must equal the league chosen earlier, and the favourite team is
                // dropped. For example, if teams 5, 7 and 9 match the league and favTeamId is 7,
                // rows 5 and 9 remain.
                if (isActiveTeam != 1) continue;

                if (!WizardNotifLivescoreActivity.tempLeagueName.equals(mCountry)) {
                    continue;
                }
                if (favTeamId == teamID) continue;

                // The row's idKey is the team id as text, which is what onContinueClick collects;
                // the last argument starts the row unticked.
                ItemEntry object = new ItemEntry(R.layout.teamsel_list_row1,
                        String.valueOf(teamID),
                        "GROUP_TEAM_SELECTION_KEY",
                        AppSharedVars.getTeamShortName(value.get(JSON_CONS.JSON_AllTeams.Name), teamID),
                        Utilities.getDrawableResourceByKey(WizardOtherTeamsActivity.this, Utilities.getTeamImageById(
                                WizardOtherTeamsActivity.this,
                                teamID,
                                false,
                                WizardNotifLivescoreActivity.tempLeagueName
                        ), "TEAM"), false);

                // The same image key used for the drawable above is computed again and stored on
                // the row as shirt_name.
                object.shirt_name = Utilities.getTeamImageById(
                        WizardOtherTeamsActivity.this,
                        teamID,
                        false,
                        WizardNotifLivescoreActivity.tempLeagueName
                );

                baseList.add(object);
            }
        }

        // Set the data adapter
        setRecyclerViewAdapter(baseList);
    }

    public void onContinueClick() {
        oncontinueAlreadyClicked = true;

        // Cleared first so that a second continue, after onPause has reset the guard, does not add
        // duplicate ids.
        selectedTeamIds.clear();

        // Reads the ticks from the adapter's list, which also holds the header row; taps never
        // toggle the header, so only team rows are collected.
        List tempList = ((AppAdapter) recyclerView.getAdapter()).list;
        if (tempList != null && tempList.size() > 0) {
            for (ItemEntry item : (List<ItemEntry>) tempList) {
                if (item.isChecked) {
                    selectedTeamIds.add(item.idKey);
                }
            }
        }
        redirectInLivescoreWizardForOtherTeams();
    }

    public void redirectInLivescoreWizardForOtherTeams() {
        // Arrays.copyOf with String[].class turns the Object[] from toArray into a String[], so it
        // can be sent as a string-array extra.
        Object[] teamIds = selectedTeamIds.toArray();
        String[] ids = Arrays.copyOf(teamIds, teamIds.length, String[].class);

        if (ids != null && ids.length > 0) {
            // With at least one ticked team, the livescore wizard opens again in
            // ComingFromOtherTeams mode with the league and the ids, and with an empty toolbar
            // title.
            Intent intent = new Intent(WizardOtherTeamsActivity.this, WizardNotifLivescoreActivity.class);
            intent.putExtra("EXTRA_WIZARD_LIVESCORE_ID_KEY", WizardNotifLivescoreActivity.ComingFromOtherTeams);
            intent.putExtra("EXTRA_WIZARD_LIVESCORE_TOOLBAR_TITLE_KEY", "");
            intent.putExtra("EXTRA_WIZARD_LIVESCORE_LEAGUE_KEY", WizardNotifLivescoreActivity.tempLeagueName);
            intent.putExtra("EXTRA_WIZARD_LIVESCORE_TEAMS_IDS_KEY", ids);
            startActivity(intent);
        } else {
            // do not send notifications for livescore, just clear all previous stored notifications and  save the
            // selected team
            Utilities.clearNotificationsDataAndFavTeam(WizardOtherTeamsActivity.this);
            saveWizardDataAndRedirectToMain();
        }
    }

    /**
     * This method save the  games alerts for all teams selected from the games livescore notifications
     * As well, makes an API request to download and cache needed data for the new team and redirects to main activity
     */
    public void saveWizardDataAndRedirectToMain() {
        // The wizard state comes from static fields of WizardNotifLivescoreActivity. The team id
        // passed on is the first entry of tempFavTeamId, or favTeamId when that array is null or
        // empty; for example {"12","30"} gives 12.
        String favTeamName = WizardNotifLivescoreActivity.tempFavName;
        String activeLeague = WizardNotifLivescoreActivity.tempLeagueName;

        // Returns without redirecting when the favourite name or league from the earlier steps is
        // missing; the continue guard stays set until onPause.
        if (Utilities.isNullOrEmpty(favTeamName) || Utilities.isNullOrEmpty(activeLeague)) {
            return;
        }

        // Games are saved only when both the selected games and the id array are non-empty, and
        // each id gets the same set of games under the current league.
        if (WizardNotifLivescoreActivity.tempFavTeamSelectedGames != null && WizardNotifLivescoreActivity.tempFavTeamSelectedGames.size() > 0
                && WizardNotifLivescoreActivity.tempFavTeamId != null && WizardNotifLivescoreActivity.tempFavTeamId.length > 0) {
            // for every one team id store the selected games for notifications
            for (String teamId : WizardNotifLivescoreActivity.tempFavTeamId) {
                int t_id = Integer.parseInt(teamId);
                Utilities.saveGamesTagsforTeamId(WizardOtherTeamsActivity.this, t_id, WizardNotifLivescoreActivity.tempLeagueName, WizardNotifLivescoreActivity.tempFavTeamSelectedGames);
            }
        }

        // keep only the first team for data tracking
        int fTeamId = (WizardNotifLivescoreActivity.tempFavTeamId != null && WizardNotifLivescoreActivity.tempFavTeamId.length > 0) ? Integer.parseInt(WizardNotifLivescoreActivity.tempFavTeamId[0]) : favTeamId;

        // finally get all data for favorite team and redirect in main activity
        fechDataForFavTeamAndRedirectToMain(fTeamId, favTeamName, activeLeague);
    }

    public void fechDataForFavTeamAndRedirectToMain(final int selectedTeamId, final String selectedTeamName, String selectedTeamActiveLeague) {
        // The league string must match a FootballLoopLanguage constant name exactly, or valueOf
        // throws IllegalArgumentException; it becomes the app-wide active league before the team
        // data is requested.
        AppConts.AppActiveLeague = AppConts.FootballLoopLanguage.valueOf(selectedTeamActiveLeague);

        showProgressDialog(Utilities.getStringResourceByKey(WizardOtherTeamsActivity.this, "loading", ""));
        // Success and failure both hide the dialog and go to the main screen, so a failed download
        // does not leave the user stuck in the wizard.
        AppSharedVars.setSelectedTeamId(WizardOtherTeamsActivity.this, selectedTeamId, selectedTeamName, true, new IWebUnifiedServiceCallback() {
            @Override
            public void onSuccess(DataCollection data) {
                hideProgressDialog();
                redirectInMainActivity();
            }

            @Override
            public void onFail(String error) {
                hideProgressDialog();
                redirectInMainActivity();
            }
        });
    }

    public void redirectInMainActivity() {
        // The wizard-done flag is saved before leaving, because
        // FootballloopApplication.initializeAppStaticData reads runWizard on the next launch.
        AppSharedVars.sData.runWizard = false;
        UserSettings.storeAndRetrieveUserSavedData(this, AppSharedVars.sData);

        Intent intent = new Intent(WizardOtherTeamsActivity.this, MainActivity.class);
        // NEW_TASK together with CLEAR_TASK removes the wizard activities from the back stack, so
        // pressing back on the main screen does not return to the wizard.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

}//end class
