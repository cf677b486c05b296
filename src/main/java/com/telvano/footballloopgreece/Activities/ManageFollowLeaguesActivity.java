/*
 * Builds a checklist of leagues the user can follow, and writes the choices back to the shared
 * user data when the screen pauses. setInitialData fills baseList with a header and up to two
 * sections, one for leagues listed as readable and one for leagues listed as not readable, then
 * hands the list to the adapter. handleClickAction toggles rows in that adapter list, and
 * onSaveData later reads the same list to rebuild AppSharedVars.sData.followingLeaguesMap. A
 * league in the favourites list is shown but locked, so its follow state is neither toggled nor
 * saved here.
 */
package com.telvano.footballloopgreece.Activities;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telvano.footballloopgreece.AppConts;
import com.telvano.footballloopgreece.Common.AppConsts;
import com.telvano.footballloopgreece.Common.AppSharedVars;
import com.telvano.footballloopgreece.Common.UserSettings;
import com.telvano.footballloopgreece.Common.Utilities;
import com.telvano.footballloopgreece.Objects.ItemEntry;
import com.telvano.footballloopgreece.R;
import com.telvano.footballloopgreece.RecyclerViewAdapters.AppAdapter;

import java.util.List;

public class ManageFollowLeaguesActivity extends BaseActivity {

    public final String TAG = "ManageFollowLeaguesActivity";
    public LinearLayoutManager mLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Set Toolbar Title
        toolbarTitle.setText(Utilities.getStringResourceByKey(this, "manage_leagues", ""));

        // onSaveData and handleClickAction reach the rows through recyclerView.getAdapter(), so
        // the view is bound here before any data is set.
        recyclerView = (RecyclerView) contentRelative.findViewById(R.id.recycler_view);
        mLayoutManager = new LinearLayoutManager(this);
        super.initializeRecyclerView(recyclerView, mLayoutManager, null);

        setInitialData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Utilities.sendScreenToGoogleAnalytics(this, "FollowingLeagueSelection");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Choices are written back each time the screen pauses, so toggles made on screen take
        // effect once the user leaves it.
        onSaveData();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onClickRecyclerViewer(View view, int position) {
        super.onClickRecyclerViewer(view, position);
        // Header rows are ItemEntry too, so the cast holds for any position; handleClickAction
        // filters them out by idKey.
        ItemEntry item = (ItemEntry) dataList.get(position);
        handleClickAction(item);
    }

    @Override
    protected void onLongClickRecyclerViewer(View view, int position) {
        super.onLongClickRecyclerViewer(view, position);
    }

    @Override
    protected void onSwipeToRefresh() {
        super.onSwipeToRefresh();
    }


    @Override
    protected boolean useBottomAds() {
        return false;
    }

    @Override
    public boolean isStickyHeaderEnabled() {
        return false;
    }


