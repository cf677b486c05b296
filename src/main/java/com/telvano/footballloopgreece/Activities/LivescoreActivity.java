/*
 * Shows one game's details in a three-tab pager under a custom toolbar filled from
 * AppSharedVars.liveScoreDetails. onCreate picks the starting tab from saved state, an optional
 * redirect extra and the game status. It then loads a banner, binds the pager and tabs, and
 * registers a page listener that updates the ad and may show a popup. gotoPage rebuilds the tab
 * fragments and selects a page. onSaveInstanceState stores the current tab so that a recreated
 * activity reopens it.
 */
package com.telvano.footballloopgreece.Activities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.telvano.footballloopgreece.AppConts;
import com.telvano.footballloopgreece.Common.AppSharedVars;
import com.telvano.footballloopgreece.Common.PublicEnums;
import com.telvano.footballloopgreece.Common.Utilities;
import com.telvano.footballloopgreece.FragmentAdapters.FragPageAdapter;
import com.telvano.footballloopgreece.R;
import com.google.android.material.tabs.TabLayout;

public class LivescoreActivity extends BaseActivity {

    public final String TAG = "LivescoreActivity";

    /**
     * Intent extra keys; the game id defaults to 0 and the page to Initial_Page_None when absent.
     */
    public static final String EXTRA_GAME_ID = "EXTRA_GAME_ID_KEY";
    public static final String EXTRA_INITIAL_PAGE_ID = "EXTRA_INITIAL_PAGE_ID_KEY";

    // Livescore navigation constants
    public static final int Initial_Page_None = -1;
    /**
     * These values are used directly as pager positions in setCurrentItem, so they must match the
     * tab order the adapter builds.
     */
    public static final int Initial_Page_LiveScore = 0;
    public static final int Initial_Page_LineUps = 1;
    public static final int Initial_Page_Statistics = 2;

    /**
     * Bundle key under which onSaveInstanceState stores the current pager position.
     */
    private static final String KEY_SELECTED_PAGE = "selectedPage";

    public FragPageAdapter adapterViewPager;
    public ViewPager viewPager;
    public ViewPager.OnPageChangeListener pageChangeListener;
    public TabLayout tabLayout;
    /**
     * Position selected when the pager is set up, and again by gotoPage.
     */
    public int initialPage = 0;
    public int gameId = 0;
    public int redirectingPageId = -1; // this is passed via EXTRA_INITIAL_PAGE_ID when redirecting to this page

    //Second part of toolbar
    public TextView homeTeam, awayTeam, score, stadium;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        gameId = getIntent().getIntExtra(EXTRA_GAME_ID, 0);

        redirectingPageId = getIntent().getIntExtra(EXTRA_INITIAL_PAGE_ID, Initial_Page_None);

        if (savedInstanceState != null) {
            // After recreation the last viewed tab is restored, defaulting to 0.
            initialPage = savedInstanceState.getInt(KEY_SELECTED_PAGE, 0);
        } else {
            initialPage = 0;
        }

        // Order of precedence: redirect extra, then empty game status, then saved state. For
        // example, a restored page of 1 with no redirect and an empty GameStatus becomes 2, while
        // a redirect of 0 overrides both and gives 0.
        if (redirectingPageId != Initial_Page_None) //when redirecting from another Activity override the initial page value
            initialPage = redirectingPageId;
        else if (AppSharedVars.liveScoreDetails != null) {
            if (Utilities.isNullOrEmpty(AppSharedVars.liveScoreDetails.GameStatus)) { // when game hasn't started and no redirecting page was selected, then statistics page is selected for viewing
                initialPage = Initial_Page_Statistics;
            }
        }

        // adContainer and contentRelative are used here without being declared in this class, so
        // both must already be set by the time this runs after super.onCreate.
        adContainer = contentRelative.findViewById(R.id.adContainer);

        //DFP ads
        String DoubleClickAdUnitId = AppConts.getDoubleClickAdUnitId("LivescoreAdUnit");
        super.loadDfpBanner(adContainer, DoubleClickAdUnitId, true);

