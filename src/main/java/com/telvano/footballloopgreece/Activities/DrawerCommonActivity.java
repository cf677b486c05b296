/*
 * Shows one of several settings screens in a single recycler list, picked by the drawer id passed
 * in the launching Intent. setInitialDataByDrawerId refills the inherited baseList with ItemEntry
 * rows for that id and installs them as the adapter. A tap is routed by the row's groupKey to a
 * group handler, which flips isChecked on rows in the adapter's list or toggles a value in
 * AppSharedVars.sData and stores it through UserSettings. Every onPause writes the current
 * checkbox state through Utilities and posts the user settings to the server. The notifications
 * screen opens further instances of this same activity, with team extras, for per-team news and
 * livescore settings.
 */
package com.telvano.footballloopgreece.Activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telvano.footballloopgreece.AppConts;
import com.telvano.footballloopgreece.Common.AppSharedVars;
import com.telvano.footballloopgreece.Common.UserSettings;
import com.telvano.footballloopgreece.Common.Utilities;
import com.telvano.footballloopgreece.CustomDialogs.CustomPopupDialog;
import com.telvano.footballloopgreece.Fragments.BaseFixtureFragment;
import com.telvano.footballloopgreece.Fragments.Tab0.Fragment0Tab0;
import com.telvano.footballloopgreece.Fragments.Tab3.Fragment0Tab3;
import com.telvano.footballloopgreece.Fragments.Tab3.Fragment1Tab3;
import com.telvano.footballloopgreece.Interfaces.IDialogClickListener;
import com.telvano.footballloopgreece.Objects.ItemEntry;
import com.telvano.footballloopgreece.Objects.NotifSettEntry;
import com.telvano.footballloopgreece.Objects.Services.JSON_CONS;
import com.telvano.footballloopgreece.Objects.TeamEntry;
import com.telvano.footballloopgreece.R;
import com.telvano.footballloopgreece.RecyclerViewAdapters.AppAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Depends on members it inherits from BaseActivity: baseList is refilled and passed to
 * setRecyclerViewAdapter, dataList is read on clicks, and the adapter behind recyclerView is cast
 * to AppAdapter whenever its list is walked. The adapter installed for these rows must therefore
 * be an AppAdapter whose list holds ItemEntry objects, or every handler below throws
 * ClassCastException.
 */
public class DrawerCommonActivity extends BaseActivity {

    public final String TAG = DrawerCommonActivity.class.getSimpleName();

    /**
     * Vertical linear manager created in onCreate and passed to initializeRecyclerView; it is not
     * read again in this class.
     */
    public LinearLayoutManager mLayoutManager;
    /**
     * Intent key for the screen selector. The ids handled here are 1 (sources), 2 (notifications),
     * 3 (language), 4 (settings), 5 (general), 7 (contact), 10 (per-team news notification
     * sources) and 11 (per-team livescore alerts). A missing extra reads as 0, which gives an
     * empty title, an empty analytics name and an empty list.
     */
    public final static String EXTRA_DRAWER_ID = "EXTRA_DRAWER_ID_KEY";
    /**
     * Read once in onCreate and never reassigned, so every lifecycle switch below acts on the same
     * screen for the whole life of the instance.
     */
    public int drawerID;
    /**
     * Only onNotificationActionClickForTeam puts this extra, and only when it opens drawers 10 and
     * 11; when it is absent, getIntExtra returns 0.
     */
    public final static String EXTRA_NOTIFICATION_TEAM_ID = "EXTRA_NOTIFICATION_TEAM_ID_KEY";
    public int teamID;
    /**
     * Null when the extra is absent. For drawers 10 and 11 it becomes the toolbar title through
     * Utilities.getEmptyOrWithValueString.
     */
    public final static String EXTRA_NOTIFICATION_TEAM_NAME = "EXTRA_NOTIFICATION_TEAM_NAME_KEY";
    public String teamName;
    /**
     * League of the team being edited; in drawer 10 it is turned into a country id for the media
     * lookup, and it keys every per-team tag read and save in drawers 10 and 11.
     */
    public final static String EXTRA_NOTIFICATION_TEAM_LEAGUE = "EXTRA_NOTIFICATION_TEAM_LEAGUE_KEY";
    public String teamLeague;

    /**
     * Set by onBackPressed and cleared in onResume. onPause reads it so the drawer 2
     * re-registration runs only when the screen is left through back, not when a child screen is
     * opened on top of it.
     */
    public boolean BackButtonPressed = false;

    @Override
    public int getContentView() {
        return R.layout.content_drawercommon;
    }

    @Override
    public int getToolBarStyle() {
        return R.layout.activity_toolbar1;
    }

    @Override
    public boolean isStickyHeaderEnabled() {
        return false;
    }

    /**
     * Evaluated from the current sData each time it is asked, so the answer follows hasAdsEnabled
     * as it changes.
     */
    @Override
    protected boolean useBottomAds() { return AppSharedVars.sData.hasAdsEnabled; }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base onCreate runs first; adsRelative, toolbarTitle, commonToolbarBack and
        // contentRelative are base-class members that must be ready before they are read below.
        super.onCreate(savedInstanceState);
        adsRelative.setBackgroundColor(Color.WHITE);
        super.loadDfpBanner(adsRelative, AppConts.getDoubleClickAdUnitId("OtherAdUnit"), false);

        // getIntExtra falls back to 0 for a missing id, while getStringExtra returns null for
        // missing name and league.
        drawerID = getIntent().getIntExtra(EXTRA_DRAWER_ID,0);
        teamID = getIntent().getIntExtra(EXTRA_NOTIFICATION_TEAM_ID,0);
        teamName = getIntent().getStringExtra(EXTRA_NOTIFICATION_TEAM_NAME);
        teamLeague = getIntent().getStringExtra(EXTRA_NOTIFICATION_TEAM_LEAGUE);

        // The title depends only on drawerID and teamName, so it is set before the list is built.
        toolbarTitle.setText(getTitleByDrawerId(drawerID));
        // Toolbar back goes through onBackPressed, so the drawer-specific exit rules (source
        // check, language change) apply to it as they do to the system back key.
        commonToolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The recycler view is found and initialized before any rows are built, because
        // setInitialDataByDrawerId ends with setRecyclerViewAdapter and every handler reads the
        // list back from recyclerView's adapter.
        recyclerView = (RecyclerView) contentRelative.findViewById(R.id.recycler_view);
        mLayoutManager = new LinearLayoutManager(this);
        super.initializeRecyclerView(recyclerView, mLayoutManager, null);

