/*
 * One step of the setup wizard where the user picks which livescore notifications to get, run once
 * for the favourite team and once for the other teams. The mode comes from an intent extra. The
 * list holds header rows and checkbox rows, and tapping a checkbox toggles it, with the "GE0" row
 * acting as a master switch that stays in step with the others. The toolbar's arrow acts as
 * Continue and copies the rows into static temp fields. These fields outlive each activity
 * instance, so the favourite pass can hand its choices to the later other-teams pass. The
 * favourite pass goes on to the other-teams screen. The other-teams pass clears old notification
 * data, saves tags and followed teams from both passes, loads the favourite team's data, marks the
 * wizard done and restarts MainActivity as a fresh task.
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
import com.telvano.footballloopgreece.Objects.TeamEntry;
import com.telvano.footballloopgreece.R;
import com.telvano.footballloopgreece.RecyclerViewAdapters.AppAdapter;

import java.util.ArrayList;
import java.util.List;

public class WizardNotifLivescoreActivity extends BaseActivity{

    public final String TAG = WizardNotifLivescoreActivity.class.getSimpleName();
    public static final String EXTRA_WIZARD_LIVESCORE_ID = "EXTRA_WIZARD_LIVESCORE_ID_KEY";
    public static final String EXTRA_WIZARD_LIVESCORE_TOOLBAR_TITLE = "EXTRA_WIZARD_LIVESCORE_TOOLBAR_TITLE_KEY";
    public static final String EXTRA_WIZARD_LIVESCORE_TEAMS_IDS = "EXTRA_WIZARD_LIVESCORE_TEAMS_IDS_KEY";
    public static final String EXTRA_WIZARD_LIVESCORE_LEAGUE = "EXTRA_WIZARD_LIVESCORE_LEAGUE_KEY";

    /**
     * Values expected in EXTRA_WIZARD_LIVESCORE_ID. With any other value, including the default 0,
     * no heading is set, no screen is reported and Continue saves or navigates nothing.
     */
    public static final int ComingFromFavTeam = 1;
    public static final int ComingFromOtherTeams = 2;

    public RelativeLayout rRightContainer;
    public TextView title;
    public int comingScreenID;
    public String[] teamIds;
    public String titleToolbar = "";
    public String leagueSelection;
    public LinearLayoutManager mLayoutManager;
    /**
     * Blocks a second Continue tap while the first is being handled. onPause resets it, so coming
     * back to this screen allows Continue again.
     */
    public boolean oncontinueAlreadyClicked = false;

    /**
     * These static fields carry choices from the favourite-team pass to the other-teams pass. They
     * are read only in saveWizardDataAndRedirectToMain.
     */
    public static String tempFavName = "";
    public static String[] tempFavTeamId;
    public static List<ItemEntry> tempFavTeamSelectedGames = new ArrayList<>();
    public static String[] tempOtherTeamIds;
    public static List<ItemEntry> tempOtherTeamSelectedGames = new ArrayList<>();
    public static String tempLeagueName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        comingScreenID = getIntent().getIntExtra(EXTRA_WIZARD_LIVESCORE_ID,0);
        titleToolbar = getIntent().getStringExtra(EXTRA_WIZARD_LIVESCORE_TOOLBAR_TITLE);
        teamIds = getIntent().getStringArrayExtra(EXTRA_WIZARD_LIVESCORE_TEAMS_IDS);
        leagueSelection = getIntent().getStringExtra(EXTRA_WIZARD_LIVESCORE_LEAGUE);

        // The favourite name is recorded only on the favourite pass. The league is overwritten on
        // every pass with the extra, even when that extra is absent.
        if(comingScreenID == ComingFromFavTeam)
            tempFavName = titleToolbar;
        tempLeagueName = leagueSelection;

        oncontinueAlreadyClicked = false;

        rRightContainer = (RelativeLayout)findViewById(R.id.rRightContainer);

        // The right-hand toolbar container serves as the Continue button.
        rRightContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!oncontinueAlreadyClicked)
                    onContinueClick();
            }
        });

        addRightImageViewIntoToolbar();

        toolbarTitle.setText(Utilities.getEmptyOrWithValueString(titleToolbar));

        recyclerView = (RecyclerView)contentRelative.findViewById(R.id.recycler_view);
        title = (TextView)contentRelative.findViewById(R.id.title);
        if(comingScreenID == ComingFromFavTeam)
            title.setText(Utilities.getStringResourceByKey(this,"wizard_notif_favorite",""));
        else if(comingScreenID == ComingFromOtherTeams)
            title.setText(Utilities.getStringResourceByKey(this,"wizard_notif_other",""));

        mLayoutManager = new LinearLayoutManager(this);

        super.initializeRecyclerView(recyclerView, mLayoutManager,null);

        setInitialData();
    }

    public  void addRightImageViewIntoToolbar(){
        //CONVERT 20DP INTO PIXELS
        float pixWH20 = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                20,
                getResources().getDisplayMetrics()
        );

        //RELATIVELAYOUTPARAMS
        RelativeLayout.LayoutParams containerLayoutParams = new RelativeLayout.LayoutParams((int)pixWH20,(int)pixWH20);
        // -1 is RelativeLayout.TRUE, which turns on centering for this rule.
        containerLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);

        //DEFAULT IMAGEVIEW
        ImageView rightImageView = new ImageView(this);
        rightImageView.setImageResource(R.drawable.icon_arrowright_white);

        //ADD VIEW INTO CONTAINER
        rRightContainer.addView(rightImageView, containerLayoutParams);
    }

    @Override
    protected void onResume(){
        super.onResume();
        if(comingScreenID == ComingFromFavTeam)
            Utilities.sendScreenToGoogleAnalytics(this, "Wizard_FavTeam_Notif_Selection");
        else if(comingScreenID == ComingFromOtherTeams)
            Utilities.sendScreenToGoogleAnalytics(this, "Wizard_OtherTeams_Notif_Selection");
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        oncontinueAlreadyClicked = false;
    }

    @Override
    protected void onStop(){
        super.onStop();
    }

    @Override
    protected void onClickRecyclerViewer(View view, int position) {
        super.onClickRecyclerViewer(view, position);

        ItemEntry entry = (ItemEntry) dataList.get(position);

        // Header rows are not toggleable, so a tap on one is ignored.
        if(entry.layoutID == R.layout.news_list_rowh2)
            return;

        handleClickAction(entry);
    }

    @Override
    protected void onLongClickRecyclerViewer(View view, int position ) {
        super.onLongClickRecyclerViewer(view, position);
    }

    @Override
    protected void onSwipeToRefresh() {
        super.onSwipeToRefresh();
    }

    public void setInitialData(){

        baseList.clear();

        // Rows whose idKey is "TITLE_KEY" are section headers, and every method that scans the
        // list skips them. "GE0" is the master row, and the other idKeys are the notification
        // options saved as tags.
        baseList.add(new ItemEntry(R.layout.news_list_rowh2,"TITLE_KEY","GROUP_NOTIFICATIONS_LIVESCORE_KEY",Utilities.getStringResourceByKey(this,"nots_livescore","")));
        baseList.add(new ItemEntry(R.layout.checkbox_list_row2,"GE0","GROUP_NOTIFICATIONS_LIVESCORE_KEY",Utilities.getStringResourceByKey(this,"notify_me",""),R.drawable.icon_drawer_settings,true));
        baseList.add(new ItemEntry(R.layout.news_list_rowh2,"TITLE_KEY","GROUP_NOTIFICATIONS_LIVESCORE_KEY",Utilities.getStringResourceByKey(this,"before_game","")));
        baseList.add(new ItemEntry(R.layout.checkbox_list_row2,"GLINE","GROUP_NOTIFICATIONS_LIVESCORE_KEY",Utilities.getStringResourceByKey(this,"starting_lineups",""),R.drawable.icon_drawer_settings,true));
        baseList.add(new ItemEntry(R.layout.news_list_rowh2,"TITLE_KEY","GROUP_NOTIFICATIONS_LIVESCORE_KEY",Utilities.getStringResourceByKey(this,"during_game","")));
        baseList.add(new ItemEntry(R.layout.checkbox_list_row2,"GEMG","GROUP_NOTIFICATIONS_LIVESCORE_KEY",Utilities.getStringResourceByKey(this,"start_end_game",""),R.drawable.icon_drawer_settings,true));
        baseList.add(new ItemEntry(R.layout.checkbox_list_row2,"GEMH","GROUP_NOTIFICATIONS_LIVESCORE_KEY",Utilities.getStringResourceByKey(this,"start_end_ht",""),R.drawable.icon_drawer_settings,true));
        baseList.add(new ItemEntry(R.layout.checkbox_list_row2,"GGWN","GROUP_NOTIFICATIONS_LIVESCORE_KEY",Utilities.getStringResourceByKey(this,"goals",""),R.drawable.icon_drawer_settings,true));
        baseList.add(new ItemEntry(R.layout.checkbox_list_row2,"GCWN","GROUP_NOTIFICATIONS_LIVESCORE_KEY",Utilities.getStringResourceByKey(this,"red_cards",""),R.drawable.icon_drawer_settings,true));
        baseList.add(new ItemEntry(R.layout.news_list_rowh2,"TITLE_KEY","GROUP_NOTIFICATIONS_LIVESCORE_KEY",Utilities.getStringResourceByKey(this,"after_game","")));
        baseList.add(new ItemEntry(R.layout.checkbox_list_row2,"GHL","GROUP_NOTIFICATIONS_LIVESCORE_KEY",Utilities.getStringResourceByKey(this,"highlights",""),R.drawable.icon_drawer_settings,true));

        setRecyclerViewAdapter(baseList);
    }

    public void onContinueClick(){
        // The flag is set before saving so a quick second tap is ignored.
        oncontinueAlreadyClicked = true;

        saveTemporaryNotificationLivescore();
    }

    public void saveTemporaryNotificationLivescore(){

        List<ItemEntry> tempList = new ArrayList<>();
        // The rows are read from the adapter's list, whose entries handleClickAction toggles.
        List entryList = ((AppAdapter)recyclerView.getAdapter()).list;

        if(entryList != null && entryList.size() > 0)
            for(ItemEntry entry : (List<ItemEntry>) entryList){
                // Every non-header row is kept, checked or not; the checked state travels inside
                // each entry. A null or empty list leaves tempList empty.
                if(entry.idKey.equals("TITLE_KEY"))
                    continue;
                else
                    tempList.add(entry);
            }

        //Check For Fav Team, if yes -> add to tempFavTeamSelectedGames
        if(comingScreenID == ComingFromFavTeam){
            // A new list is stored, but its entries are the same objects shown on this screen.
            tempFavTeamSelectedGames = new ArrayList<>(tempList);
            tempFavTeamId = teamIds;
        }
        //Check For Other Teams, if yes -> add to tempOtherTeamSelectedGames
        else if(comingScreenID == ComingFromOtherTeams){
            tempOtherTeamSelectedGames = new ArrayList<>(tempList);
            tempOtherTeamIds = teamIds;
        }

        //Redirect to next screen
        redirectToNextScreen();

    }

    public void redirectToNextScreen(){

        Intent i;

        //Check For Fav Team, if yes redirect to Other Teams Activity
        if(comingScreenID == ComingFromFavTeam){
            i = new Intent(this, WizardOtherTeamsActivity.class);
            // Only the first favourite team id is passed on, parsed as an int.
            i.putExtra("EXTRA_WIZARD_FAVTEAM_ID_KEY",Integer.parseInt(tempFavTeamId[0]));
            startActivity(i);
        }
        //Check For Other Teams, if yes save temps and Redirect to MainActivity
        else if(comingScreenID == ComingFromOtherTeams){

            //CLEAR OLD NOTIFICATIONS DATA AND FAV TEAM
            Utilities.clearNotificationsDataAndFavTeam(this);
            saveWizardDataAndRedirectToMain();
        }
    }

    public void saveWizardDataAndRedirectToMain(){


        // Both the favourite name and the league must be non-empty. Otherwise nothing is saved, no
        // loading starts and the screen stays open.
        if(!Utilities.isNullOrEmpty(tempFavName) && !Utilities.isNullOrEmpty(tempLeagueName)){

            if(tempFavTeamSelectedGames != null && tempFavTeamSelectedGames.size() > 0)
                if(tempFavTeamId != null && tempFavTeamId.length > 0)
                    for(String teamId : tempFavTeamId)
                        Utilities.saveGamesTagsforTeamId(this,Integer.parseInt(teamId),tempLeagueName,tempFavTeamSelectedGames);

            if(tempOtherTeamSelectedGames != null && tempOtherTeamSelectedGames.size() > 0)
                if(tempOtherTeamIds != null && tempOtherTeamIds.length > 0)
                    for(String teamId : tempOtherTeamIds) {
                        // Each other team is added as a followed team, using the short name looked
                        // up from its id, and then gets the other-teams tags.
                        TeamEntry entry = new TeamEntry(Integer.parseInt(teamId), AppSharedVars.getTeamShortNameById(Integer.parseInt(teamId)),tempLeagueName, false);
                        Utilities.addFollowerTeam(this, Integer.parseInt(teamId), tempLeagueName, entry);

                        Utilities.saveGamesTagsforTeamId(this, Integer.parseInt(teamId), tempLeagueName, tempOtherTeamSelectedGames);
                    }

            // The first favourite team id drives the data load before MainActivity opens.
            fechDataForFavTeamAndRedirectToMain(Integer.parseInt(tempFavTeamId[0]), tempFavName, tempLeagueName);
        }
    }

    public void fechDataForFavTeamAndRedirectToMain(int selectedTeamId, String selectedTeamName, String selectedTeamLeague){
        // valueOf throws IllegalArgumentException when the league string isn't the exact name of a
        // FootballLoopLanguage constant.
        AppConts.AppActiveLeague = AppConts.FootballLoopLanguage.valueOf(selectedTeamLeague);


        showProgressDialog(Utilities.getStringResourceByKey(this,"loading",""));

        // Success and failure both hide the dialog and open MainActivity, so a failed load still
        // ends the wizard.
        AppSharedVars.setSelectedTeamId(WizardNotifLivescoreActivity.this, selectedTeamId, selectedTeamName,true, new IWebUnifiedServiceCallback() {
            @Override
            public void onSuccess(DataCollection dataCollection) {

                hideProgressDialog();

                //REDIRRECT TO MAIN
                redirectInMainActivity();
            }

            @Override
            public void onFail(String message) {
                hideProgressDialog();

                redirectInMainActivity();
            }
        });
    }

    public void redirectInMainActivity(){
        //SET AND SAVE RUNWIZARD
        AppSharedVars.sData.runWizard = false;
        UserSettings.storeAndRetrieveUserSavedData(this, AppSharedVars.sData);

        Intent intent = new Intent(WizardNotifLivescoreActivity.this, MainActivity.class);
        // NEW_TASK together with CLEAR_TASK removes every earlier activity in the task, including
        // previous wizard screens, before MainActivity starts.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    public void handleClickAction(ItemEntry item){
        // Tapping "GE0" sets every row to its new state. Tapping any other row resets "GE0" to
        // whether all the other options are checked. Example: with all checked, unchecking "GGWN"
        // makes the scan return false, so "GE0" is unchecked; checking it again makes the scan
        // return true, so "GE0" is checked again.
        item.isChecked = !item.isChecked;

        if(item.idKey.equals("GE0")) enableOrdisableAllCheckboxes(item.isChecked);
        else enableOrDisableOnlyAllKey("GE0", areAllCheckboxesEnabledExcept("GE0"));

        // A full refresh is used because one tap can change several rows.
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    public void enableOrdisableAllCheckboxes(boolean enable){
        List entryList = ((AppAdapter)recyclerView.getAdapter()).list;

        for (ItemEntry entry : (List<ItemEntry>) entryList) {
            // Header rows get the flag too, and every scan skips them.
            entry.isChecked = enable;
        }
    }

    /**
     * Returns true when no non-header row other than key is unchecked, which includes a list
     * holding only headers and key.
     */
    public boolean areAllCheckboxesEnabledExcept(String key){
        List entryList = ((AppAdapter)recyclerView.getAdapter()).list;

        for (ItemEntry entry : (List<ItemEntry>) entryList) {
            if(entry.idKey.equals("TITLE_KEY"))
                continue;
            else if(!entry.idKey.equals(key) && !entry.isChecked)
                return false;
        }

        return true;
    }

    public void enableOrDisableOnlyAllKey(String key, boolean enable){
        List entryList = ((AppAdapter)recyclerView.getAdapter()).list;

        for (ItemEntry entry : (List<ItemEntry>) entryList) {
            // Only the first row with a matching idKey is changed.
            if(entry.idKey.equals(key)){
                entry.isChecked = enable;
                return;
            }
        }
    }


    @Override
    public int getContentView() {
        return R.layout.content_wizard_notif_livescore;
    }

    @Override
    public int getToolBarStyle(){
        return R.layout.activity_toolbar1;
    }

    @Override
    public boolean isStickyHeaderEnabled(){
        return false;
    }

    @Override
    protected boolean useBottomAds() {return false;}

}