        // Get the ViewPager and set it's PagerAdapter so that it can display items
        viewPager = contentRelative.findViewById(R.id.viewpager);
        adapterViewPager = new FragPageAdapter(getSupportFragmentManager(), this, PublicEnums.Tab.TabLiveScore);
        viewPager.setAdapter(adapterViewPager);
        // The listener is not attached yet, so this selection fires no callback for the first
        // page.
        viewPager.setCurrentItem(initialPage);

        /** Bind the tab layout to the ViewPager */
        tabLayout = contentRelative.findViewById(R.id.sliding_tabs);
        // The tab strip takes its tab count and titles from the pager's adapter, so the adapter
        // must be set first.
        tabLayout.setupWithViewPager(viewPager);

        //Second part of toolbar
        homeTeam = contentRelative.findViewById(R.id.homeTeam);
        awayTeam = contentRelative.findViewById(R.id.awayTeam);

        score = contentRelative.findViewById(R.id.score);
        stadium = contentRelative.findViewById(R.id.stadium_TxtView);

        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int pos) {

                showOrHideAd();

                // Maps the tab position to the screen id checked for a popup; positions outside 0
                // to 2 give -1.
                int ScreenId = getScreenIdForTabPage(pos);

                Utilities.checkAndShowPopupBoxForScreenId(LivescoreActivity.this, ScreenId);
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }
        };
        viewPager.addOnPageChangeListener(pageChangeListener);
        // Invoked by hand because setCurrentItem ran before the listener was added, so the ad and
        // popup logic would otherwise skip the starting page.
        pageChangeListener.onPageSelected(initialPage);

        setLivescoreToolbarData();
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
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Stored so that onCreate can read it back under KEY_SELECTED_PAGE after recreation.
        int currentPage = viewPager.getCurrentItem();
        outState.putInt(KEY_SELECTED_PAGE, currentPage);
    }

    // Reloads the livescore fragments and switches to the given page
    public void gotoPage(int page) {

        initialPage = page;
        // The fragments are rebuilt before notifyDataSetChanged so the pager picks up fresh pages.
        // setCurrentItem fires onPageSelected only when the page changes, so for an unchanged page
        // it is called directly to run the ad and popup logic.
        adapterViewPager.setFragmentsForSelectedTab(PublicEnums.Tab.TabLiveScore);
        adapterViewPager.notifyDataSetChanged();
        // Must be read before setCurrentItem, since afterwards the current item always equals
        // initialPage.
        boolean samePage = viewPager.getCurrentItem() == initialPage;
        viewPager.setCurrentItem(initialPage);
        if (samePage)
            pageChangeListener.onPageSelected(initialPage);
    }


    /**
     * Fills the custom toolbar and the score header from the shared live score details. If they
     * are null, nothing is changed.
     */
    public void setLivescoreToolbarData() {

        if (AppSharedVars.liveScoreDetails != null) {

            livescoreToolbarHomeImg.setImageResource(Utilities.getDrawableResourceByKey(this, Utilities.getTeamImageById(this, AppSharedVars.liveScoreDetails.HomeTeamID, false, AppConts.AppActiveLeague.toString()), "TEAM"));
            livescoreToolbarAwayImg.setImageResource(Utilities.getDrawableResourceByKey(this, Utilities.getTeamImageById(this, AppSharedVars.liveScoreDetails.AwayTeamID, false, AppConts.AppActiveLeague.toString()), "TEAM"));

            // The tag holds the same drawable resource id that was just set as the image.
            livescoreToolbarHomeImg.setTag(Utilities.getDrawableResourceByKey(this, Utilities.getTeamImageById(this, AppSharedVars.liveScoreDetails.HomeTeamID, false, AppConts.AppActiveLeague.toString()), "TEAM"));
            livescoreToolbarAwayImg.setTag(Utilities.getDrawableResourceByKey(this, Utilities.getTeamImageById(this, AppSharedVars.liveScoreDetails.AwayTeamID, false, AppConts.AppActiveLeague.toString()), "TEAM"));

            // Also passes the team image key to setTeamShirtImageView for each side.
            Utilities.setTeamShirtImageView(livescoreToolbarHomeImg, Utilities.getTeamImageById(this, AppSharedVars.liveScoreDetails.HomeTeamID, false, AppConts.AppActiveLeague.toString()));
            Utilities.setTeamShirtImageView(livescoreToolbarAwayImg, Utilities.getTeamImageById(this, AppSharedVars.liveScoreDetails.AwayTeamID, false, AppConts.AppActiveLeague.toString()));

            livescoreToolbarHeader.setText(Utilities.getEmptyOrWithValueString(Utilities.formatEnToLocalDate2(AppSharedVars.liveScoreDetails.dtGameDateTime, true)));

            String HourMinutes = Utilities.getEmptyOrWithValueString(Utilities.formatEnToLocalDate3(AppSharedVars.liveScoreDetails.dtGameDateTime, true));
            // A time string of exactly "12:34" is shown as blank.
            if (!Utilities.isNullOrEmpty(HourMinutes) && HourMinutes.equals("12:34")) {
                HourMinutes = "";
            }
            // A non-empty status replaces the time. "FT" and "HT" use localized strings that
            // default to those codes; any other status shows the minute as an int plus an
            // apostrophe, e.g. 67 gives "67'".
            if (!Utilities.isNullOrEmpty(AppSharedVars.liveScoreDetails.GameStatus)) {
                if (AppSharedVars.liveScoreDetails.GameStatus.equals("FT"))
                    HourMinutes = Utilities.getStringResourceByKey(this, "fulltime", "FT");
                else if (AppSharedVars.liveScoreDetails.GameStatus.equals("HT"))
                    HourMinutes = Utilities.getStringResourceByKey(this, "halftime", "HT");
                else {
                    HourMinutes = (int) AppSharedVars.liveScoreDetails.Minute + "'"; // playing
                }
            }
            livescoreToolbarCaption.setText(HourMinutes);

            //Second part of header
            homeTeam.setText(Utilities.getEmptyOrWithValueString(AppSharedVars.getTeamShortName(AppSharedVars.liveScoreDetails.HomeTeam, AppSharedVars.liveScoreDetails.HomeTeamID)));
            awayTeam.setText(Utilities.getEmptyOrWithValueString(AppSharedVars.getTeamShortName(AppSharedVars.liveScoreDetails.AwayTeam, AppSharedVars.liveScoreDetails.AwayTeamID)));

            // Goals are cast to int before joining, e.g. 2 and 1 give "2 : 1".
            score.setText(Utilities.getEmptyOrWithValueString((int) AppSharedVars.liveScoreDetails.HomeTeamGoals + " : " + (int) AppSharedVars.liveScoreDetails.AwayTeamGoals));
            stadium.setText(Utilities.getEmptyOrWithValueString(AppSharedVars.liveScoreDetails.Stadium));

            //if gameStatus is not playing, hide the score
            if (Utilities.isNullOrEmpty(AppSharedVars.liveScoreDetails.GameStatus)) {
                // An empty status overwrites the score just set with "- : -".
                score.setText("- : -");
            }
        }
    }

    @Override
    public int getContentView() {

        return R.layout.content_livescore;
    }

    /**
     * Tab positions 0, 1 and 2 map to fixed screen ids 14, 15 and 16; any other position returns
     * -1.
     */
    public int getScreenIdForTabPage(int pos) {

        switch (pos) {
            case 0:
                return 14;
            case 1:
                return 15;
            case 2:
                return 16;
        }

        return -1;
    }

    @Override
    public int getToolBarStyle() {
        // Layout inflated by the base class in place of the standard toolbar; it holds the team
        // images, header and caption filled in setLivescoreToolbarData.
        return R.layout.activity_toolbar1_livescore; // LivescoreActivity has custom toolbar
    }

    @Override
    public boolean isStickyHeaderEnabled() {
        return false;
    }

    @Override
    protected boolean useBottomAds() {
        return false; //LivescoreActivity loads its own DFP banner
    }
}
