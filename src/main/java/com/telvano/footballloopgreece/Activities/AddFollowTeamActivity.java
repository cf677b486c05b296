/*
 * Runs a three-step follow-team wizard: league choice, then team choice, then live-score
 * notification choices. Each step is a separate instance of this same activity, picked by an int
 * intent extra. Selections pass between instances through the static fields, not through extras.
 * Each step fills baseList, shows it in the recycler view, and flips ItemEntry.isChecked on taps;
 * the toolbar arrow moves on to the next step. The last step saves in the background, calls the
 * unified service, raises isFollowingTeamAdded, clears the statics and finishes, and the earlier
 * steps then finish themselves in onResume.
 */
package com.telvano.footballloopgreece.Activities;

import android.content.Intent;
import android.os.AsyncTask;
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
import com.telvano.footballloopgreece.Common.PublicEnums;
import com.telvano.footballloopgreece.Common.UserSettings;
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
import java.util.List;
import java.util.Map;

public class AddFollowTeamActivity extends BaseActivity {
    /**
     * Intent extra key that carries the step to show; its value is one of ScreenLeague, ScreenTeam
     * or ScreenLiveScore.
     */
    public final static String EXTRA_SCREEN_ID = "EXTRA_SCREEN_ID_KEY";
    public final static int ScreenLeague = 0;
    public final static int ScreenTeam = 1;
    public final static int ScreenLiveScore = 2;
    public final String TAG = "AddFollowTeamActivity";
    /**
     * Set true by filterFollowingFixturesAndFinish; while it is true, any instance of this
     * activity that resumes finishes at once.
     */
    public static boolean isFollowingTeamAdded = false;
    /**
     * League id chosen on the league step. An empty string means nothing is chosen yet, and
     * onContinueClick will not advance in that case.
     */
    public static String followTeamLeague = "";
    /**
     * Teams checked on the team step, rebuilt by saveTemporaryFollowingTeamIds; set to null by
     * back on that step and by the final finish.
     */
    public static List<TeamEntry> followTeams;
    /**
     * Notification option rows from the last step with headers removed, read by the background
     * save.
     */
    public static List<ItemEntry> followTeamGms;
    public int screenID;
    public RelativeLayout rRightContainer;
    public TextView title;
    public LinearLayoutManager mLayoutManager;

    @Override
    protected boolean useBottomAds() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // get intents
        this.screenID = this.getIntent().getIntExtra(EXTRA_SCREEN_ID, ScreenLeague);

        // setup toolbar title
        toolbarTitle.setText(this.getTitleByScreenId(this.screenID));

        // The arrow container is looked up from the whole activity, while the list and the title
        // come from contentRelative.
        rRightContainer = ( RelativeLayout ) this.findViewById(R.id.rRightContainer);
        recyclerView = ( RecyclerView ) contentRelative.findViewById(R.id.recycler_view);
        title = ( TextView ) contentRelative.findViewById(R.id.title);

        rRightContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddFollowTeamActivity.this.onContinueClick();
            }
        });

        commonToolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddFollowTeamActivity.this.onBackPressed();
            }
        });
        // Puts the arrow icon inside the clickable container, so the continue target is visible.
        addRightImageViewIntoToolbar();

        mLayoutManager = new LinearLayoutManager(this);
        // The layout manager is set up here, before setInitialData fills and attaches the list.
        super.initializeRecyclerView(recyclerView, mLayoutManager, refreshLayout);

        // set screen title
        title.setText(this.getTitleDescriptionByScreenId(this.screenID));

        // get data
        this.setInitialData(screenID);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the last step finishes after saving, the team and league steps beneath it resume
        // and see the flag, so the whole wizard closes.
        if (AddFollowTeamActivity.isFollowingTeamAdded) {
            this.finish();
        }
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
    protected void onSwipeToRefresh() {
        super.onSwipeToRefresh();
    }

    @Override
    public void onBackPressed() {
        // Back resets only the static selection owned by the current step. For example, leaving
        // the team step nulls followTeams but keeps followTeamLeague, so the league step still
        // holds its choice. A screenID outside the three cases matches nothing, so back does
        // nothing.
        switch (this.screenID) {
            case ScreenLiveScore:
                AddFollowTeamActivity.followTeamGms = null;
                this.finish();
                break;
            case ScreenTeam:
                AddFollowTeamActivity.followTeams = null;
                this.finish();
                break;
            case ScreenLeague:
                AddFollowTeamActivity.followTeamLeague = "";
                this.finish();
                break;
        }
    }

    @Override
    protected void onClickRecyclerViewer(final View view, final int position) {
        super.onClickRecyclerViewer(view, position);
        // The cast needs every row in dataList to be an ItemEntry; position indexes the list that
        // backs the adapter.
        this.handleClickAction((ItemEntry) dataList.get(position));
    }

    @Override
    protected void onLongClickRecyclerViewer(final View view, final int position) {
        super.onLongClickRecyclerViewer(view, position);
    }

    @Override
    public boolean isStickyHeaderEnabled() {
        return false;
    }


    @Override
    public int getContentView() {
        return R.layout.content_addfollowteam;
    }

    @Override
    public int getToolBarStyle() {
        return R.layout.activity_toolbar1;
    }

    /**
     * Sends the tapped row to the click rule of the current step.
     */
    public void handleClickAction(ItemEntry selectedItem) {
        switch (this.screenID) {
            case ScreenLiveScore:
                this.onScreenLiveScoreClickAction(selectedItem);
                break;
            case ScreenTeam:
                this.onScreenTeamClickAction(selectedItem);
                break;
            case ScreenLeague:
                this.onScreenLeagueClickAction(selectedItem);
                break;
        }
    }

    public void addRightImageViewIntoToolbar() {
        // Converts 20dp to pixels; at display density 2.0 this gives 40px. The value is cut to an
        // int for the layout size.
        float _20dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, this.getResources().getDisplayMetrics());
        RelativeLayout.LayoutParams ruleRoot = new RelativeLayout.LayoutParams((int) _20dp, (int) _20dp);
        ruleRoot.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

        ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.drawable.icon_arrowright_white);
        rRightContainer.addView(imageView, ruleRoot);
    }

    /**
     * The live-score step leaves the toolbar title empty; the other two steps use the same wizard
     * string.
     */
    public String getTitleByScreenId(int screenID) {
        String strName = "";
        switch (screenID) {
            case ScreenLiveScore:

                break;
            case ScreenTeam:
                strName = Utilities.getStringResourceByKey(this, "wizard", "");
                break;
            case ScreenLeague:
                strName = Utilities.getStringResourceByKey(this, "wizard", "");
                break;
        }
        return strName;
    }

    public String getTitleDescriptionByScreenId(int screenID) {
        String strName = "";
        switch (screenID) {
            case ScreenLiveScore:
                strName = Utilities.getStringResourceByKey(this, "wizard_notif_following2", "");
                break;
            case ScreenTeam:
                strName = Utilities.getStringResourceByKey(this, "wizard_choose_following_Team", "");
                break;
            case ScreenLeague:
                strName = Utilities.getStringResourceByKey(this, "wizard_choose_following_league", "");
                break;
        }
        return strName;
    }

    /**
     * The intent is built up front but is used only by the league and team steps, each of which
     * opens the next step. The live-score step saves everything instead.
     */
    public void onContinueClick() {
        Intent newIntent = new Intent(this, AddFollowTeamActivity.class);
        switch (this.screenID) {
            case ScreenLiveScore:
                // Options must be copied into followTeamGms before the save starts, because the
                // background task reads that static field.
                this.saveTemporaryNotificationLivescore();
                this.saveDataAndRedirectToMain();
                break;
            case ScreenTeam:
                // Runs before the emptiness check so the check sees the boxes as they are now.
                // With no team ticked, a toast shows and the step stays open.
                this.saveTemporaryFollowingTeamIds();
                if (AddFollowTeamActivity.followTeams == null || AddFollowTeamActivity.followTeams.size() == 0) {
                    Utilities.ToastNotify(this, Utilities.getStringResourceByKey(this, "error_following_team", ""));
                    return;
                }
                newIntent.putExtra(AddFollowTeamActivity.EXTRA_SCREEN_ID, ScreenLiveScore);
                this.startActivity(newIntent);
                break;
            case ScreenLeague:
                // followTeamLeague is set only by onScreenLeagueClickAction, so a league must have
                // been tapped before moving on.
                if (Utilities.isNullOrEmpty(AddFollowTeamActivity.followTeamLeague)) {
                    Utilities.ToastNotify(this, Utilities.getStringResourceByKey(this, "error_following_league", ""));
                    return;
                }
                newIntent.putExtra(AddFollowTeamActivity.EXTRA_SCREEN_ID, ScreenTeam);
                this.startActivity(newIntent);
                break;
        }
    }

    public void saveTemporaryFollowingTeamIds() {
        // A new list on each call, so returning to this step and continuing again replaces the
        // earlier picks instead of adding to them.
        AddFollowTeamActivity.followTeams = new ArrayList<TeamEntry>();
        AddFollowTeamActivity.followTeams.clear();

        // read values from UI
        AppAdapter adapter = (AppAdapter) recyclerView.getAdapter();
        List list = adapter.list;
        if (list != null && list.size() > 0) {
            String strTeamName; // for save purpose
            boolean isFavourite = false;
            for (ItemEntry entry : (List<ItemEntry>) list) {
                // Header rows carry TITLE_KEY and are skipped. Every other idKey on this step is a
                // team id written as a string by setTeamData, so for example "12" parses to team
                // 12.
                if (!entry.idKey.equals("TITLE_KEY")) {
                    // we take only checked team entries
                    if (entry.isChecked) {
                        int iTeamID = Integer.parseInt(entry.idKey);
                        strTeamName = entry.srcTitle;

                        // The favourite flag is worked out for each team against the chosen league
                        // and stored in its TeamEntry.
                        isFavourite = Utilities.isFavouriteTeam(this, iTeamID, AddFollowTeamActivity.followTeamLeague);
                        AddFollowTeamActivity.followTeams.add(new TeamEntry(iTeamID, strTeamName, AddFollowTeamActivity.followTeamLeague, isFavourite));
                    }
                }
            }
        }
    }

    public void saveTemporaryNotificationLivescore() {
        List<ItemEntry> temp = new ArrayList<ItemEntry>();

        // read values from UI
        AppAdapter adapter = (AppAdapter) recyclerView.getAdapter();
        List list = adapter.list;
        if (list != null && list.size() > 0) {
            for (ItemEntry entry : (List<ItemEntry>) list) {
                // Every non-header option is kept, ticked or not, GE0 included, so the saved list
                // records the state of each option.
                if (!entry.idKey.equals("TITLE_KEY")) {
                    temp.add(entry);
                }
            }
        }

        // Stored as a new list built from temp.
        AddFollowTeamActivity.followTeamGms = new ArrayList<ItemEntry>(temp);
    }

    public void saveDataAndRedirectToMain() {
        // onPreExecute and onPostExecute run on the UI thread, doInBackground on a worker thread.
        // The progress dialog shown before the writes is hidden in both unified-service callbacks,
        // and the activity finishes after that.
        AsyncTask<Void, Void, Boolean> saveAsync = new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected void onPreExecute() {
                AddFollowTeamActivity.this.showProgressDialog(Utilities.getStringResourceByKey(AddFollowTeamActivity.this, "loading", ""));
            }

            @Override
            protected Boolean doInBackground(Void... params) {
                // Becomes true once any saved team belongs to a league other than the active
                // favourite-team league.
                boolean isOtherLeague = false; // by default we set

                if (AddFollowTeamActivity.followTeams != null && AddFollowTeamActivity.followTeams.size() > 0) {
                    for (TeamEntry entry : AddFollowTeamActivity.followTeams) {
                        if (entry != null) {
                            // save current following team
                            Utilities.addFollowerTeam(AddFollowTeamActivity.this, entry.teamID, entry.leagueName, entry);
                        }

                        // Tags are saved only when there are option rows, and the same tag list is
                        // applied to every followed team.
                        if (entry != null && AddFollowTeamActivity.followTeamGms != null && AddFollowTeamActivity.followTeamGms.size() > 0) {
                            // save the tags
                            Utilities.saveGamesTagsforTeamId(AddFollowTeamActivity.this, entry.teamID, entry.leagueName, AddFollowTeamActivity.followTeamGms);
                        }

                        // Only one analytics event is sent however many teams qualify. For
                        // example, two teams with one in another league still send a single event
                        // after the loop.
                        if (entry != null && !entry.leagueName.equals(AppSharedVars.sData.favouriteTeamActiveLeague)) {
                            isOtherLeague = true;
                        }
                    }
                }

                // we only want to send this for other leagues
                if (isOtherLeague) {
                    Utilities.sendActionToGoogleAnalytics(AddFollowTeamActivity.this, "Following", "TeamFromOtherLeagueAdded", "");
                }
                // The result is ignored; onPostExecute does not read its argument.
                return null;
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                AddFollowTeamActivity.this.RegisterWithNotificationHubs();

                // set last follow team, for the unified ignorance
                AppSharedVars.sData.LastFollowingTeamData = "-";
                // The shared data is saved before the unified call, so the new value is stored
                // whatever the call returns.
                UserSettings.storeAndRetrieveUserSavedData(AddFollowTeamActivity.this, AppSharedVars.sData);

                // force call unified
                AppSharedVars.callUnifiedService(AddFollowTeamActivity.this, new IWebUnifiedServiceCallback() {
                    @Override
                    public void onSuccess(DataCollection data) {
                        AddFollowTeamActivity.this.hideProgressDialog();

                        // The success and failure paths end the same way, so the wizard closes
                        // once the service answers either way.
                        AddFollowTeamActivity.this.filterFollowingFixturesAndFinish();
                    }

                    @Override
                    public void onFail(String errorDescription) {
                        AddFollowTeamActivity.this.hideProgressDialog();

                        // A failed call still filters fixtures and closes the wizard, just like
                        // success.
                        AddFollowTeamActivity.this.filterFollowingFixturesAndFinish();
                    }
                });
            }
        };
        saveAsync.execute();
    }

    /**
     * Filters fixtures first, then raises the flag and clears all three statics so the next wizard
     * starts empty, then finishes. The flag is what closes the earlier steps as they resume.
     */
    public void filterFollowingFixturesAndFinish() {
        AppSharedVars.filterFollowingFixturesOnly(this, true);

        AddFollowTeamActivity.isFollowingTeamAdded = true;

        AddFollowTeamActivity.followTeamLeague = "";
        AddFollowTeamActivity.followTeams = null;
        AddFollowTeamActivity.followTeamGms = null;

        AddFollowTeamActivity.this.finish();
    }

    public void onScreenLeagueClickAction(ItemEntry selectedEntry) {
        if (selectedEntry.idKey.equals("TITLE_KEY")) {
            return;
        }

        // The league id is stored at tap time, so continuing needs no further scan of the list.
        AddFollowTeamActivity.followTeamLeague = selectedEntry.idKey;

        // The tapped row is ticked and every other row is unticked, which makes league choice
        // single-select.
        selectedEntry.isChecked = true; // force
        // just run on the checkboxes and make false the rest
        AppAdapter adapter = (AppAdapter) recyclerView.getAdapter();
        for (Object item : adapter.list) {
            ItemEntry entry = (ItemEntry) item;
            if (entry.idKey != selectedEntry.idKey) {
                entry.isChecked = false;
            }
        }

        recyclerView.getAdapter().notifyDataSetChanged();
    }

    /**
     * Team rows toggle on their own, so several teams can be picked from the chosen league.
     */
    public void onScreenTeamClickAction(ItemEntry selectedEntry) {
        if (selectedEntry.idKey.equals("TITLE_KEY")) {
            return;
        }

        // Rows flagged active cannot be toggled; a toast is shown and the tick stays as it is.
        if (selectedEntry.isActive) {
            // show alert (means we are already following this team)
            Utilities.ToastNotify(this, Utilities.getStringResourceByKey(this, "error_already_following_team", ""));
            return;
        }

        // swap state
        selectedEntry.isChecked = !selectedEntry.isChecked;
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    /**
     * Tapping GE0 sets every row to its new state. Tapping any other option recomputes GE0: it is
     * ticked only when every non-header option except GE0 is ticked. For example, with all five
     * options ticked, unticking GEMG unticks GE0, and ticking GEMG again ticks GE0 again.
     */
    public void onScreenLiveScoreClickAction(ItemEntry selectedEntry) {
        if (selectedEntry.idKey.equals("TITLE_KEY")) {
            return;
        }

        // swap state
        selectedEntry.isChecked = !selectedEntry.isChecked;

        // event for select all
        if (selectedEntry.idKey.equals("GE0")) {
            // we are in case all select in combination with others can also be called from unchecked state
            // in this case we need also to enable all rest
            this.enableOrdisableAllCheckboxes(selectedEntry.isChecked);
        } else {
            // the main All must return to state all selected or unselected
            this.enableOrDisableOnlyAllKey("GE0", this.areAllCheckboxesEnabledExcept("GE0"));
        }

        // Redraws after the state changes above, which may touch rows other than the tapped one.
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    /**
     * Clears baseList first so a reload does not add the rows twice; the builder is picked by
     * step, then the filled list is attached.
     */
    public void setInitialData(int screenID) {
        baseList.clear();

        switch (screenID) {
            case ScreenLeague:
                this.setLeagueData();
                break;

            case ScreenTeam:
                this.setTeamData();
                break;

            case ScreenLiveScore:
                this.setLivescoreData();
                break;
        }

        this.setRecyclerViewAdapter(baseList);
    }

    public void setLeagueData() {
        // countriesMap is keyed by country id. Countries with an empty value list, or not enabled
        // in the unified app, add no row.
        if (AppSharedVars.countriesMap != null && AppSharedVars.countriesMap.size() > 0) {
            // populate the league list
            for (Map.Entry<Integer, List<String>> entry : AppSharedVars.countriesMap.entrySet()) {
                int countryID = entry.getKey();
                List<String> value = entry.getValue();

                String strLeagueID;
                String strLeagueName;
                int resImageID = 0;

                String strLeagueShortName;

                if (value != null && value.size() > 0) {
                    if (AppConts.isCountryEnabledInUnifiedApp(this, countryID)) {
                        // The league id string built here has the same form setTeamData later
                        // compares against followTeamLeague.
                        strLeagueID = AppConts.getCountryIDString(this, countryID);
                        strLeagueShortName = AppSharedVars.getCountryNameByKey(this, countryID);
                        strLeagueName = AppConts.getLeagueNameBasedOnCountry(this, strLeagueID, PublicEnums.LeagueNameType.LeagueRow);
                        resImageID = AppConts.getCountryImageResource(this, countryID);

                        baseList.add(new ItemEntry(R.layout.teamsel_list_row3, strLeagueID, strLeagueID, strLeagueName, resImageID, false));
                    }
                }
            }
        }

        // run the sort only when we have data
        if (baseList.size() > 0) {
            // sort list
            Collections.sort(baseList, new Comparator<BaseEntry>() {
                // Sorts the league rows by srcTitle with String.compareTo, which is
                // case-sensitive, so "Z" sorts before "a".
                public int compare(BaseEntry item1, BaseEntry item2) {
                    return ((ItemEntry) item1).srcTitle.compareTo(((ItemEntry) item2).srcTitle);
                }
            });
        }

        // The note header is added after sorting, so it always stays at the bottom, below the
        // leagues.
        baseList.add(new ItemEntry(R.layout.news_list_rowh5, "TITLE_KEY", "GROUP_LEAGUE_SELECTION_KEY", Utilities.getStringResourceByKey(this, "articles_note", "")));
    }

    public void setTeamData() {
        if (AppSharedVars.teamsAllMap != null && AppSharedVars.teamsAllMap.size() > 0) {
            // The header is added first, and only when teamsAllMap has data, so with no team data
            // the list stays empty.
            baseList.add(new ItemEntry(R.layout.news_list_rowh2, "TITLE_KEY", "GROUP_TEAM_SELECTION_KEY", Utilities.getStringResourceByKey(this, "teams", "")));

            for (Map.Entry<Integer, List<String>> entry : AppSharedVars.teamsAllMap.entrySet()) {
                int team_id = entry.getKey();
                List<String> value = entry.getValue();
                if (value != null && value.size() > 0) {
                    String strLeagueID;

                    String team_name;
                    String team_short_name;
                    boolean isFollowing = false;

                    boolean isActive;
                    int countryValue;

                    // The value list is read by JSON_CONS positions. An active flag of "1" means
                    // active; a non-numeric field makes parseInt throw.
                    isActive = Integer.parseInt(value.get(JSON_CONS.JSON_AllTeams.IsActiveTeam)) == 1;
                    countryValue = Integer.parseInt(value.get(JSON_CONS.JSON_AllTeams.Country));
                    team_name = value.get(JSON_CONS.JSON_AllTeams.Name);

                    team_short_name = AppSharedVars.getTeamShortName(team_name, team_id);
                    // Turns the team's country into a league id of the form saved on the league
                    // step, which makes the filter below possible.
                    strLeagueID = AppConts.getCountryIDString(this, countryValue);

                    // Checks whether the team is already followed in that league; the result goes
                    // into the row as its last argument.
                    isFollowing = Utilities.isTeamExistsInFollowers(this, team_id, strLeagueID);

                    // Only active teams from the chosen league get a row. For example, with
                    // followTeamLeague "gr", a team whose country maps to another id is skipped.
                    if (isActive && AddFollowTeamActivity.followTeamLeague.equals(strLeagueID)) {
                        ItemEntry teamEntry = new ItemEntry(R.layout.teamsel_list_row2, String.valueOf(team_id), "GROUP_TEAM_SELECTION_KEY", team_short_name, Utilities.getDrawableResourceByKey(this, Utilities.getTeamImageById(this, team_id, false, strLeagueID), "TEAM"), false, isFollowing);
                        // The shirt name is the same image key used to look up the row's drawable.
                        teamEntry.shirt_name = Utilities.getTeamImageById(this, team_id, false, strLeagueID);

                        baseList.add(teamEntry);
                    }
                }
            }
        }
    }

    /**
     * Builds a fixed list: a header row before each group of options. GE0 is the row the
     * live-score click rule treats as select-all.
     */
    public void setLivescoreData() {
        // group notifications
        baseList.add(new ItemEntry(R.layout.news_list_rowh2, "TITLE_KEY", "GROUP_NOTIFICATIONS_LIVESCORE_KEY", Utilities.getStringResourceByKey(this, "nots_livescore", "")));
        baseList.add(new ItemEntry(R.layout.checkbox_list_row2, "GE0", "GROUP_NOTIFICATIONS_LIVESCORE_KEY", Utilities.getStringResourceByKey(this, "notify_me", ""), R.drawable.icon_drawer_settings, true));

        // group notifications
        baseList.add(new ItemEntry(R.layout.news_list_rowh2, "TITLE_KEY", "GROUP_NOTIFICATIONS_LIVESCORE_KEY", Utilities.getStringResourceByKey(this, "before_game", "")));
        baseList.add(new ItemEntry(R.layout.checkbox_list_row2, "GLINE", "GROUP_NOTIFICATIONS_LIVESCORE_KEY", Utilities.getStringResourceByKey(this, "starting_lineups", ""), R.drawable.icon_drawer_settings, true));

        // group notifications
        baseList.add(new ItemEntry(R.layout.news_list_rowh2, "TITLE_KEY", "GROUP_NOTIFICATIONS_LIVESCORE_KEY", Utilities.getStringResourceByKey(this, "during_game", "")));
        baseList.add(new ItemEntry(R.layout.checkbox_list_row2, "GEMG", "GROUP_NOTIFICATIONS_LIVESCORE_KEY", Utilities.getStringResourceByKey(this, "start_end_game", ""), R.drawable.icon_drawer_settings, true));
        baseList.add(new ItemEntry(R.layout.checkbox_list_row2, "GEMH", "GROUP_NOTIFICATIONS_LIVESCORE_KEY", Utilities.getStringResourceByKey(this, "start_end_ht", ""), R.drawable.icon_drawer_settings, true));
        baseList.add(new ItemEntry(R.layout.checkbox_list_row2, "GGWN", "GROUP_NOTIFICATIONS_LIVESCORE_KEY", Utilities.getStringResourceByKey(this, "goals", ""), R.drawable.icon_drawer_settings, true));
        baseList.add(new ItemEntry(R.layout.checkbox_list_row2, "GCWN", "GROUP_NOTIFICATIONS_LIVESCORE_KEY", Utilities.getStringResourceByKey(this, "red_cards", ""), R.drawable.icon_drawer_settings, true));

        // group notifications
        baseList.add(new ItemEntry(R.layout.news_list_rowh2, "TITLE_KEY", "GROUP_NOTIFICATIONS_LIVESCORE_KEY", Utilities.getStringResourceByKey(this, "after_game", "")));
        baseList.add(new ItemEntry(R.layout.checkbox_list_row2, "GHL", "GROUP_NOTIFICATIONS_LIVESCORE_KEY", Utilities.getStringResourceByKey(this, "highlights", ""), R.drawable.icon_drawer_settings, true));
    }

    /**
     * Also sets the TITLE_KEY header rows; the other readers of this list skip those rows.
     */
    public void enableOrdisableAllCheckboxes(boolean state) {
        AppAdapter adapter = (AppAdapter) recyclerView.getAdapter();
        for (Object item : adapter.list) {
            ((ItemEntry) item).isChecked = state;
        }
    }

    /**
     * Returns false at the first unticked non-header row that is not the excluded key; an empty
     * list, or one with only headers, gives true.
     */
    public boolean areAllCheckboxesEnabledExcept(String idKeyToException) {
        AppAdapter adapter = (AppAdapter) recyclerView.getAdapter();
        for (Object item : adapter.list) {
            ItemEntry entry = (ItemEntry) item;
            if (!entry.idKey.equals("TITLE_KEY") && !entry.idKey.equals(idKeyToException)) {
                if (!entry.isChecked) {
                    return false; // we come at first off
                }
            }
        }
        return true;
    }

    /**
     * Changes only the first row whose idKey matches, then stops.
     */
    public void enableOrDisableOnlyAllKey(String idKey, boolean state) {
        AppAdapter adapter = (AppAdapter) recyclerView.getAdapter();
        for (Object item : adapter.list) {
            ItemEntry entry = (ItemEntry) item;
            if (entry.idKey.equals(idKey)) {
                entry.isChecked = state;
                break; // stop
            }
        }
    }
}