    public void setInitialData() {

        // Four lists of country IDs drive the rows. The two article lists decide which section a
        // league appears in, while favourite and following membership decide each row's initial
        // flag and whether it is locked.
        List<Integer> countryCanParseNewsList = Utilities.getLeaguesCanOrCannotReadArticles(this, AppConsts.Leagues_CanReadArticles);
        List<Integer> countryCannotParseNewsList = Utilities.getLeaguesCanOrCannotReadArticles(this, AppConsts.Leagues_CannotReadArticles);
        List<Integer> filteredLeaguesDataList = Utilities.getLeaguesFilterBy(this,AppConsts.Leagues_Favourite);
        List<Integer> hotLeaguesDataList = Utilities.getLeaguesFilterBy(this,AppConsts.Leagues_Followings);


        // Clearing first keeps a repeated call from appending duplicate rows.
        baseList.clear();

        // Header
        baseList.add(new ItemEntry(R.layout.news_list_rowh2, "TITLE_KEY", "GROUP_LEAGUE_SELECTION_KEY",
                Utilities.getStringResourceByKey(this, "choose_follow_leagues", "")));


        // SECTION : Can Read Article
        if (countryCanParseNewsList != null) {
            // A section is built only if it has leagues and both membership lists exist, because
            // the loop calls contains on them; otherwise the section, including its header, is
            // left out.
            if (countryCanParseNewsList.size() > 0 && filteredLeaguesDataList != null && hotLeaguesDataList !=null) {

                baseList.add(new ItemEntry(R.layout.news_list_rowh7, "TITLE_KEY", "GROUP_LEAGUE_SELECTION_KEY",
                        Utilities.getStringResourceByKey(this, "can_read_articles_desc", "")));

                for (int countryID : countryCanParseNewsList) {

                    String key = AppConts.getCountryIDString(this, countryID);
                    String value = AppSharedVars.getCountryNameByKey(this, countryID);
                    ItemEntry entry;

                    // Example: a country in the favourites list starts enabled and is locked
                    // (isActive false); one only in the following list starts enabled and stays
                    // toggleable; one in neither list starts disabled and toggleable.
                    boolean isEnabled  = false;

                    if (filteredLeaguesDataList.contains(countryID) ||  hotLeaguesDataList.contains(countryID) ) {
                        isEnabled = true;
                    }

                    String localizedName = AppConts.getWordingForArticlesInLanguage(this, countryID);
                    entry = new ItemEntry(R.layout.teamsel_list_row3, Integer.toString(countryID), key, value, localizedName , AppConts.getCountryImageResource(this, countryID), isEnabled);
                    // Favourite leagues are locked so that handleClickAction shows a notice
                    // instead of toggling them, and onSaveData skips them.
                    if (filteredLeaguesDataList.contains(countryID)) {
                        entry.isActive = false;
                    } else {
                        entry.isActive = true;
                    }

                    baseList.add(entry);
                }
            }
        }


        // SECTION : Cannot Read Article
        if (countryCannotParseNewsList != null) {
            if (countryCannotParseNewsList.size() > 0 && filteredLeaguesDataList !=null && hotLeaguesDataList !=null) {

                // The section text is the localized description with the wording for the current
                // UI language appended.
                baseList.add(new ItemEntry(R.layout.news_list_rowh7, "TITLE_KEY", "GROUP_LEAGUE_SELECTION_KEY",
                        Utilities.getStringResourceByKey(this, "cannot_read_articles_desc", "") + AppConts.getWordingForSelectedUILanguage(this)));

                for (int countryID : countryCannotParseNewsList) {

                    String key = AppConts.getCountryIDString(this, countryID);
                    String value = AppSharedVars.getCountryNameByKey(this, countryID);
                    ItemEntry entry;
                    boolean isEnabled  = false;

                    if (filteredLeaguesDataList.contains(countryID) ||  hotLeaguesDataList.contains(countryID) ) {
                        isEnabled = true;
                    }

                    // Same flag and lock rules as the readable section; only the row layout
                    // differs.
                    entry = new ItemEntry(R.layout.teamsel_list_row4, Integer.toString(countryID), key, value, AppConts.getWordingForArticlesInLanguage(this, countryID), AppConts.getCountryImageResource(this, countryID), isEnabled);
                    if (filteredLeaguesDataList.contains(countryID)) {
                        entry.isActive = false;
                    } else {
                        entry.isActive = true;
                    }

                    baseList.add(entry);
                }
            }
        }


        setRecyclerViewAdapter(baseList);
    }


    public void onSaveData() {

        // The map is emptied and rebuilt from the rows on screen, so a league missing from the
        // list, or locked as a favourite, ends up not followed after saving.
        AppSharedVars.sData.followingLeaguesMap.clear();

        AppAdapter adapter = (AppAdapter) recyclerView.getAdapter();
        List<ItemEntry> dataList = adapter.list;

        if (dataList != null) {
            if (dataList.size() > 0) {

                for (ItemEntry item : dataList) {
                    // All header rows share the idKey TITLE_KEY and are skipped, which keeps
                    // Integer.parseInt away from a non-numeric key; every other row's idKey is the
                    // country ID as text.
                    if (!item.idKey.equals("TITLE_KEY")) {

                        if (item.isActive) {

                            int key = Integer.parseInt(item.idKey);
                            if (item.isChecked) {
                                AppSharedVars.sData.followingLeaguesMap.put(key, "");
                            } else {
                                if (AppSharedVars.sData.followingLeaguesMap.containsKey(key)) {
                                    AppSharedVars.sData.followingLeaguesMap.remove(key);
                                }
                            }
                        }

                    }
                }
            }
        }


        // UPDATE user data
        UserSettings.storeAndRetrieveUserSavedData(this, AppSharedVars.sData);
    }


    public void handleClickAction(ItemEntry item) {

        if (item.idKey.equals("TITLE_KEY")) {
            return;
        }

        // Only unlocked rows flip; a locked favourite row keeps its state and a notice is shown
        // instead.
        if (item.isActive) {
            item.isChecked = !item.isChecked;
        } else {
            Utilities.ToastNotify(this, Utilities.getStringResourceByKey(this, "unfollow_fav_league", ""));
        }

        this.recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public int getContentView() {
        return R.layout.content_managefollowleagues;
    }

    @Override
    public int getToolBarStyle() {
        return R.layout.activity_toolbar1;
    }
}