        // Fills baseList for the chosen drawer and installs it as the adapter's data.
        setInitialDataByDrawerId(drawerID);
    }

    /**
     * The flag is set before any branch so that onPause, which runs after finish, sees that the
     * user is leaving by back. Drawer 1 finishes only if canUserGoBackFromSourceFeed finds a
     * checked source and otherwise shows a toast and stays open. Drawer 3 hands off to
     * Utilities.changeLanguage and does not call finish here. Every other drawer finishes at once.
     */
    @Override
    public void onBackPressed() {
        BackButtonPressed = true;
        if(drawerID == 1) { //Source Feeds
            //leave only if at least one source feed (which is not a title) is checked
            if(canUserGoBackFromSourceFeed()) { finish(); }
            else { Utilities.ToastNotify(DrawerCommonActivity.this, Utilities.getStringResourceByKey(this, "at_lease_one_source_feed", "")); }
        } else if(drawerID == 3) { //Language
            // The chosen language was already stored when its row was tapped, so back applies it
            // through Utilities.changeLanguage.
            Utilities.changeLanguage(this);
        } else {
            finish();
        }
    }

    @Override
    protected void onResume(){
        super.onResume();
        // Clears a back press recorded earlier, for example one refused by the drawer 1 source
        // check, so a later pause caused by opening a child screen does not count as leaving.
        BackButtonPressed = false;
        // Drawers without a mapped name, such as 7, send an empty screen name.
        Utilities.sendScreenToGoogleAnalytics(DrawerCommonActivity.this, getScreenNameForGoogleAnalytics(drawerID));
        switch(drawerID) {
            // The notifications list is rebuilt on each resume because child screens
            // (add-follow-team, drawers 10 and 11) change the follower teams and per-team flags it
            // shows. The rows are replaced, then the adapter is told to redraw, then
            // AddFollowTeamActivity's flag is cleared, since the new list already includes any
            // team added there.
            case 2: //Notifications
                setInitialDataByDrawerId(drawerID);
                recyclerView.getAdapter().notifyDataSetChanged();
                AddFollowTeamActivity.isFollowingTeamAdded = false;
                break;
            // Rebuilt on resume so rows that depend on state changed elsewhere (the remove-ads row
            // on hasAdsEnabled, reset password on login and account type) appear or disappear
            // after returning from billing or account screens.
            case 5: //General
                setInitialDataByDrawerId(drawerID);
                recyclerView.getAdapter().notifyDataSetChanged();
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Re-registration runs only when all three hold: the user left by back, this is drawer 2,
        // and a bell or toggle set NotificationsNeedToBeRegistered. Opening a child drawer from
        // here does not trigger it.
        if(BackButtonPressed && drawerID==2 && AppSharedVars.NotificationsNeedToBeRegistered) { RegisterWithNotificationHubs(); }
        // Saving runs on every pause, including when a child drawer is opened on top, so the state
        // on disk is current before the child screen reads it.
        onSaveData();
        // Runs on every pause whatever the drawer, after the local save above.
        Utilities.postUserSettingToServerAsync(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onClickRecyclerViewer(View v, int pos) {
        // dataList is indexed by the adapter position; the base handler runs first.
        super.onClickRecyclerViewer(v, pos);
        ItemEntry item = (ItemEntry) dataList.get(pos);
        // Section headers drawn with news_list_rowh2 are ignored. Other header layouts (rowh1,
        // rowh5, rowh6) still reach handleClickAction, where their TITLE_KEY or FOOTER_TITLE_KEY
        // falls to a default branch and changes no data.
        if (item.layoutID == R.layout.news_list_rowh2) { return; }

        handleClickAction(item);
    }

    @Override
    protected void onLongClickRecyclerViewer(View v, int pos) {
        super.onLongClickRecyclerViewer(v, pos);
    }

    /**
     * Called from onPause with the screen's current rows. Drawers 3, 4, 5 and 7 save nothing here:
     * their toggles are stored as soon as they are tapped.
     */
    public void onSaveData() {
        switch(drawerID) {
            case 1: //Source Feeds
                // Cached news for the selected team is cleared and the main screen's reload flag
                // is set before the new exclusions are written, so the next load uses only the
                // sources now chosen.
                Utilities.clearTeamNewsOnSourcesChangedForTeam(this, AppSharedVars.selectedTeamId);
                Fragment0Tab0.isSourceChanged = true; //main screen reloads its news
                saveSourceFeed();
                break;
            case 2: //Notifications
                // Static flags on the three fixture fragments make them reload livescore settings;
                // drawer 2 sets them on every pause, changed or not.
                Fragment0Tab3.isLivescoreSettingsChanged = true;
                Fragment1Tab3.isLivescoreSettingsChanged = true;
                BaseFixtureFragment.isLivescoreSettingsChanged = true;
                break;
            case 10: //Notifications News Settings
                saveNotificationNews();
                break;
            case 11: //Notifications Livescore Settings
                saveNotificationLivescore();
                break;
            default:
                break;
        }
    }

    /**
     * Every non-title row, M0 included, is passed with its own isChecked state; the rows are not
     * filtered by checked state here, so Utilities.saveExcludedTagsforTeamId receives checked and
     * unchecked rows alike. A null or empty adapter list saves an empty list for
     * AppSharedVars.selectedTeamId.
     */
    public void saveSourceFeed() {
        List<ItemEntry> excludedNews = new ArrayList<>();
        // The double cast through raw List turns the adapter's list into List<ItemEntry> without a
        // runtime check; each element is cast only when the loop reads it, so a non-ItemEntry
        // element throws ClassCastException there.
        List<ItemEntry> dList = (List<ItemEntry>) (List) ((AppAdapter) recyclerView.getAdapter()).list;
        if(dList!=null && dList.size()>0) {
            for(ItemEntry dItem : dList) {
                if(!dItem.idKey.equals("TITLE_KEY")) { //exclude title
                    excludedNews.add(dItem);
                }
            }
        }
        Utilities.saveExcludedTagsforTeamId(this, AppSharedVars.selectedTeamId, excludedNews);
    }

    /**
     * Collects every non-title source row of drawer 10, with its checked state, for the team and
     * league from the Intent extras.
     */
    public void saveNotificationNews() {
        List<ItemEntry> StoreNews = new ArrayList<>();
        List<ItemEntry> dList = (List<ItemEntry>) (List) ((AppAdapter) recyclerView.getAdapter()).list;
        if(dList!=null && dList.size()>0) {
            for(ItemEntry dItem : dList) {
                if(!dItem.idKey.equals("TITLE_KEY")) { //exclude title
                    StoreNews.add(dItem);
                }
            }
        }
        // Notification registration is redone after every save, so a pause of drawer 10 always
        // re-registers, whether or not any box was changed.
        Utilities.saveNewsTagsforTeamId(this, teamID, teamLeague, StoreNews);
        RegisterWithNotificationHubs();
    }

    /**
     * Drawer 11 counterpart of saveNotificationNews: GE0 and every alert row except titles are
     * stored as game tags for teamID and teamLeague.
     */
    public void saveNotificationLivescore() {
        List<ItemEntry> StoreGames = new ArrayList<>();
        List<ItemEntry> dList = (List<ItemEntry>) (List) ((AppAdapter) recyclerView.getAdapter()).list;
        if(dList!=null && dList.size()>0) {
            for(ItemEntry dItem : dList) {
                if(!dItem.idKey.equals("TITLE_KEY")) { //exclude title
                    StoreGames.add(dItem);
                }
            }
        }
        Utilities.saveGamesTagsforTeamId(this, teamID, teamLeague, StoreGames);
        // As in saveNotificationNews, each save is followed by a registration call.
        RegisterWithNotificationHubs();
    }

    /**
     * Titles come from string resources by key, except drawers 10 and 11, which show the team name
     * passed in the Intent; an unknown id yields "".
     */
    public String getTitleByDrawerId(int drawerId) {
        String strTitle = "";
        switch (drawerId) {
            case 1: //Source Feeds
                strTitle = Utilities.getStringResourceByKey(this, "source_feed", "");
                break;
            case 2: //Notifications
                strTitle = Utilities.getStringResourceByKey(this, "notifications", "");
                break;
            case 3: //Language
                strTitle = Utilities.getStringResourceByKey(this, "language", "");
                break;
            case 4: //Settings
                strTitle = Utilities.getStringResourceByKey(this, "settings", "");
                break;
            case 5: //General
                strTitle = Utilities.getStringResourceByKey(this, "general", "");
                break;
            case 7: //Contact Us
                strTitle = Utilities.getStringResourceByKey(this, "contact_us", "");
                break;
            case 10: //Notifications News Settings
                strTitle = Utilities.getEmptyOrWithValueString(teamName);
                break;
            case 11: //Notifications Livescore Settings
                strTitle = Utilities.getEmptyOrWithValueString(teamName);
                break;
            default:
                break;
        }

        return strTitle;
    }

    /**
     * Fixed analytics screen names per drawer; drawer 7 and any unknown id fall to default and
     * return "".
     */
    public String getScreenNameForGoogleAnalytics(int drawerId) {
        String strTitle = "";
        switch (drawerId) {
            case 1: //Source Feeds
                strTitle = "Drawer_SourceFeed";
                break;
            case 2: //Notifications
                strTitle = "Drawer_Notifications";
                break;
            case 3: //Language
                strTitle = "Drawer_Language";
                break;
            case 4: //Settings
                strTitle = "Drawer_Settings";
                break;
            case 5: //General
                strTitle = "Drawer_General";
                break;
            case 10: //Notifications News Settings
                strTitle = "Drawer_NotificationsNews";
                break;
            case 11: //Notifications Livescore Settings
                strTitle = "Drawer_NotificationsLivescore";
                break;
            default:
                break;
        }

        return strTitle;
    }

    /**
     * baseList is cleared first because onResume calls this again for drawers 2 and 5; without it
     * rows would be appended twice. Every branch only appends rows, and setRecyclerViewAdapter at
     * the end installs the finished list.
     */
    public void setInitialDataByDrawerId(int drawerId) {
        baseList.clear();
        switch (drawerId) {
            case 1: { //Source Feeds
                String t1 = Utilities.getStringResourceByKey(this, "choose_news_sources", "");
                // The header carries the same group key as the rows below it but is skipped on
                // click by its rowh2 layout.
                baseList.add(new ItemEntry(R.layout.news_list_rowh2, "TITLE_KEY", "GROUP_SOURCE_FEED_KEY", t1));

                String idGroup = "GROUP_SOURCE_FEED_KEY";
                int layoutId = R.layout.checkbox_list_row1;
                String idMediaKey;
                boolean isEnabled;
                //Add a item for ALL SOURCES
                int mediaIdMain = 0;
                // "M" followed by 0 gives "M0", the all-sources key that
                // handle_GroupSourceFeedClickAction treats as the master checkbox.
                idMediaKey = "M" + mediaIdMain;
                // A source row starts checked when it is not in the selected team's exclusion
                // list.
                isEnabled = Utilities.checkIfSourceNotExcludedForTeamId(DrawerCommonActivity.this, AppSharedVars.selectedTeamId, idMediaKey);
                t1 = Utilities.getStringResourceByKey(this, "show_all", "");
                baseList.add(new ItemEntry(layoutId, idMediaKey, idGroup, t1, R.drawable.icon_newslink, isEnabled));

                //Get details of medias from globals: id and name
                List<List<String>> medias = AppSharedVars.getTeamMediasByTeamId(AppSharedVars.selectedTeamId, AppConts.getCountryIDInteger(this, AppSharedVars.selectedTeamActiveLeague));
                if(medias!=null && medias.size()>0) {
                    for(List<String> row:medias) {
                        // Null or empty rows are skipped. Integer.parseInt throws
                        // NumberFormatException on a non-numeric id and stops the whole list
                        // build. An id column holding "12" yields key "M12", the form the
                        // exclusion and news-tag checks are queried with.
                        if(row!=null && row.size()>0){
                            int mediaId = Integer.parseInt(row.get(JSON_CONS.JSON_Media.ID));
                            String mediaName = row.get(JSON_CONS.JSON_Media.Name);
                            idMediaKey = "M" + mediaId;

                            isEnabled = Utilities.checkIfSourceNotExcludedForTeamId(DrawerCommonActivity.this, AppSharedVars.selectedTeamId, idMediaKey);
                            baseList.add(new ItemEntry(layoutId, idMediaKey, idGroup, mediaName, R.drawable.icon_newslink, isEnabled));
                        }
                    }
                }
                break;
            }
            case 2: { //Notifications
                // Builds, in order: an optional enable header with news and livescore toggles, the
                // sound toggle, the team table (favourite first, then followed teams), and a
                // trailing add/remove row.
                boolean hasNewsLocal = Utilities.hasNewsNotifications(this);
                boolean hasLivescoreLocal = Utilities.hasLivescoreNotifications(this);
                // The "enable" header is shown only when at least one of the two notification
                // kinds is available.
                if(hasNewsLocal || hasLivescoreLocal) {
                    baseList.add(new ItemEntry(R.layout.news_list_rowh2, "TITLE_KEY", "GROUP_NOTIFICATIONS_KEY",  Utilities.getStringResourceByKey(this, "enable_nots", "")));
                }
                if(hasNewsLocal) {
                    baseList.add(new ItemEntry(R.layout.checkbox_list_row1, "SETTINGS_NOTIF_NEWS_KEY", "GROUP_NOTIFICATIONS_KEY",   Utilities.getStringResourceByKey(this, "news_feed", ""), R.drawable.icon_cdrawer_notif, AppSharedVars.sData.areNotificationsEnableForNews));
                }

                if(hasLivescoreLocal) {
                    baseList.add(new ItemEntry(R.layout.checkbox_list_row1, "SETTINGS_NOTIF_LIVESCORE_KEY", "GROUP_NOTIFICATIONS_KEY",   Utilities.getStringResourceByKey(this, "livescore", ""), R.drawable.icon_cdrawer_notif, AppSharedVars.sData.areNotificationsEnableForGames));
                }

                //Notification sound
                baseList.add(new ItemEntry(R.layout.news_list_rowh2, "TITLE_KEY", "GROUP_NOTIFICATIONS_KEY",    Utilities.getStringResourceByKey(this, "notif_sound", "")));
                // The sound section is always present, whether or not the news or livescore
                // toggles above were shown.
                baseList.add(new ItemEntry(R.layout.checkbox_list_row1, "SETTINGS_NOTIF_SOUND_KEY", "GROUP_NOTIFICATIONS_KEY",   Utilities.getStringResourceByKey(this, "notif_sound", ""), R.drawable.icon_cdrawer_notif, AppSharedVars.sData.isNotificationSoundEnabled));

                // lastPos becomes 1 only when the loop reaches i == 1, that is, when there are at
                // least two teams; it stays 0 for null, empty or single-team lists, and that
                // choice picks the trailing rows below.
                int lastPos = 0;
                List<TeamEntry> tTeams = Utilities.getFavAndFollowerTeams(this);
                // The team rows reach the adapter as NotifSettEntry objects wrapped in ItemEntry;
                // onAddRemoveFollowingTeamClicked later casts their object back to NotifSettEntry.
                if (tTeams != null && tTeams.size() > 0) {
                    //Header Row
                    baseList.add(new ItemEntry(
                            R.layout.notifications_list_rowh1,
                            "TITLE_KEY",
                            "GROUP_NOTIFICATIONS_KEY",
                            new NotifSettEntry(
                                    Utilities.getStringResourceByKey(this, "team_info", ""),
                                    Utilities.getStringResourceByKey(this, "livescore", ""),
                                    Utilities.getStringResourceByKey(this, "news", ""),
                                    Utilities.getStringResourceByKey(this, "remove", ""),
                                    false
                            )
                    ));
                    //Team Rows
                    for (int i = 0; i < tTeams.size(); i++) {
                        TeamEntry item = tTeams.get(i);
                        // Each team row carries four per-team states read from Utilities for the
                        // team's id and league: whether livescore and news notifications exist and
                        // whether each is enabled.
                        NotifSettEntry NSEntry = new NotifSettEntry(
                                item.teamID,
                                item.teamName,
                                item.leagueName,
                                Utilities.hasLivescoreNotificationsForTeam(DrawerCommonActivity.this, item.teamID, item.leagueName),
                                Utilities.isLivescoreNotificationsEnabledForTeam(DrawerCommonActivity.this, item.teamID, item.leagueName),
                                Utilities.hasNewsNotificationsForTeam(DrawerCommonActivity.this, item.teamID, item.leagueName),
                                Utilities.isNewsNotificationsEnabledForTeam(DrawerCommonActivity.this, item.teamID, item.leagueName),
                                false
                        );
                        // Index 0 of getFavAndFollowerTeams is treated as the favourite team and
                        // gets the favourite header; the followed-teams header goes in only once,
                        // before index 1.
                        if(i==0) { //Add Fav Row Header

                            baseList.add(new ItemEntry(R.layout.news_list_rowh6, "TITLE_KEY", "GROUP_NOTIFICATIONS_KEY", Utilities.getStringResourceByKey(this, "favourite", "")));

                        } else if(i==1) { //Add Following Row Header

                            baseList.add(new ItemEntry(R.layout.news_list_rowh6, "TITLE_KEY", "GROUP_NOTIFICATIONS_KEY", Utilities.getStringResourceByKey(this, "my_following", "")));
                            lastPos = i;
                        }
                        baseList.add(new ItemEntry(R.layout.notifications_list_row1, "NOTIFICATION_NEWS_LIVESCORE_KEY", "GROUP_NOTIFICATIONS_KEY", NSEntry));
                        // The change-favourite row is placed right after the first team row, so it
                        // sits between the favourite and the followed teams.
                        if(i==0) { //Add change Fav Row immediately after the fav team row, before following
                            baseList.add(new ItemEntry(
                                    R.layout.notifications_list_row3,
                                    "NOTIFICATION_CHANGE_FAVOURITE_TEAM_KEY",
                                    "GROUP_NOTIFICATIONS_KEY",
                                    new NotifSettEntry(
                                            Utilities.getStringResourceByKey(this, "change", ""),
                                            "",
                                            "",
                                            false,
                                            true
                                    )
                            ));
                        }
                    }
                }

                // With three teams the rows are: table header, favourite header, team 0, change
                // row, following header, team 1, team 2, then the add/remove row with final flag
                // false. With one team, the following header, the "not following yet" line and the
                // add/remove row with flag true come after the change row instead.
                if (lastPos == 0) { //no following teams
                    baseList.add(new ItemEntry(R.layout.news_list_rowh6, "TITLE_KEY", "GROUP_NOTIFICATIONS_KEY", Utilities.getStringResourceByKey(this, "my_following", "")));
                    baseList.add(new ItemEntry(R.layout.news_list_rowh6, "TITLE_KEY", "GROUP_NOTIFICATIONS_KEY", Utilities.getStringResourceByKey(this, "not_following_teams_yet", "")));
                        baseList.add(new ItemEntry(R.layout.notifications_list_row2, "NOTIFICATION_ADD_REMOVE_MORE_KEY", "GROUP_NOTIFICATIONS_KEY", new NotifSettEntry(Utilities.getStringResourceByKey(this, "add", ""), Utilities.getStringResourceByKey(this, "remove", ""), Utilities.getStringResourceByKey(this, "cancel_message", ""),false, true)));
                }
                else {
                    // Same add/remove row as above, but with its last constructor argument false,
                    // used when the followed-teams section already has rows.
                    baseList.add(new ItemEntry(R.layout.notifications_list_row2, "NOTIFICATION_ADD_REMOVE_MORE_KEY", "GROUP_NOTIFICATIONS_KEY", new NotifSettEntry(Utilities.getStringResourceByKey(this, "add", ""), Utilities.getStringResourceByKey(this, "remove", ""), Utilities.getStringResourceByKey(this, "cancel_message", ""),false, false)));
                }
                break;
            }
            case 3: //Language
                // Nine language rows follow the header; each starts checked only when
                // AppConts.AppActiveLanguage's string equals that language's string, so at most
                // one starts checked.
                baseList.add(new ItemEntry(R.layout.news_list_rowh2, "TITLE_KEY", "GROUP_LANGUAGE_KEY", Utilities.getStringResourceByKey(this, "choose_language", "")));
                baseList.add(new ItemEntry(R.layout.checkbox_list_row1, "LANGUAGE_GR_KEY", "GROUP_LANGUAGE_KEY", Utilities.getStringResourceByKey(this, "language_greece", ""), R.drawable.icon_gr_lang, (AppConts.AppActiveLanguage.toString()).equals(AppConts.FootballLoopLanguage.Greece.toString())));
                baseList.add(new ItemEntry(R.layout.checkbox_list_row1, "LANGUAGE_EN_KEY", "GROUP_LANGUAGE_KEY", Utilities.getStringResourceByKey(this, "language_english", ""), R.drawable.icon_en_lang, (AppConts.AppActiveLanguage.toString()).equals(AppConts.FootballLoopLanguage.England.toString())));
                baseList.add(new ItemEntry(R.layout.checkbox_list_row1, "LANGUAGE_RU_KEY", "GROUP_LANGUAGE_KEY", Utilities.getStringResourceByKey(this, "language_russia", ""), R.drawable.icon_ru_lang, (AppConts.AppActiveLanguage.toString()).equals(AppConts.FootballLoopLanguage.Russia.toString())));
                baseList.add(new ItemEntry(R.layout.checkbox_list_row1, "LANGUAGE_BR_KEY", "GROUP_LANGUAGE_KEY", Utilities.getStringResourceByKey(this, "language_brazil", ""), R.drawable.icon_br_lang, (AppConts.AppActiveLanguage.toString()).equals(AppConts.FootballLoopLanguage.Brazil.toString())));
                baseList.add(new ItemEntry(R.layout.checkbox_list_row1, "LANGUAGE_ES_KEY", "GROUP_LANGUAGE_KEY", Utilities.getStringResourceByKey(this, "language_spain", ""), R.drawable.icon_es_lang, (AppConts.AppActiveLanguage.toString()).equals(AppConts.FootballLoopLanguage.Spain.toString())));
                baseList.add(new ItemEntry(R.layout.checkbox_list_row1, "LANGUAGE_IT_KEY", "GROUP_LANGUAGE_KEY", Utilities.getStringResourceByKey(this, "language_italy", ""), R.drawable.icon_it_lang, (AppConts.AppActiveLanguage.toString()).equals(AppConts.FootballLoopLanguage.Italy.toString())));
                baseList.add(new ItemEntry(R.layout.checkbox_list_row1, "LANGUAGE_FR_KEY", "GROUP_LANGUAGE_KEY", Utilities.getStringResourceByKey(this, "language_france", ""), R.drawable.icon_fr_lang, (AppConts.AppActiveLanguage.toString()).equals(AppConts.FootballLoopLanguage.France.toString())));
                baseList.add(new ItemEntry(R.layout.checkbox_list_row1, "LANGUAGE_DE_KEY", "GROUP_LANGUAGE_KEY", Utilities.getStringResourceByKey(this, "language_germany", ""), R.drawable.icon_de_lang, (AppConts.AppActiveLanguage.toString()).equals(AppConts.FootballLoopLanguage.Germany.toString())));
                baseList.add(new ItemEntry(R.layout.checkbox_list_row1, "LANGUAGE_PT_KEY", "GROUP_LANGUAGE_KEY", Utilities.getStringResourceByKey(this, "language_portugal", ""), R.drawable.icon_pt_lang, (AppConts.AppActiveLanguage.toString()).equals(AppConts.FootballLoopLanguage.Portugal.toString())));
                // The footer uses FOOTER_TITLE_KEY rather than TITLE_KEY so that
                // setTitleAndFooterUI can relabel it with the description text instead of the
                // header text.
                baseList.add(new ItemEntry(R.layout.news_list_rowh5, "FOOTER_TITLE_KEY", "GROUP_LANGUAGE_KEY", Utilities.getStringResourceByKey(this, "language_note", "")));
                break;
            case 4: //Settings
                baseList.add(new ItemEntry(R.layout.news_list_rowh2, "TITLE_KEY", "GROUP_SETTINGS_KEY", Utilities.getStringResourceByKey(this, "customisation", "")));
                // The row mirrors sData.showImagesOnlyOnWifi; handle_GroupSettingsClickAction
                // keeps the two in step.
                baseList.add(new ItemEntry(R.layout.checkbox_list_row1, "SETTINGS_WIFI_KEY", "GROUP_SETTINGS_KEY", Utilities.getStringResourceByKey(this, "only_wifi", ""), R.drawable.icon_cdrawer_wifionly, AppSharedVars.sData.showImagesOnlyOnWifi));
                break;
            case 5: //General
                baseList.add(new ItemEntry(R.layout.news_list_rowh2, "TITLE_KEY", "GROUP_GENERAL_KEY", Utilities.getStringResourceByKey(this, "purchases", "")));
                // The remove-ads row is only listed while ads are enabled; onResume rebuilds this
                // drawer so it disappears once that changes.
                if (AppSharedVars.sData.hasAdsEnabled) { baseList.add(new ItemEntry(R.layout.arrow_list_row1, "GENERAL_REMOVEADS_KEY", "GROUP_GENERAL_KEY", Utilities.getStringResourceByKey(this, "remove_ads", ""), R.drawable.icon_cdrawer_purchases)); }
                baseList.add(new ItemEntry(R.layout.arrow_list_row1, "GENERAL_RESTORE_PRODUCTS_KEY", "GROUP_GENERAL_KEY", Utilities.getStringResourceByKey(this, "restore_purchases", ""), R.drawable.icon_cdrawer_restore_purhases));
                baseList.add(new ItemEntry(R.layout.arrow_list_row1, "GENERAL_RESTORE_REMOVE_ADS_KEY", "GROUP_GENERAL_KEY", Utilities.getStringResourceByKey(this, "restore_remove_ads", ""), R.drawable.icon_cdrawer_restore_purhases));
                baseList.add(new ItemEntry(R.layout.news_list_rowh2, "TITLE_KEY", "GROUP_GENERAL_KEY", Utilities.getStringResourceByKey(this, "general", "")));
                baseList.add(new ItemEntry(R.layout.arrow_list_row1, "GENERAL_RESTORE_SETTINGS_KEY", "GROUP_GENERAL_KEY", Utilities.getStringResourceByKey(this, "restore_default_settings", ""), R.drawable.icon_cdrawer_restore));
                // Reset password is offered only to a logged-in user whose AccountType is 1.
                if (Utilities.isUserLoggedIn(DrawerCommonActivity.this) && AppSharedVars.sData.userData.AccountType==1) { baseList.add(new ItemEntry(R.layout.arrow_list_row1, "GENERAL_RESET_PASSWORD_KEY", "GROUP_GENERAL_KEY", Utilities.getStringResourceByKey(this, "reset_password", ""), R.drawable.icon_cdrawer_restore)); }
                baseList.add(new ItemEntry(R.layout.arrow_list_row1, "GENERAL_CLEAR_CACHE_KEY", "GROUP_GENERAL_KEY", Utilities.getStringResourceByKey(this, "clear_cache", ""), R.drawable.icon_cdrawer_restore));
                baseList.add(new ItemEntry(R.layout.news_list_rowh2, "TITLE_KEY", "GROUP_GENERAL_KEY", Utilities.getStringResourceByKey(this, "documents", "")));
                baseList.add(new ItemEntry(R.layout.arrow_list_row1, "GENERAL_TERMS_KEY", "GROUP_GENERAL_KEY", Utilities.getStringResourceByKey(this, "terms_and_conditions", ""), R.drawable.icon_cdrawer_terms));
                baseList.add(new ItemEntry(R.layout.arrow_list_row1, "GENERAL_PRIVACY_KEY", "GROUP_GENERAL_KEY", Utilities.getStringResourceByKey(this, "privacy_policy", ""), R.drawable.icon_cdrawer_privacy));
                baseList.add(new ItemEntry(R.layout.news_list_rowh2, "TITLE_KEY", "GROUP_GENERAL_KEY", Utilities.getStringResourceByKey(this, "appversion", "App Version ") + "7.0.130"));
                break;
            case 7: //Contact Us
                baseList.add(new ItemEntry(R.layout.news_list_rowh2, "TITLE_KEY", "GROUP_CONTACT_US_KEY", Utilities.getStringResourceByKey(this, "contact_us", "")));
                baseList.add(new ItemEntry(R.layout.arrow_list_row1, "CONTACTUS_SEND_EMAIL", "GROUP_CONTACT_US_KEY", Utilities.getStringResourceByKey(this, "contact_us_by_mail", ""), R.drawable.icon_drawer_contactus));
                baseList.add(new ItemEntry(R.layout.text_list_row1, "CONTACTUS_TELEPHONE_NUMBER", "GROUP_CONTACT_US_KEY", Utilities.getStringResourceByKey(this, "telephone", "") + ": +10005550100", R.drawable.icon_drawer_phone));
                break;
            case 10: { //Notifications News Settings
                String txtTitle = Utilities.getStringResourceByKey(this, "choose_news_sources", "");
                // Drawer 10 mirrors drawer 1 but reads news-notification tags for teamID and
                // teamLeague from the Intent rather than the selected team's exclusions.
                baseList.add(new ItemEntry(R.layout.news_list_rowh2, "TITLE_KEY", "GROUP_NOTIFICATIONS_NEWS_KEY", txtTitle));

                String idMediaKey; int id;
                String idGroup = "GROUP_NOTIFICATIONS_NEWS_KEY";
                boolean hasNews = false;
                //Add a item for ALL SOURCES (id = 0)
                id = 0;
                // "M0" is the select-all row, matched by handle_GroupNotificationsNewsClickAction
                // as its master key.
                idMediaKey = "M" + id;
                // Each row starts checked when the matching news tag is already stored for this
                // team and league.
                hasNews = Utilities.checkIfNewsTagExistForTeamId(DrawerCommonActivity.this, teamID, teamLeague, idMediaKey);
                baseList.add(new ItemEntry(R.layout.checkbox_list_row1, idMediaKey, idGroup, Utilities.getStringResourceByKey(this, "select_all", ""), R.drawable.icon_newslink, hasNews));

                //Get details of medias from globals: id and name
                List<List<String>> medias = AppSharedVars.getTeamMediasByTeamId(teamID, AppConts.getCountryIDInteger(this, teamLeague));
                if(medias!=null && medias.size()>0) {
                    for(List<String> row:medias) {
                        if(row!=null && row.size()>0) {
                            // Same parsing as drawer 1: a non-numeric id throws, and null or empty
                            // rows are skipped.
                            id = Integer.parseInt(row.get(JSON_CONS.JSON_Media.ID));
                            txtTitle = row.get(JSON_CONS.JSON_Media.Name);
                            idMediaKey = "M" + id;
                            hasNews = Utilities.checkIfNewsTagExistForTeamId(DrawerCommonActivity.this, teamID, teamLeague, idMediaKey);
                            baseList.add(new ItemEntry(R.layout.checkbox_list_row1, idMediaKey, idGroup, txtTitle, R.drawable.icon_newslink, hasNews));
                        }
                    }
                }
                break;
            }
            case 11: { //Notifications Livescore Settings
                // Drawer 11 builds a fixed list: the GE0 master row, then alert rows grouped by
                // before, during and after game, each checked when its game tag is already stored
                // for teamID and teamLeague.
                String txtTitle = Utilities.getStringResourceByKey(this, "nots_livescore", "");
                baseList.add(new ItemEntry(R.layout.news_list_rowh2, "TITLE_KEY", "GROUP_NOTIFICATIONS_LIVESCORE_KEY", txtTitle));

                // GE0 is the key that handle_GroupNotificationsLivescoreClickAction treats as the
                // select-all row.
                String main0Key = "GE0";
                baseList.add(new ItemEntry(
                        R.layout.checkbox_list_row2,
                        main0Key,
                        "GROUP_NOTIFICATIONS_LIVESCORE_KEY",
                        Utilities.getStringResourceByKey(this, "notify_me", ""),
                        R.drawable.icon_drawer_settings,
                        Utilities.checkIfGameTagExistForTeamId(DrawerCommonActivity.this, teamID, teamLeague, main0Key)
                ));

                //Before game
                main0Key = "GLINE";
                baseList.add(new ItemEntry(
                        R.layout.news_list_rowh2,
                        "TITLE_KEY",
                        "GROUP_NOTIFICATIONS_LIVESCORE_KEY",
                        Utilities.getStringResourceByKey(this, "before_game", "")
                ));
                baseList.add(new ItemEntry(
                        R.layout.checkbox_list_row2,
                        main0Key,
                        "GROUP_NOTIFICATIONS_LIVESCORE_KEY",
                        Utilities.getStringResourceByKey(this, "starting_lineups", ""),
                        R.drawable.icon_drawer_settings,
                        Utilities.checkIfGameTagExistForTeamId(DrawerCommonActivity.this, teamID, teamLeague, main0Key)
                ));

                //During game
                baseList.add(new ItemEntry(
                        R.layout.news_list_rowh2,
                        "TITLE_KEY",
                        "GROUP_NOTIFICATIONS_LIVESCORE_KEY",
                        Utilities.getStringResourceByKey(this, "during_game", "")
                ));
                baseList.add(new ItemEntry(
                        R.layout.checkbox_list_row2,
                        "GEMG",
                        "GROUP_NOTIFICATIONS_LIVESCORE_KEY",
                        Utilities.getStringResourceByKey(this, "start_end_game", ""),
                        R.drawable.icon_drawer_settings,
                        Utilities.checkIfGameTagExistForTeamId(DrawerCommonActivity.this, teamID, teamLeague, "GEMG")
                ));
                baseList.add(new ItemEntry(
                        R.layout.checkbox_list_row2,
                        "GEMH",
                        "GROUP_NOTIFICATIONS_LIVESCORE_KEY",
                        Utilities.getStringResourceByKey(this, "start_end_ht", ""),
                        R.drawable.icon_drawer_settings,
                        Utilities.checkIfGameTagExistForTeamId(DrawerCommonActivity.this, teamID, teamLeague, "GEMH")
                ));
                baseList.add(new ItemEntry(
                        R.layout.checkbox_list_row2,
                        "GGWN",
                        "GROUP_NOTIFICATIONS_LIVESCORE_KEY",
                        Utilities.getStringResourceByKey(this, "goals", ""),
                        R.drawable.icon_drawer_settings,
                        Utilities.checkIfGameTagExistForTeamId(DrawerCommonActivity.this, teamID, teamLeague, "GGWN")
                ));
                baseList.add(new ItemEntry(
                        R.layout.checkbox_list_row2,
                        "GCWN",
                        "GROUP_NOTIFICATIONS_LIVESCORE_KEY",
                        Utilities.getStringResourceByKey(this, "red_cards", ""),
                        R.drawable.icon_drawer_settings,
                        Utilities.checkIfGameTagExistForTeamId(DrawerCommonActivity.this, teamID, teamLeague, "GCWN")
                ));

                //After game
                baseList.add(new ItemEntry(
                        R.layout.news_list_rowh2,
                        "TITLE_KEY",
                        "GROUP_NOTIFICATIONS_LIVESCORE_KEY",
                        Utilities.getStringResourceByKey(this, "after_game", "")
                ));
                baseList.add(new ItemEntry(
                        R.layout.checkbox_list_row2,
                        "GHL",
                        "GROUP_NOTIFICATIONS_LIVESCORE_KEY",
                        Utilities.getStringResourceByKey(this, "highlights", ""),
                        R.drawable.icon_drawer_settings,
                        Utilities.checkIfGameTagExistForTeamId(DrawerCommonActivity.this, teamID, teamLeague, "GHL")
                ));
                break;
            }
            default:
                break;
        }
        // Installs the rebuilt list; for ids with no branch this is an empty list.
        setRecyclerViewAdapter(baseList);
    }

    /**
     * Routes a tapped row by its groupKey, which each row got from the drawer that built it; an
     * unknown group is ignored.
     */
    public void handleClickAction(ItemEntry entry){
        switch (entry.groupKey) {
            case "GROUP_SOURCE_FEED_KEY": handle_GroupSourceFeedClickAction(entry); break;
            case "GROUP_NOTIFICATIONS_KEY": handle_GroupNotificationsClickAction(entry); break;
            case "GROUP_SETTINGS_KEY": handle_GroupSettingsClickAction(entry); break;
            case "GROUP_LANGUAGE_KEY": handle_GroupLanguageClickAction(entry); break;
            case "GROUP_GENERAL_KEY": handle_GroupGeneralClickAction(entry); break;
            case "GROUP_CONTACT_US_KEY": handle_GroupContactUsClickAction(entry); break;
            case "GROUP_NOTIFICATIONS_NEWS_KEY": handle_GroupNotificationsNewsClickAction(entry); break;
            case "GROUP_NOTIFICATIONS_LIVESCORE_KEY": handle_GroupNotificationsLivescoreClickAction(entry); break;
            default:
                break;
        }
    }

    /**
     * The row is flipped first and then checked. Unchecking a source that is still used by this
     * team's news notifications is refused: a toast is shown and the flip is undone before
     * anything else runs.
     */
    public void handle_GroupSourceFeedClickAction(ItemEntry entry) {
        entry.isChecked = !entry.isChecked;
        if (Utilities.checkIfNewsTagExistForTeamId(this, AppSharedVars.selectedTeamId, AppSharedVars.selectedTeamActiveLeague, entry.idKey)
                && entry.isChecked==false) { //Do not allow removal of Sources that are in Notification News
            Utilities.ToastNotify(DrawerCommonActivity.this, Utilities.getStringResourceByKey(this, "no_remove_site", ""));
            entry.isChecked = !entry.isChecked;
            recyclerView.getAdapter().notifyDataSetChanged();
            return;
        }

        // Toggling M0 sets every row to the new state, then re-checks any row whose key is still a
        // news-notification tag, so unchecking all keeps those sources on.
        if(entry.idKey.equals("M0")) {
            enableOrdisableAllCheckboxes(entry.isChecked);
            //Sources used by news notifications always stay checked
            for (ItemEntry iEntry : (List<ItemEntry>) (List) ((AppAdapter) recyclerView.getAdapter()).list) {
                if (Utilities.checkIfNewsTagExistForTeamId(DrawerCommonActivity.this, AppSharedVars.selectedTeamId, AppSharedVars.selectedTeamActiveLeague, iEntry.idKey))
                    iEntry.isChecked = true;
            }
        } else { //Find the All key and enable or disable it
            // M0 follows the other rows: with sources M3 and M7 both checked, unchecking M7 makes
            // areAllCheckboxesEnabledExcept("M0") return false, so M0 is unchecked; checking M7
            // again sets it back to true.
            enableOrDisableOnlyAllKey("M0", areAllCheckboxesEnabledExcept("M0"));
        }
        // Redraws the whole list, since one tap can change several rows.
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    /**
     * Same master/child pattern as drawer 1 without the notification-tag guard; nothing is stored
     * until onPause calls saveNotificationNews.
     */
    public void handle_GroupNotificationsNewsClickAction(ItemEntry entry) {
        entry.isChecked = !entry.isChecked;
        if(entry.idKey.equals("M0")) {
            enableOrdisableAllCheckboxes(entry.isChecked);
        } else { //Find the All key and enable or disable it
            enableOrDisableOnlyAllKey("M0", areAllCheckboxesEnabledExcept("M0"));
        }
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    /**
     * GE0 drives all alert rows, and any other row sets GE0 to whether all remaining non-title
     * rows are checked; the result is stored by saveNotificationLivescore on pause.
     */
    public void handle_GroupNotificationsLivescoreClickAction(ItemEntry entry) {
        entry.isChecked = !entry.isChecked;
        if(entry.idKey.equals("GE0")) {
            enableOrdisableAllCheckboxes(entry.isChecked);
        } else { //Find the All key and enable or disable it
            enableOrDisableOnlyAllKey("GE0", areAllCheckboxesEnabledExcept("GE0"));
        }
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    /**
     * Each language branch sets the static AppConts.AppActiveLanguage, copies its string into
     * sData, stores sData, checks only the tapped row and relabels the screen in that language.
     * The app itself switches language only on back, through Utilities.changeLanguage.
     */
    public void handle_GroupLanguageClickAction(ItemEntry entry) {
        switch (entry.idKey) {
            case "LANGUAGE_GR_KEY":
                AppConts.AppActiveLanguage = AppConts.FootballLoopLanguage.Greece;
                AppSharedVars.sData.appActiveLanguage = AppConts.AppActiveLanguage.toString();
                UserSettings.storeAndRetrieveUserSavedData(this, AppSharedVars.sData);
                enableOnlyIdKey("LANGUAGE_GR_KEY");
                changeLanguageUIStringsTo("LANGUAGE_GR_KEY");
                break;
            case "LANGUAGE_CY_KEY":
                AppConts.AppActiveLanguage = AppConts.FootballLoopLanguage.Cyprus;
                AppSharedVars.sData.appActiveLanguage = AppConts.AppActiveLanguage.toString();
                UserSettings.storeAndRetrieveUserSavedData(this, AppSharedVars.sData);
                enableOnlyIdKey("LANGUAGE_CY_KEY");
                changeLanguageUIStringsTo("LANGUAGE_CY_KEY");
                break;
            case "LANGUAGE_EN_KEY":
                AppConts.AppActiveLanguage = AppConts.FootballLoopLanguage.England;
                AppSharedVars.sData.appActiveLanguage = AppConts.AppActiveLanguage.toString();
                UserSettings.storeAndRetrieveUserSavedData(this, AppSharedVars.sData);
                enableOnlyIdKey("LANGUAGE_EN_KEY");
                changeLanguageUIStringsTo("LANGUAGE_EN_KEY");
                break;
            case "LANGUAGE_RU_KEY":
                AppConts.AppActiveLanguage = AppConts.FootballLoopLanguage.Russia;
                AppSharedVars.sData.appActiveLanguage = AppConts.AppActiveLanguage.toString();
                UserSettings.storeAndRetrieveUserSavedData(this, AppSharedVars.sData);
                enableOnlyIdKey("LANGUAGE_RU_KEY");
                changeLanguageUIStringsTo("LANGUAGE_RU_KEY");
                break;
            case "LANGUAGE_BR_KEY":
                AppConts.AppActiveLanguage = AppConts.FootballLoopLanguage.Brazil;
                AppSharedVars.sData.appActiveLanguage = AppConts.AppActiveLanguage.toString();
                UserSettings.storeAndRetrieveUserSavedData(this, AppSharedVars.sData);
                enableOnlyIdKey("LANGUAGE_BR_KEY");
                changeLanguageUIStringsTo("LANGUAGE_BR_KEY");
                break;
            case "LANGUAGE_ES_KEY":
                AppConts.AppActiveLanguage = AppConts.FootballLoopLanguage.Spain;
                AppSharedVars.sData.appActiveLanguage = AppConts.AppActiveLanguage.toString();
                UserSettings.storeAndRetrieveUserSavedData(this, AppSharedVars.sData);
                enableOnlyIdKey("LANGUAGE_ES_KEY");
                changeLanguageUIStringsTo("LANGUAGE_ES_KEY");
                break;
            case "LANGUAGE_IT_KEY":
                AppConts.AppActiveLanguage = AppConts.FootballLoopLanguage.Italy;
                AppSharedVars.sData.appActiveLanguage = AppConts.AppActiveLanguage.toString();
                UserSettings.storeAndRetrieveUserSavedData(this, AppSharedVars.sData);
                enableOnlyIdKey("LANGUAGE_IT_KEY");
                changeLanguageUIStringsTo("LANGUAGE_IT_KEY");
                break;
            case "LANGUAGE_FR_KEY":
                AppConts.AppActiveLanguage = AppConts.FootballLoopLanguage.France;
                AppSharedVars.sData.appActiveLanguage = AppConts.AppActiveLanguage.toString();
                UserSettings.storeAndRetrieveUserSavedData(this, AppSharedVars.sData);
                enableOnlyIdKey("LANGUAGE_FR_KEY");
                changeLanguageUIStringsTo("LANGUAGE_FR_KEY");
                break;
            case "LANGUAGE_DE_KEY":
                AppConts.AppActiveLanguage = AppConts.FootballLoopLanguage.Germany;
                AppSharedVars.sData.appActiveLanguage = AppConts.AppActiveLanguage.toString();
                UserSettings.storeAndRetrieveUserSavedData(this, AppSharedVars.sData);
                enableOnlyIdKey("LANGUAGE_DE_KEY");
                changeLanguageUIStringsTo("LANGUAGE_DE_KEY");
                break;
            case "LANGUAGE_PT_KEY":
                AppConts.AppActiveLanguage = AppConts.FootballLoopLanguage.Portugal;
                AppSharedVars.sData.appActiveLanguage = AppConts.AppActiveLanguage.toString();
                UserSettings.storeAndRetrieveUserSavedData(this, AppSharedVars.sData);
                enableOnlyIdKey("LANGUAGE_PT_KEY");
                changeLanguageUIStringsTo("LANGUAGE_PT_KEY");
                break;
            default: //do nothing
                break;
        }
        // Called even for the default branch, so a tap on the footer row just redraws.
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    /**
     * The row is flipped first, but for the Wi-Fi key it is then overwritten with the stored
     * value, so the checkbox always ends up matching sData.showImagesOnlyOnWifi; for any other key
     * the plain flip remains.
     */
    public void handle_GroupSettingsClickAction(ItemEntry entry) {
        entry.isChecked = !entry.isChecked;
        switch (entry.idKey) {
            case "SETTINGS_WIFI_KEY":
                AppSharedVars.sData.showImagesOnlyOnWifi = !AppSharedVars.sData.showImagesOnlyOnWifi;
                UserSettings.storeAndRetrieveUserSavedData(this, AppSharedVars.sData);
                entry.isChecked = AppSharedVars.sData.showImagesOnlyOnWifi;
                break;
            default: //do nothing
                break;
        }
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    /**
     * Rows here open other screens or dialogs and keep no checkbox state. Both the remove-ads and
     * the restore-products rows open InAppBillingActivity.
     */
    public void handle_GroupGeneralClickAction(ItemEntry entry) {
        switch (entry.idKey) {
            case "GENERAL_PRIVACY_KEY":
                Utilities.openGoogleChromeTabsOrBrowser(this, AppConts.getPolicyUrl());
                break;
            case "GENERAL_TERMS_KEY":
                Utilities.openGoogleChromeTabsOrBrowser(this, AppConts.getTermsUrl());
                break;
            case "GENERAL_REMOVEADS_KEY":
                Intent intent = new Intent(this, InAppBillingActivity.class);
                startActivity(intent);
                break;
            case "GENERAL_RESTORE_PRODUCTS_KEY":
                intent = new Intent(this, InAppBillingActivity.class);
                startActivity(intent);
                break;
            case "GENERAL_RESTORE_REMOVE_ADS_KEY":
                intent = new Intent(this, RestoreRemoveAdsActivity.class);
                startActivity(intent);
                break;
            case "GENERAL_RESTORE_SETTINGS_KEY":
                // The restore and clear-cache actions run only from a confirmation dialog, not
                // directly on tap.
                showCustomPopupForRestoreSettingsConfirmation();
                break;
            case "GENERAL_RESET_PASSWORD_KEY":
                Intent resetPass = new Intent(this, ResetPassActivity.class);
                startActivity(resetPass);
                break;
            case "GENERAL_CLEAR_CACHE_KEY":
                showCustomPopupForClearCacheConfirmation();
                break;
            case "GENERAL_CHOOSE_FAV_TEAM_KEY":
                // Tells TeamSelectionActivity that it was opened from settings through its
                // coming-screen extra.
                Intent i3 = new Intent(DrawerCommonActivity.this, TeamSelectionActivity.class);
                i3.putExtra(TeamSelectionActivity.EXTRA_COMING_SCREEN_ID, TeamSelectionActivity.ComingFromSettingsID);
                startActivity(i3);
                break;
            default:
                break;
        }
    }

    /**
     * Only the e-mail row acts; the telephone row falls to default.
     */
    public void handle_GroupContactUsClickAction(ItemEntry entry) {
        switch (entry.idKey) {
            case "CONTACTUS_SEND_EMAIL":
                Utilities.contactUs2(this);
                break;
            default:
                break;
        }
    }

    /**
     * The Intent is built before the switch but only used by the first two cases. Those open
     * drawer 10 or 11 without team extras, so the child reads teamID as 0 and a null name and
     * league.
     */
    public void handle_GroupNotificationsClickAction(ItemEntry entry) {
        Intent intent = new Intent(this, DrawerCommonActivity.class);
        switch (entry.idKey) {
            case "NOTIFICATION_NEWS_KEY":
                intent.putExtra(DrawerCommonActivity.EXTRA_DRAWER_ID,10);
                startActivity(intent);
                break;
            case "NOTIFICATION_LIVESCORE_KEY":
                intent.putExtra(DrawerCommonActivity.EXTRA_DRAWER_ID,11);
                startActivity(intent);
                break;
            case "SETTINGS_NOTIF_NEWS_KEY":
                // Marks registration as needed so that leaving drawer 2 by back re-registers in
                // onPause; the flag is set before the value is toggled and stored.
                AppSharedVars.NotificationsNeedToBeRegistered = true;
                AppSharedVars.sData.areNotificationsEnableForNews = !AppSharedVars.sData.areNotificationsEnableForNews;
                UserSettings.storeAndRetrieveUserSavedData(this, AppSharedVars.sData);
                // The row is set from the stored value rather than flipped, so it cannot drift
                // from sData.
                entry.isChecked = AppSharedVars.sData.areNotificationsEnableForNews;
                recyclerView.getAdapter().notifyDataSetChanged();
                break;
            case "SETTINGS_NOTIF_LIVESCORE_KEY":
                AppSharedVars.NotificationsNeedToBeRegistered = true;
                AppSharedVars.sData.areNotificationsEnableForGames = !AppSharedVars.sData.areNotificationsEnableForGames;
                UserSettings.storeAndRetrieveUserSavedData(this, AppSharedVars.sData);
                entry.isChecked = AppSharedVars.sData.areNotificationsEnableForGames;
                recyclerView.getAdapter().notifyDataSetChanged();
                break;
            // The sound toggle is stored like the others but does not set
            // NotificationsNeedToBeRegistered.
            case "SETTINGS_NOTIF_SOUND_KEY":
                AppSharedVars.sData.isNotificationSoundEnabled = !AppSharedVars.sData.isNotificationSoundEnabled;
                UserSettings.storeAndRetrieveUserSavedData(this, AppSharedVars.sData);
                entry.isChecked = AppSharedVars.sData.isNotificationSoundEnabled;
                recyclerView.getAdapter().notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    /**
     * Handles the buttons of one team row. Bell actions flip a flag on the NotifSettEntry and
     * store it per team and league; settings actions open drawer 10 or 11 for that team; remove
     * drops a followed team.
     */
    public void onNotificationActionClickForTeam(NotifSettEntry entry, String actionId) {
        Intent intent = new Intent(this, DrawerCommonActivity.class);
        switch (actionId) {
            case "NEWS_BELL_KEY":
                AppSharedVars.NotificationsNeedToBeRegistered = true;
                // The entry is flipped first and the new value is then stored, so the shown and
                // stored states match without rebuilding the list.
                entry.isNewsBellOn = !entry.isNewsBellOn;
                Utilities.saveNewsNotificationsEnabledForTeam(this, entry.teamId, entry.teamLeague, entry.isNewsBellOn);
                recyclerView.getAdapter().notifyDataSetChanged();
                break;
            case "LIVESCORE_BELL_KEY":
                AppSharedVars.NotificationsNeedToBeRegistered = true;
                entry.isLivescoreBellOn = !entry.isLivescoreBellOn;
                Utilities.saveLivescoreNotificationsEnabledForTeam(this, entry.teamId, entry.teamLeague, entry.isLivescoreBellOn);
                recyclerView.getAdapter().notifyDataSetChanged();
                break;
            case "NEWS_SETTINGS_KEY":
                // All four extras are passed, so the child drawer can title itself and read and
                // save tags for this exact team and league.
                intent.putExtra(DrawerCommonActivity.EXTRA_DRAWER_ID, 10);
                intent.putExtra(DrawerCommonActivity.EXTRA_NOTIFICATION_TEAM_ID, entry.teamId);
                intent.putExtra(DrawerCommonActivity.EXTRA_NOTIFICATION_TEAM_NAME, entry.teamName);
                intent.putExtra(DrawerCommonActivity.EXTRA_NOTIFICATION_TEAM_LEAGUE, entry.teamLeague);
                startActivity(intent);
                break;
            case "LIVESCORE_SETTINGS_KEY":
                intent.putExtra(DrawerCommonActivity.EXTRA_DRAWER_ID, 11);
                intent.putExtra(DrawerCommonActivity.EXTRA_NOTIFICATION_TEAM_ID, entry.teamId);
                intent.putExtra(DrawerCommonActivity.EXTRA_NOTIFICATION_TEAM_NAME, entry.teamName);
                intent.putExtra(DrawerCommonActivity.EXTRA_NOTIFICATION_TEAM_LEAGUE, entry.teamLeague);
                startActivity(intent);
                break;
            case "REMOVE_FOLLOWING_TEAM_KEY":
                //the favourite team cannot be removed here
                if(Utilities.isFavouriteTeam(this, entry.teamId, entry.teamLeague)) return;
                // The favourite team returns early above. A followed team's notifications are
                // cleared, the fixtures are refiltered, then onResume is called directly so drawer
                // 2 rebuilds its rows from the updated team list before registration runs.
                Utilities.removeFollowerTeam(this, entry.teamId, entry.teamLeague);
                Utilities.clearAllNotificationsForTeam(this, entry.teamId, entry.teamLeague);
                AppSharedVars.filterFollowingFixturesOnly(this, true);
                onResume();
                RegisterWithNotificationHubs();
                break;
        }
    }

    /**
     * Handles the trailing add/remove row and the change-favourite row of drawer 2.
     */
    public void onAddRemoveFollowingTeamClicked(String actionId) {
        switch(actionId){
            case "ADD_FOLLOWING_TEAM_KEY":
                Intent intent = new Intent(this, AddFollowTeamActivity.class);
                intent.putExtra("EXTRA_SCREEN_ID_KEY", AddFollowTeamActivity.ScreenLeague);
                startActivity(intent);
                break;

            case "REMOVE_FOLLOWING_TEAM_KEY":
                // Remove does not delete anything by itself: it flips isRemoveEnabled on the table
                // header, every team row and the add/remove row, so repeated taps switch between
                // edit and normal mode. The change-favourite row (row3) is not flipped.
                for (ItemEntry entr : (List<ItemEntry>) (List) ((AppAdapter) recyclerView.getAdapter()).list) {
                    if (entr.layoutID == R.layout.notifications_list_rowh1 ||
                            entr.layoutID == R.layout.notifications_list_row1 ||
                            entr.layoutID == R.layout.notifications_list_row2)
                        ((NotifSettEntry) entr.object).isRemoveEnabled = !((NotifSettEntry) entr.object).isRemoveEnabled;
                }
                recyclerView.getAdapter().notifyDataSetChanged();
                break;

            case "CHANGE_FAVOURITE_TEAM_KEY":
                // The favourite team is changed only after the user confirms in a popup.
                Utilities.showCustomPopupForChangeFavTeamConfirmation(this);
                break;
            default:
                break;
        }
    }

    /**
     * Sets every row, header and footer rows included; those rows are ignored by the TITLE_KEY
     * checks elsewhere, so their flag has no effect.
     */
    public void enableOrdisableAllCheckboxes(boolean isEnabled) {
        for (ItemEntry iEntry : (List<ItemEntry>) (List) ((AppAdapter) recyclerView.getAdapter()).list) {
            iEntry.isChecked = isEnabled;
        }
    }

    /**
     * True only if every row whose key is neither TITLE_KEY nor the given master key is checked;
     * the first unchecked row stops the loop. An empty list returns true. Keys are compared with
     * equals on idKey, so each row must have a non-null key.
     */
    public boolean areAllCheckboxesEnabledExcept(String str) {
        boolean isAllChecked = true;
        for (ItemEntry iEntry : (List<ItemEntry>) (List) ((AppAdapter) recyclerView.getAdapter()).list) {
            if (!iEntry.idKey.equals("TITLE_KEY") && !iEntry.idKey.equals(str)) {
                if(!iEntry.isChecked) { isAllChecked = false; break; }
            }
        }
        return isAllChecked;
    }

    /**
     * Only the first row with the given key is changed; if no row has it, nothing changes.
     */
    public void enableOrDisableOnlyAllKey(String str, boolean isEnabled) {
        for (ItemEntry iEntry : (List<ItemEntry>) (List) ((AppAdapter) recyclerView.getAdapter()).list) {
            if (iEntry.idKey.equals(str)) {
                iEntry.isChecked = isEnabled;
                break;
            }
        }
    }

    /**
     * True as soon as any non-title row is checked; M0 counts like any source. A null or empty
     * list returns false, so back from drawer 1 is refused with a toast.
     */
    public boolean canUserGoBackFromSourceFeed() {
        List<ItemEntry> dList = (List<ItemEntry>) (List) ((AppAdapter) recyclerView.getAdapter()).list;
        if(dList!=null && dList.size()>0) {
            for(ItemEntry dItem : dList) {
                if(!dItem.idKey.equals("TITLE_KEY")) { //exclude title
                    if(dItem.isChecked) { return true; }
                }
            }
        }
        return false;
    }

    /**
     * Leaves exactly the rows with this key checked and clears every other row, headers included,
     * which keeps the language choice single-select.
     */
    public void enableOnlyIdKey(String idKey){
        for (ItemEntry iEntry : (List<ItemEntry>) (List) ((AppAdapter) recyclerView.getAdapter()).list) {
            if(iEntry.idKey.equals(idKey)) { iEntry.isChecked = true; }
            else { iEntry.isChecked = false; }
        }
    }

    /**
     * Each language row gets an index for Utilities.setLanguageUI: CY 0, GR 1, EN 2, RU 3, BR 4,
     * ES 5, IT 6, FR 7, DE 8, PT 9. This is the order of the string arrays in setTitleAndFooterUI
     * and setOtherTextsUI, so a new language must go in at the same position in all of them.
     */
    public void changeLanguageUIStringsTo(String idKey) {
        for (ItemEntry iEntry : (List<ItemEntry>) (List) ((AppAdapter) recyclerView.getAdapter()).list) {
            switch (iEntry.idKey) {
                case "LANGUAGE_GR_KEY":
                    Utilities.setLanguageUI(idKey, iEntry, 1);
                    break;
                case "LANGUAGE_EN_KEY":
                    Utilities.setLanguageUI(idKey, iEntry, 2);
                    break;
                case "LANGUAGE_RU_KEY":
                    Utilities.setLanguageUI(idKey, iEntry, 3);
                    break;
                case "LANGUAGE_BR_KEY":
                    Utilities.setLanguageUI(idKey, iEntry, 4);
                    break;
                case "LANGUAGE_CY_KEY":
                    Utilities.setLanguageUI(idKey, iEntry, 0);
                    break;
                case "LANGUAGE_ES_KEY":
                    Utilities.setLanguageUI(idKey, iEntry, 5);
                    break;
                case "LANGUAGE_IT_KEY":
                    Utilities.setLanguageUI(idKey, iEntry, 6);
                    break;
                case "LANGUAGE_FR_KEY":
                    Utilities.setLanguageUI(idKey, iEntry, 7);
                    break;
                case "LANGUAGE_DE_KEY":
                    Utilities.setLanguageUI(idKey, iEntry, 8);
                    break;
                case "LANGUAGE_PT_KEY":
                    Utilities.setLanguageUI(idKey, iEntry, 9);
                    break;
                case "TITLE_KEY":
                    // Header and footer rows are relabelled by the same method, which picks the
                    // array by the row's own key.
                    setTitleAndFooterUI(idKey, iEntry);
                    break;
                case "FOOTER_TITLE_KEY":
                    setTitleAndFooterUI(idKey, iEntry);
                    break;
                default:
                    break;
            }
        }
        // The toolbar title is changed last, after every row has been relabelled.
        setOtherTextsUI(idKey);
    }

    /**
     * arrTitle and arrSubTitle are indexed as in changeLanguageUIStringsTo, with entries 0 (CY)
     * and 1 (GR) holding the same text. An idKey matching no language leaves the row's srcTitle as
     * it was.
     */
    public void setTitleAndFooterUI(String idKey, ItemEntry iEntry) {
        String[] arrTitle = { "Διάλεξε γλώσσα", "Διάλεξε γλώσσα", "Choose\u00a0Language",   "Выбор Языка", "Escolha o Idioma", "Elegir idioma", "Scegliere lingua", "Choix de la Langue", "Sprache wählen", "Selecionar Idioma" };
        String[] arrSubTitle = {
                "Επιλογή γλώσσας του user interface της εφαρμογής. Τα άρθρα παραμένουν στη  μητρική γλώσσα του κάθε πρωταθλήματος",
                "Επιλογή γλώσσας του user interface της εφαρμογής. Τα άρθρα παραμένουν στη  μητρική γλώσσα του κάθε πρωταθλήματος",
                "Language selection of the application’s user interface. Articles remain in the native language of the respective league.",
                "Выбор языка интерфейса приложения. Статьи останутся на родном языке соответствующей лиги.",
                "Seleção de idioma da interface do aplicativo. As notícias e artigos permanecem na língua nativa da respectiva liga.",
                "Selección de idioma de la interfaz de usuario de la aplicación. Los artículos seguirán estando en el idioma nativo de cada liga.",
                "Lingua dell'interfaccia utente dell'app. Gli articoli rimangono nella madrelingua di ogni campionato.",
                "Sélection de la langue de l'interface utilisateur de l'application. Les articles restent dans la langue native de la ligue correspondante.",
                "Auswahl der Interface-Sprache der App. Artikel werden trotzdem in der lokalen Sprache der jeweiligen Liga angezeigt.",
                "Seleção de idioma da interface da app. As notícias e artigos permanecem no idioma nativo da respetiva liga."
        };

        // Rows with any other key are not touched.
        switch(iEntry.idKey) {
            case "TITLE_KEY":
                if (idKey.equals("LANGUAGE_CY_KEY")) { iEntry.srcTitle = arrTitle[0]; }
                else if (idKey.equals("LANGUAGE_GR_KEY")) { iEntry.srcTitle = arrTitle[1]; }
                else if (idKey.equals("LANGUAGE_EN_KEY")) { iEntry.srcTitle = arrTitle[2]; }
                else if (idKey.equals("LANGUAGE_RU_KEY")) { iEntry.srcTitle = arrTitle[3]; }
                else if (idKey.equals("LANGUAGE_BR_KEY")) { iEntry.srcTitle = arrTitle[4]; }
                else if (idKey.equals("LANGUAGE_ES_KEY")) { iEntry.srcTitle = arrTitle[5]; }
                else if (idKey.equals("LANGUAGE_IT_KEY")) { iEntry.srcTitle = arrTitle[6]; }
                else if (idKey.equals("LANGUAGE_FR_KEY")) { iEntry.srcTitle = arrTitle[7]; }
                else if (idKey.equals("LANGUAGE_DE_KEY")) { iEntry.srcTitle = arrTitle[8]; }
                else if (idKey.equals("LANGUAGE_PT_KEY")) { iEntry.srcTitle = arrTitle[9]; }
                break;
            case "FOOTER_TITLE_KEY":
                if (idKey.equals("LANGUAGE_CY_KEY")) { iEntry.srcTitle = arrSubTitle[0]; }
                else if (idKey.equals("LANGUAGE_GR_KEY")) { iEntry.srcTitle = arrSubTitle[1]; }
                else if (idKey.equals("LANGUAGE_EN_KEY")) { iEntry.srcTitle = arrSubTitle[2]; }
                else if (idKey.equals("LANGUAGE_RU_KEY")) { iEntry.srcTitle = arrSubTitle[3]; }
                else if (idKey.equals("LANGUAGE_BR_KEY")) { iEntry.srcTitle = arrSubTitle[4]; }
                else if (idKey.equals("LANGUAGE_ES_KEY")) { iEntry.srcTitle = arrSubTitle[5]; }
                else if (idKey.equals("LANGUAGE_IT_KEY")) { iEntry.srcTitle = arrSubTitle[6]; }
                else if (idKey.equals("LANGUAGE_FR_KEY")) { iEntry.srcTitle = arrSubTitle[7]; }
                else if (idKey.equals("LANGUAGE_DE_KEY")) { iEntry.srcTitle = arrSubTitle[8]; }
                else if (idKey.equals("LANGUAGE_PT_KEY")) { iEntry.srcTitle = arrSubTitle[9]; }
                break;
        }
    }

    /**
     * Sets the toolbar title to the language word in the newly chosen language, using the same
     * index order as the arrays in setTitleAndFooterUI; an unknown key leaves the title unchanged.
     */
    public void setOtherTextsUI(String idKey) {
        String[] arrToolbar1 = { "Γλώσσα", "Γλώσσα", "Language",   "Язык", "Idioma", "Idioma", "Lingue", "Langue", "Sprache", "Idioma" };
        if (idKey.equals("LANGUAGE_CY_KEY")) { toolbarTitle.setText(arrToolbar1[0]); }
        else if (idKey.equals("LANGUAGE_GR_KEY")) { toolbarTitle.setText(arrToolbar1[1]); }
        else if (idKey.equals("LANGUAGE_EN_KEY")) { toolbarTitle.setText(arrToolbar1[2]); }
        else if (idKey.equals("LANGUAGE_RU_KEY")) { toolbarTitle.setText(arrToolbar1[3]); }
        else if (idKey.equals("LANGUAGE_BR_KEY")) { toolbarTitle.setText(arrToolbar1[4]); }
        else if (idKey.equals("LANGUAGE_ES_KEY")) { toolbarTitle.setText(arrToolbar1[5]); }
        else if (idKey.equals("LANGUAGE_IT_KEY")) { toolbarTitle.setText(arrToolbar1[6]); }
        else if (idKey.equals("LANGUAGE_FR_KEY")) { toolbarTitle.setText(arrToolbar1[7]); }
        else if (idKey.equals("LANGUAGE_DE_KEY")) { toolbarTitle.setText(arrToolbar1[8]); }
        else if (idKey.equals("LANGUAGE_PT_KEY")) { toolbarTitle.setText(arrToolbar1[9]); }
    }

    /**
     * Builds a YES/NO CustomPopupDialog with localized note, question and button texts;
     * Utilities.restoreToFactorySettings runs from one of its listener callbacks and not directly
     * from the tap.
     */
    public void showCustomPopupForRestoreSettingsConfirmation(){
        CustomPopupDialog dialog = new CustomPopupDialog(
                DrawerCommonActivity.this,
                CustomPopupDialog.Dialog_YES_NO,
                Utilities.getStringResourceByKey(this, "note", ""),
                Utilities.getStringResourceByKey(this, "are_you_sure", ""),
                Utilities.getStringResourceByKey(this, "yes_option", ""),
                Utilities.getStringResourceByKey(this, "no_option", ""),
                new IDialogClickListener() {
                    @Override
                    public void onYesClick() { }
                    @Override
                    public void onNoClick() { Utilities.restoreToFactorySettings(DrawerCommonActivity.this); }
                });
        dialog.show();
    }

    /**
     * Same dialog pattern as the restore confirmation, titled with the clear-cache string;
     * Utilities.clearCachedDataAndReload is called with true from a listener callback.
     */
    public void showCustomPopupForClearCacheConfirmation(){
        CustomPopupDialog dialog = new CustomPopupDialog(
                DrawerCommonActivity.this,
                CustomPopupDialog.Dialog_YES_NO,
                Utilities.getStringResourceByKey(this, "clear_cache", ""),
                Utilities.getStringResourceByKey(this, "are_you_sure", ""),
                Utilities.getStringResourceByKey(this, "yes_option", ""),
                Utilities.getStringResourceByKey(this, "no_option", ""),
                new IDialogClickListener() {
                    @Override
                    public void onYesClick() { }
                    @Override
                    public void onNoClick() { Utilities.clearCachedDataAndReload(DrawerCommonActivity.this, true); }
                });
        dialog.show();
    }

}
