/*
 * Runs a three-step wizard as three stacked instances of one activity: choose a league (country),
 * choose an active team in it, then choose live-score notification types. Static fields carry each
 * step's choice from one instance to the next. The int extra picks which step an instance shows,
 * and with it the titles, the list rows and the click handling. Continue checks the current step's
 * choice and starts the next instance, while back clears only that step's choice. The final step
 * gathers the notification rows, updates follower and notification state for the chosen team, sets
 * it as the selected team through an asynchronous call, and then restarts the main screen on a
 * fresh task.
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
import com.telvano.footballloopgreece.Common.AppConsts;
import com.telvano.footballloopgreece.Common.AppSharedVars;
import com.telvano.footballloopgreece.Common.PublicEnums;
import com.telvano.footballloopgreece.Common.Utilities;
import com.telvano.footballloopgreece.Interfaces.IWebUnifiedServiceCallback;
import com.telvano.footballloopgreece.Objects.BaseEntry;
import com.telvano.footballloopgreece.Objects.ItemEntry;
import com.telvano.footballloopgreece.Objects.Services.DataCollection;
import com.telvano.footballloopgreece.Objects.Services.JSON_CONS;
import com.telvano.footballloopgreece.Objects.TeamEntry;
import com.telvano.footballloopgreece.R;
import com.telvano.footballloopgreece.RecyclerViewAdapters.AppAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ChangeFavTeamActivity extends BaseActivity {

    public final String TAG = "ChangeFavTeamActivity";
    /**
     * Intent extra holding the step to show; when it is missing, getIntExtra falls back to
     * ScreenLeague, so the first step needs no extra.
     */
    public static final String EXTRA_SCREEN_ID = "EXTRA_SCREEN_ID_KEY";
    /**
     * Step ids in wizard order; onContinueClick moves from each one to the next, and every switch
     * on screenID acts only for these three values.
     */
    public static final int ScreenLeague = 0;
    public static final int ScreenTeam = 1;
    public static final int ScreenLiveScore = 2;
    public int screenID;
    /**
     * Code of the league chosen on the first step, shared across wizard instances because it is
     * static; empty means no choice yet. The team step reads it to filter teams and to fill the
     * new TeamEntry's league name.
     */
    public static String favTeamLeague = "";
    /**
     * Team chosen on the second step; null means no choice yet. getTitleByScreenId reads its
     * teamID for the live-score step, which onContinueClick only opens once this is non-null.
     */
    public static TeamEntry favTeam;
    /**
     * Notification rows captured when continue is pressed on the last step, read right after by
     * saveDataAndRedirectToMain.
     */
    public static List<ItemEntry> favTeamGms;
    public RelativeLayout rRightContainer;
    public LinearLayoutManager mLayoutManager;
    public TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The step must be known before the title, description and list are built below, since all
        // of them switch on it.
        screenID = getIntent().getIntExtra(EXTRA_SCREEN_ID, ScreenLeague);

        // For the live-score step this dereferences favTeam, so that step must only be started
        // once a team has been chosen.
        toolbarTitle.setText(getTitleByScreenId(screenID));
        rRightContainer = (RelativeLayout) findViewById(R.id.rRightContainer);
        recyclerView = (RecyclerView) contentRelative.findViewById(R.id.recycler_view);
        title = (TextView) contentRelative.findViewById(R.id.title);

        // The right toolbar container works as the continue button; addRightImageViewIntoToolbar
        // puts an arrow into it.
        rRightContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onContinueClick();
            }
        });

        commonToolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        addRightImageViewIntoToolbar();

        mLayoutManager = new LinearLayoutManager(this);
        // recyclerView and refreshLayout are handed to the base class, which owns the adapter
        // wiring used by onClickRecyclerViewer and setRecyclerViewAdapter.
        super.initializeRecyclerView(recyclerView,mLayoutManager,refreshLayout);

        title.setText(getTitleDescriptionByScreenId(screenID));
        // Rows are built last, after the list view and its layout manager exist.
        setInitialData(screenID);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // Back clears only the current step's static choice, so the previous instance below keeps
        // its own selection when it shows again. For a screenID outside the three steps nothing
        // happens and the activity is not finished.
        switch (screenID){
            case ScreenLeague:
                favTeamLeague = "";
                ChangeFavTeamActivity.this.finish();
                break;
            case ScreenTeam:
                favTeam = null;
                ChangeFavTeamActivity.this.finish();
                break;
            case ScreenLiveScore:
                favTeamGms = null;
                ChangeFavTeamActivity.this.finish();
                break;
        }
    }

    @Override
    public int getContentView() {
        return R.layout.content_change_favteam;
    }

    @Override
    public boolean isStickyHeaderEnabled() {
        return false;
    }

    @Override
    public int getToolBarStyle() {
        return R.layout.activity_toolbar1;
    }

    @Override
    protected boolean useBottomAds() {
        return false;
    }

    @Override
    protected void onClickRecyclerViewer(View v, int position) {
        super.onClickRecyclerViewer(v, position);
        // position indexes the base class's dataList; the cast requires every row in this screen
        // to be an ItemEntry, which all three builders produce.
        ItemEntry entry = (ItemEntry) dataList.get(position);
        handleClickAction(entry);
    }

    /**
     * Sends the tapped row to the handler for the current step; header rows are filtered out
     * inside each handler.
     */
    public void handleClickAction(ItemEntry entry){
        switch (screenID){
            case ScreenLeague:
                onScreenLeagueClickAction(entry);
                break;
            case ScreenTeam:
                onScreenTeamClickAction(entry);
                break;
            case ScreenLiveScore:
                onScreenLiveScoreClickAction(entry);
                break;
        }
    }

    @Override
    protected void onLongClickRecyclerViewer(View v, int position) {
        super.onLongClickRecyclerViewer(v, position);
    }

    @Override
    protected void onSwipeToRefresh() {
        super.onSwipeToRefresh();
    }

    public void addRightImageViewIntoToolbar(){
        // Converts 20dp to pixels for the arrow icon; for example, at a display density of 2.0
        // this gives 40 pixels square.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                getResources().getDisplayMetrics());

        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(size, size);
        // -1 is RelativeLayout.TRUE, which turns the centring rule on.
        param.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        ImageView img = new ImageView(this);
        img.setImageResource(R.drawable.icon_arrowright_white);
        rRightContainer.addView(img, param);
    }

    /**
     * The first two steps share one title resource, and the live-score step shows the chosen
     * team's short name instead. Any other id yields an empty string.
     */
    public String getTitleByScreenId(int screenId){
        String res = "";
        switch (screenId){
            case ScreenLeague:
                res = Utilities.getStringResourceByKey(this, "wizard", "");
                break;
            case ScreenTeam:
                res = Utilities.getStringResourceByKey(this, "wizard", "");
                break;
            case ScreenLiveScore:
                int teamId = favTeam.teamID;
                res = AppSharedVars.getTeamShortNameById(teamId);
                break;
        }
        return res;
    }

    public String getTitleDescriptionByScreenId(int screenId){
        String res = "";
        switch (screenId){
            case ScreenLeague:
                res = Utilities.getStringResourceByKey(ChangeFavTeamActivity.this, "wizard_choose_favLeague", "");
                break;
            case ScreenTeam:
                res = Utilities.getStringResourceByKey(ChangeFavTeamActivity.this, "wizard_choose_favTeam", "");
                break;
            case ScreenLiveScore:
                res = Utilities.getStringResourceByKey(this, "wizard_notif_favorite", "");
                break;
        }
        return res;
    }

    /**
     * Each step starts a new instance of this same class on top of the current one, so back
     * returns to the earlier step.
     */
    public void onContinueClick(){
        Intent chActivity = new Intent(this, ChangeFavTeamActivity.class);

        switch (screenID){
            case ScreenLeague:
                // Continue is refused with a toast until a league row has been tapped;
                // onScreenLeagueClickAction sets favTeamLeague.
                if(!Utilities.isNullOrEmpty(favTeamLeague)){
                    chActivity.putExtra(EXTRA_SCREEN_ID, ScreenTeam);
                    startActivity(chActivity);
                }
                else{
                    Utilities.ToastNotify(ChangeFavTeamActivity.this,
                            Utilities.getStringResourceByKey(ChangeFavTeamActivity.this, "error_favourite_league",""));
                }
                break;
            case ScreenTeam:
                // Continue is refused until a team row has been tapped and favTeam is built.
                if(favTeam != null){
                    chActivity.putExtra(EXTRA_SCREEN_ID, ScreenLiveScore);
                    startActivity(chActivity);
                }
                else{
                    Utilities.ToastNotify(ChangeFavTeamActivity.this,
                            Utilities.getStringResourceByKey(ChangeFavTeamActivity.this, "error_favourite_team",""));
                }
                break;
            case ScreenLiveScore:
                // Capture must come first because saveDataAndRedirectToMain reads favTeamGms.
                saveTemporaryNotificationLivescore();
                saveDataAndRedirectToMain();
                break;
        }
    }

    /**
     * Copies the adapter's rows without the header rows and keeps each row's isChecked flag.
     * Unchecked rows are copied as well, so the saved list holds every notification type together
     * with its state.
     */
    public void saveTemporaryNotificationLivescore(){

        List<ItemEntry> newList = new ArrayList<>();
        List oldList = ((AppAdapter) recyclerView.getAdapter()).list;
        if(oldList != null && oldList.size()>0){
            Iterator it = oldList.iterator();
            while(it.hasNext()){
                ItemEntry entry = (ItemEntry) it.next();
                if(!entry.idKey.equals("TITLE_KEY")){
                    newList.add(entry);
                }
            }
        }
        // A fresh list is stored, so later changes to newList do not reach the static field.
        favTeamGms = new ArrayList<>(newList);
    }

    public void saveDataAndRedirectToMain(){

        // When no team is chosen, or its league name is empty, nothing is saved and the user stays
        // on this screen with the choices intact.
        if(favTeam != null && !Utilities.isNullOrEmpty(favTeam.leagueName))
        {
            if(favTeam != null){
                // Removes the chosen team from the followed teams. Notifications are then cleared
                // both for the chosen team and for the current favourite team held in
                // AppSharedVars.sData.
                Utilities.removeFollowerTeam(ChangeFavTeamActivity.this, favTeam.teamID, favTeam.leagueName);
                Utilities.clearAllNotificationsForTeam(ChangeFavTeamActivity.this,
                        favTeam.teamID, favTeam.leagueName);

                Utilities.clearAllNotificationsForTeam(ChangeFavTeamActivity.this,
                        AppSharedVars.sData.favouriteTeamId, AppSharedVars.sData.favouriteTeamActiveLeague);
            }

            // Notification tags are saved only when at least one row was captured.
            if(favTeam != null && favTeamGms != null && favTeamGms.size() > 0){
                Utilities.saveGamesTagsforTeamId(ChangeFavTeamActivity.this, favTeam.teamID, favTeam.leagueName, favTeamGms);
            }
            if(favTeam != null){
                // The fetch is asynchronous and receives its values as arguments. Resetting the
                // statics right after this returns therefore does not affect the pending callback.
                fetchDataForFavTeamAndRedirectToMain(favTeam.teamID, AppSharedVars.getTeamShortNameById(favTeam.teamID), favTeam.leagueName);
            }

            // reset globals
            favTeamLeague = ""; favTeam = null; favTeamGms = null;
        }
    }

    public void fetchDataForFavTeamAndRedirectToMain(int teamId, String uniqueTeamName, String leagueName){

        // valueOf throws IllegalArgumentException when leagueName is not a constant name of
        // FootballLoopLanguage. The name comes from the league step's country code.
        AppConts.AppActiveLeague = AppConts.FootballLoopLanguage.valueOf(leagueName);

        // The progress dialog stays up until the callback runs. Success and failure both hide it
        // and redirect, so the wizard ends on the main screen whatever the fetch result.
        showProgressDialog(Utilities.getStringResourceByKey(ChangeFavTeamActivity.this, "loading", ""));

        AppSharedVars.setSelectedTeamId(ChangeFavTeamActivity.this,
                teamId, uniqueTeamName, true, new IWebUnifiedServiceCallback() {
                    @Override
                    public void onSuccess(DataCollection dataCollection) {
                        hideProgressDialog();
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
        Intent mainActivity = new Intent(ChangeFavTeamActivity.this,MainActivity.class);
        // NEW_TASK with CLEAR_TASK removes every stacked wizard instance, so back from the main
        // screen cannot return into the wizard.
        mainActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(mainActivity);
        ChangeFavTeamActivity.this.finish();
    }

    public void onScreenLeagueClickAction(ItemEntry entry){
        // Header rows are not selectable.
        if(entry.idKey.equals("TITLE_KEY")){
            return;
        }

        // The league row's idKey is the country code string built in setLeagueData, so that code
        // becomes the shared choice.
        favTeamLeague = entry.idKey;
        entry.isChecked = true;

        // Single selection: every row with a different idKey is unchecked, headers included,
        // leaving only the tapped league checked.
        for (Iterator iter = ((AppAdapter) recyclerView.getAdapter()).list.iterator(); iter.hasNext(); ) {
            ItemEntry newEntry = (ItemEntry) iter.next();
            if(!newEntry.idKey.equals(entry.idKey)){
                newEntry.isChecked = false;
            }
        }

        recyclerView.getAdapter().notifyDataSetChanged();
    }

    public void onScreenTeamClickAction(ItemEntry entry){
        if(entry.idKey.equals("TITLE_KEY")){
            return;
        }
        // Team rows store the team id as their idKey (see setTeamData), so parseInt succeeds for
        // every non-header row.
        int teamId = Integer.parseInt(entry.idKey);
        String teamName = entry.srcTitle;
        String leagueName = favTeamLeague;
        // Records whether the team is already a favourite in the chosen league when building the
        // TeamEntry that the final step uses.
        boolean isFavTeam = Utilities.isFavouriteTeam(ChangeFavTeamActivity.this, teamId, leagueName);
        favTeam = new TeamEntry(teamId, teamName, leagueName, isFavTeam);
        entry.isChecked = true;

        // Same single-selection pass as the league step: only the tapped team stays checked.
        for (Iterator iter = ((AppAdapter) recyclerView.getAdapter()).list.iterator(); iter.hasNext(); ) {
            ItemEntry newEntry = (ItemEntry) iter.next();
            if(!newEntry.idKey.equals(entry.idKey)){
                newEntry.isChecked = false;
            }
        }

        recyclerView.getAdapter().notifyDataSetChanged();
    }

    public void onScreenLiveScoreClickAction(ItemEntry entry){
        if(entry.idKey.equals("TITLE_KEY")){
            return;
        }

        // Each tap flips the row. GE0 acts as the "notify me" master row, and tapping it sets
        // every row to its new state.
        entry.isChecked = !entry.isChecked;
        if(entry.idKey.equals("GE0")){
            enableOrdisableAllCheckboxes(entry.isChecked);
        }
        else{
            // Keeps the master row in line with the others. For example, with all rows checked,
            // unchecking GGWN makes areAllCheckboxesEnabledExcept return false and GE0 is
            // unchecked; checking GGWN again makes it true, so GE0 is checked again.
            enableOrDisableOnlyAllKey("GE0", areAllCheckboxesEnabledExcept("GE0"));
        }
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    public void setInitialData(int screenId){
        // baseList is shared with the base class and is cleared first, so rebuilding a step never
        // duplicates rows.
        baseList.clear();
        switch (screenId){
            case ScreenLeague:
                setLeagueData();
                break;
            case ScreenTeam:
                setTeamData();
                break;
            case ScreenLiveScore:
                setLivescoreData();
                break;
        }
        setRecyclerViewAdapter(baseList);
    }


    public void setLeagueData(){

        // countriesMap maps an int country key to a list of strings. Only keys with a non-empty
        // list and enabled in the unified app become rows.
        if(AppSharedVars.countriesMap != null && AppSharedVars.countriesMap.size()>0){
            Iterator it = AppSharedVars.countriesMap.entrySet().iterator();
            while (it.hasNext())
            {
                Map.Entry e = (Map.Entry) it.next();
                int key = (int) e.getKey();
                List<String> cArray = (List<String>) e.getValue();

                if(cArray != null && cArray.size()>0){
                    boolean isActiveCountry = AppConts.isCountryEnabledInUnifiedApp(ChangeFavTeamActivity.this, key);
                    if(isActiveCountry) {
                        String value = AppConts.getCountryIDString(this,key);
                        AppSharedVars.getCountryNameByKey(ChangeFavTeamActivity.this,key);
                        String countryTitle = AppConts.getLeagueNameBasedOnCountry(ChangeFavTeamActivity.this, value, PublicEnums.LeagueNameType.LeagueRow);
                        int imgRes = AppConts.getCountryImageResource(ChangeFavTeamActivity.this,key);

                        // The country code serves as both idKey and group, and the row starts
                        // unchecked.
                        baseList.add(new ItemEntry(R.layout.teamsel_list_row3,value, value, countryTitle, imgRes,false));
                    }
                }
            }
        }

        if(baseList.size() > 0){
            // Rows are sorted by title with String.compareTo, which is case-sensitive. The header
            // is added only after sorting, so it appears below the list as a note.
            Collections.sort(baseList, new Comparator<BaseEntry>() {
                @Override
                public int compare(BaseEntry n1, BaseEntry n2) {
                    return ((ItemEntry) n1).srcTitle.compareTo(((ItemEntry) n2).srcTitle);
                }
            });
        }

        baseList.add(new ItemEntry(R.layout.news_list_rowh5, "TITLE_KEY", "GROUP_LEAGUE_SELECTION_KEY",
                Utilities.getStringResourceByKey(ChangeFavTeamActivity.this, "articles_note","")));

    }

    /**
     * Builds a sectioned league list: a header followed by active rows for leagues whose articles
     * can be read, then a second header, with the UI language wording appended, followed by the
     * leagues whose articles cannot be read. Each section is added only when its list is
     * non-empty, and rows carry a language note.
     */
    public void setLeagueData2(){
        List<Integer> leaguesCanReadArticles = Utilities.getLeaguesCanOrCannotReadArticles(ChangeFavTeamActivity.this, AppConsts.Leagues_CanReadArticles);
        List<Integer> leaguesCantReadArticles = Utilities.getLeaguesCanOrCannotReadArticles(ChangeFavTeamActivity.this, AppConsts.Leagues_CannotReadArticles);

        if(leaguesCanReadArticles != null && leaguesCanReadArticles.size() > 0){
            baseList.add(new ItemEntry(R.layout.news_list_rowh7, "TITLE_KEY", "GROUP_LEAGUE_SELECTION_KEY",
                    Utilities.getStringResourceByKey(ChangeFavTeamActivity.this, "can_read_articles_desc","")));

            for(int key: leaguesCanReadArticles){
                String value = AppConts.getCountryIDString(ChangeFavTeamActivity.this,key);
                AppSharedVars.getCountryNameByKey(ChangeFavTeamActivity.this,key);
                String countryTitle = AppConts.getLeagueNameBasedOnCountry(ChangeFavTeamActivity.this, value, PublicEnums.LeagueNameType.LeagueRow);
                String theNote = AppConts.getWordingForArticlesInLanguage(ChangeFavTeamActivity.this, key);
                int imgRes = AppConts.getCountryImageResource(ChangeFavTeamActivity.this,key);

                ItemEntry newItem = new ItemEntry(R.layout.teamsel_list_row4,value, value, countryTitle, theNote, imgRes,false);
                newItem.isActive = true;

                baseList.add(newItem);
            }
        }

        if(leaguesCantReadArticles != null && leaguesCantReadArticles.size() > 0){
            baseList.add(new ItemEntry(R.layout.news_list_rowh7, "TITLE_KEY", "GROUP_LEAGUE_SELECTION_KEY",
                    Utilities.getStringResourceByKey(ChangeFavTeamActivity.this, "cannot_read_articles_desc","")+
                            AppConts.getWordingForSelectedUILanguage(ChangeFavTeamActivity.this)));

            for(int key: leaguesCantReadArticles){
                String value = AppConts.getCountryIDString(ChangeFavTeamActivity.this,key);
                AppSharedVars.getCountryNameByKey(ChangeFavTeamActivity.this,key);
                String countryTitle = AppConts.getLeagueNameBasedOnCountry(ChangeFavTeamActivity.this, value, PublicEnums.LeagueNameType.LeagueRow);
                String theNote = AppConts.getWordingForArticlesInLanguage(ChangeFavTeamActivity.this, key);
                int imgRes = AppConts.getCountryImageResource(ChangeFavTeamActivity.this,key);

                ItemEntry newItem = new ItemEntry(R.layout.teamsel_list_row4,value, value, countryTitle, theNote, imgRes,false);
                newItem.isActive = true;

                baseList.add(newItem);
            }
        }

    }

    public void setTeamData(){

        // With no team data the list stays empty, not even the header is added, and continue keeps
        // showing the missing-team toast.
        if(AppSharedVars.teamsAllMap != null && AppSharedVars.teamsAllMap.size() > 0){

            baseList.add(new ItemEntry(R.layout.news_list_rowh2, "TITLE_KEY", "GROUP_TEAM_SELECTION_KEY",
                    Utilities.getStringResourceByKey(ChangeFavTeamActivity.this, "teams", "")));

            // Teams appear in the map's iteration order, unsorted, after the header row.
            Iterator it = AppSharedVars.teamsAllMap.entrySet().iterator();
            while (it.hasNext())
            {
                Map.Entry e = (Map.Entry) it.next();
                int idTeam = (int)e.getKey();
                List<String> tArray = (List<String>)e.getValue();

                if(tArray != null && tArray.size()>0){
                    // The status and country fields are parsed from strings; non-numeric values
                    // would throw NumberFormatException here.
                    int status = Integer.parseInt(tArray.get(JSON_CONS.JSON_AllTeams.IsActiveTeam));
                    int countryId = Integer.parseInt(tArray.get(JSON_CONS.JSON_AllTeams.Country));
                    String teamName = AppSharedVars.getTeamShortName(tArray.get(JSON_CONS.JSON_AllTeams.Name), idTeam);
                    String teamCountryName = AppConts.getCountryIDString(this,countryId);

                    // A team is listed only when it is active and its country code equals the
                    // league chosen on the previous step.
                    if(status == 1 && favTeamLeague.equals(teamCountryName)){ // team must be 1 in terms to be active
                        // extract team images
                        String key = Utilities.getTeamImageById(this, idTeam, false, teamCountryName);
                        // The row starts checked when it is the current favourite team, so the
                        // existing choice is shown preselected. favTeam is set only by an actual
                        // tap.
                        ItemEntry newItem = new ItemEntry(R.layout.teamsel_list_row1, String.valueOf(idTeam), "GROUP_TEAM_SELECTION_KEY", teamName,
                                Utilities.getDrawableResourceByKey(this, key,"TEAM"),
                                (AppSharedVars.sData.favouriteTeamId == idTeam) ? true : false);
                        newItem.shirt_name = Utilities.getTeamImageById(this, idTeam, false, teamCountryName);

                        baseList.add(newItem);
                    }
                }

            }
        }
    }

    public void setLivescoreData(){
        // Fixed notification rows, all starting checked. The section headers use TITLE_KEY so that
        // click handling and the capture step skip them.
        baseList.add(new ItemEntry(R.layout.news_list_rowh2, "TITLE_KEY", "GROUP_NOTIFICATIONS_LIVESCORE_KEY",
                Utilities.getStringResourceByKey(ChangeFavTeamActivity.this, "nots_livescore","")));

        baseList.add(new ItemEntry(R.layout.checkbox_list_row2, "GE0",
                "GROUP_NOTIFICATIONS_LIVESCORE_KEY", Utilities.getStringResourceByKey(ChangeFavTeamActivity.this, "notify_me","") ,
                R.drawable.icon_drawer_settings, true));

        baseList.add(new ItemEntry(R.layout.news_list_rowh2, "TITLE_KEY", "GROUP_NOTIFICATIONS_LIVESCORE_KEY",
                Utilities.getStringResourceByKey(ChangeFavTeamActivity.this, "before_game","")));
        baseList.add(new ItemEntry(R.layout.checkbox_list_row2, "GLINE",
                "GROUP_NOTIFICATIONS_LIVESCORE_KEY", Utilities.getStringResourceByKey(ChangeFavTeamActivity.this, "starting_lineups","") ,
                R.drawable.icon_drawer_settings, true));

        baseList.add(new ItemEntry(R.layout.news_list_rowh2, "TITLE_KEY", "GROUP_NOTIFICATIONS_LIVESCORE_KEY",
                Utilities.getStringResourceByKey(ChangeFavTeamActivity.this, "during_game","")));
        baseList.add(new ItemEntry(R.layout.checkbox_list_row2, "GEMG",
                "GROUP_NOTIFICATIONS_LIVESCORE_KEY", Utilities.getStringResourceByKey(ChangeFavTeamActivity.this, "start_end_game","") ,
                R.drawable.icon_drawer_settings, true));
        baseList.add(new ItemEntry(R.layout.checkbox_list_row2, "GEMH",
                "GROUP_NOTIFICATIONS_LIVESCORE_KEY", Utilities.getStringResourceByKey(ChangeFavTeamActivity.this, "start_end_ht","") ,
                R.drawable.icon_drawer_settings, true));
        baseList.add(new ItemEntry(R.layout.checkbox_list_row2, "GGWN",
                "GROUP_NOTIFICATIONS_LIVESCORE_KEY", Utilities.getStringResourceByKey(ChangeFavTeamActivity.this, "goals","") ,
                R.drawable.icon_drawer_settings, true));
        baseList.add(new ItemEntry(R.layout.checkbox_list_row2, "GCWN",
                "GROUP_NOTIFICATIONS_LIVESCORE_KEY", Utilities.getStringResourceByKey(ChangeFavTeamActivity.this, "red_cards","") ,
                R.drawable.icon_drawer_settings, true));

        baseList.add(new ItemEntry(R.layout.news_list_rowh2, "TITLE_KEY", "GROUP_NOTIFICATIONS_LIVESCORE_KEY",
                Utilities.getStringResourceByKey(ChangeFavTeamActivity.this, "after_game","")));
        baseList.add(new ItemEntry(R.layout.checkbox_list_row2, "GHL",
                "GROUP_NOTIFICATIONS_LIVESCORE_KEY", Utilities.getStringResourceByKey(ChangeFavTeamActivity.this, "highlights","") ,
                R.drawable.icon_drawer_settings, true));
    }

    /**
     * Sets every row, header rows included. Header flags are ignored by
     * areAllCheckboxesEnabledExcept and are dropped by saveTemporaryNotificationLivescore.
     */
    public void enableOrdisableAllCheckboxes(boolean flag){
        for (Iterator iter = ((AppAdapter) recyclerView.getAdapter()).list.iterator(); iter.hasNext(); ) {
            ItemEntry newEntry = (ItemEntry) iter.next();
            newEntry.isChecked = flag;
        }
    }

    /**
     * Returns true when every row other than the headers and the given key is checked, and also
     * when no such row exists.
     */
    public boolean areAllCheckboxesEnabledExcept(String key){
        for (Iterator iter = ((AppAdapter) recyclerView.getAdapter()).list.iterator(); iter.hasNext(); ) {
            ItemEntry NewEntry = (ItemEntry) iter.next();
            if(!NewEntry.idKey.equals("TITLE_KEY") && !NewEntry.idKey.equals(key)){
                if(!NewEntry.isChecked)
                    return false;
            }
        }
        return true;
    }

    /**
     * Changes only the first row whose idKey matches; other rows are left as they are.
     */
    public void enableOrDisableOnlyAllKey(String key, boolean flag){
        for (Iterator iter = ((AppAdapter) recyclerView.getAdapter()).list.iterator(); iter.hasNext(); ) {
            ItemEntry newEntry = (ItemEntry) iter.next();
            if(newEntry.idKey.equals(key)){
                newEntry.isChecked = flag;
                break;
            }
        }
    }
}
