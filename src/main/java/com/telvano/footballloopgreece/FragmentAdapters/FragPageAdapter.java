/*
 * Builds the list of sub-page fragments and their titles for one main tab and serves them to a
 * ViewPager through FragmentStatePagerAdapter. setFragmentsForSelectedTab clears and refills two
 * parallel lists, fragments and tabTitles, so that index i in both describes the same page.
 * getCount, getItem and getPageTitle only read those lists by position. Because getItemPosition
 * returns POSITION_NONE, a caller that refills the lists and then notifies the adapter makes the
 * pager drop and recreate every page instead of keeping the old ones. The constructor performs the
 * first fill.
 */
package com.telvano.footballloopgreece.FragmentAdapters;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.telvano.footballloopgreece.AppConts;
import com.telvano.footballloopgreece.Common.AppSharedVars;
import com.telvano.footballloopgreece.Common.PublicEnums;
import com.telvano.footballloopgreece.Common.Utilities;
import com.telvano.footballloopgreece.Fragments.BaseFragment;
import com.telvano.footballloopgreece.Fragments.Tab0.Fragment0Tab0;
import com.telvano.footballloopgreece.Fragments.Tab0.Fragment1Tab0;
import com.telvano.footballloopgreece.Fragments.Tab0.Fragment2Tab0;
import com.telvano.footballloopgreece.Fragments.Tab1.Fragment0Tab1;
import com.telvano.footballloopgreece.Fragments.Tab1.Fragment1Tab1;
import com.telvano.footballloopgreece.Fragments.Tab1.Fragment2Tab1;
import com.telvano.footballloopgreece.Fragments.Tab2.Fragment0Tab2;
import com.telvano.footballloopgreece.Fragments.Tab2.Fragment1Tab2;
import com.telvano.footballloopgreece.Fragments.Tab2.Fragment2Tab2;
import com.telvano.footballloopgreece.Fragments.Tab3.FragmentU0Tab3;
import com.telvano.footballloopgreece.Fragments.Tab3.FragmentU1Tab3;
import com.telvano.footballloopgreece.Fragments.Tab3.FragmentU2Tab3;
import com.telvano.footballloopgreece.Fragments.Tab3.FragmentU3Tab3;
import com.telvano.footballloopgreece.Fragments.Tab4.Fragment0Tab4;
import com.telvano.footballloopgreece.Fragments.Tab4.Fragment1Tab4;
import com.telvano.footballloopgreece.Fragments.TabLivescore.Fragment0TabLivescore;
import com.telvano.footballloopgreece.Fragments.TabLivescore.Fragment1TabLivescore;
import com.telvano.footballloopgreece.Fragments.TabLivescore.Fragment2TabLivescore;

import java.util.ArrayList;
import java.util.List;

public class FragPageAdapter extends FragmentStatePagerAdapter {

    /**
     * Pages in display order, each returned as is by getItem; its size drives getCount and must
     * match tabTitles entry for entry.
     */
    public List<BaseFragment> fragments;
    /**
     * Titles parallel to fragments; getPageTitle reads the same index, so a title list shorter
     * than the fragment list would throw IndexOutOfBoundsException.
     */
    private List<String> tabTitles;
    private Context context;
    /**
     * Remembers the tab last passed to setFragmentsForSelectedTab; the switch reads this field
     * rather than the parameter.
     */
    private PublicEnums.Tab selectedTab;

    /**
     * The context and both lists are assigned before the first fill, because
     * setFragmentsForSelectedTab uses the context for every string lookup and clears both lists
     * before adding to them.
     */
    public FragPageAdapter(FragmentManager fm, Context context, PublicEnums.Tab selectedMainTab) {
        super(fm);
        this.context = context;
        fragments = new ArrayList<BaseFragment>();
        tabTitles = new ArrayList<String>();
        // set fragments for selected tab
        setFragmentsForSelectedTab(selectedMainTab);
    }

    /**
     * Replaces all pages with those of the given main tab. Tab3 gets four pages, Tab4 two, and
     * each other handled tab three. The first argument to each newInstance is a numeric page id
     * that differs per page (0-8, 11-12, 15-21). A tab value with no matching case leaves both
     * lists empty, so getCount returns 0.
     */
    public void setFragmentsForSelectedTab(PublicEnums.Tab selectedMainTab) {

        this.selectedTab = selectedMainTab;
        // Tabs
        // tab 0 -> News
        // tab 1 -> Team
        // tab 2 -> Standings
        // Tab3 -> Fixture
        // tab 4 -> Broadcasts
        // tab-livescore

        String countryIDString = AppConts.getCountryIDString(context, AppSharedVars.selectedCountryID);

        String selectedLeagueName = "";
        String selectedLeagueName1 = "";

        // Both league names are looked up whatever the tab.
        selectedLeagueName = AppConts.getLeagueNameBasedOnCountry(context, countryIDString, PublicEnums.LeagueNameType.TopNewsTab);
        selectedLeagueName1 = AppConts.getLeagueNameBasedOnCountry(context, countryIDString, PublicEnums.LeagueNameType.FixturesTab);

        // Clearing first makes repeated calls replace the pages rather than append to them.
        fragments.clear();
        tabTitles.clear();

        switch (selectedTab) {

            case Tab0: {

                // Each page gets the same text it is later given as a title, so the fragment and
                // the tab label stay in agreement.
                fragments.add(Fragment0Tab0.newInstance(0, Utilities.getStringResourceByKey(context, "team_news", "")));
                fragments.add(Fragment1Tab0.newInstance(1, Utilities.getEmptyOrWithValueString(selectedLeagueName)));
                fragments.add(Fragment2Tab0.newInstance(2, Utilities.getStringResourceByKey(context, "videos", "")));

                // add titles
                tabTitles.add(Utilities.getStringResourceByKey(context, "team_news", ""));

                // get league name based on selected country
                tabTitles.add(Utilities.getEmptyOrWithValueString(selectedLeagueName));

                tabTitles.add(Utilities.getStringResourceByKey(context, "videos", ""));
                break;

            }
            case Tab1: {
                fragments.add(Fragment0Tab1.newInstance(3, Utilities.getStringResourceByKey(context, "squad", "")));
                fragments.add(Fragment1Tab1.newInstance(4, Utilities.getStringResourceByKey(context, "statistics", "")));
                fragments.add(Fragment2Tab1.newInstance(5, Utilities.getStringResourceByKey(context, "history", "")));
                // add titles
                tabTitles.add(Utilities.getStringResourceByKey(context, "squad", ""));
                tabTitles.add(Utilities.getStringResourceByKey(context, "statistics", ""));
                tabTitles.add(Utilities.getStringResourceByKey(context, "history", ""));
                break;

            }
            case Tab2: {
                fragments.add(Fragment0Tab2.newInstance(6, Utilities.getStringResourceByKey(context, "standings", "")));
                fragments.add(Fragment1Tab2.newInstance(7, Utilities.getStringResourceByKey(context, "top_scorers", "")));
                fragments.add(Fragment2Tab2.newInstance(8, Utilities.getStringResourceByKey(context, "referees", "")));
                // add titles
                tabTitles.add(Utilities.getStringResourceByKey(context, "standings", ""));
                tabTitles.add(Utilities.getStringResourceByKey(context, "top_scorers", ""));
                tabTitles.add(Utilities.getStringResourceByKey(context, "referees", ""));
                break;

            }
            case Tab3: {

                // This title is not a string resource: it is looked up from
                // AppSharedVars.selectedTeamId at the moment of the call, so a later team change
                // shows only after the pages are rebuilt.
                fragments.add(FragmentU0Tab3.newInstance(18, AppSharedVars.getDisplayNameByIDInFixturesTab(AppSharedVars.selectedTeamId)));
                // This uses the FixturesTab league name, whereas the Tab0 league page uses the
                // TopNewsTab name; both are resolved from the same country id.
                fragments.add(FragmentU1Tab3.newInstance(19, Utilities.getEmptyOrWithValueString(selectedLeagueName1)));
                fragments.add(FragmentU2Tab3.newInstance(20, Utilities.getStringResourceByKey(context, "my_following", "")));
                fragments.add(FragmentU3Tab3.newInstance(21, Utilities.getStringResourceByKey(context, "today_games", "")));

                // add titles
                tabTitles.add(AppSharedVars.getDisplayNameByIDInFixturesTab(AppSharedVars.selectedTeamId));

                // get league name based on selected country
                tabTitles.add(Utilities.getEmptyOrWithValueString(selectedLeagueName1));

                tabTitles.add(Utilities.getStringResourceByKey(context, "my_following", ""));
                tabTitles.add(Utilities.getStringResourceByKey(context, "today_games", ""));
                break;

            }
            case Tab4: {

                fragments.add(Fragment0Tab4.newInstance(11, Utilities.getStringResourceByKey(context, "tv", "")));
                fragments.add(Fragment1Tab4.newInstance(12, Utilities.getStringResourceByKey(context, "radio", "")));

                // add titles
                tabTitles.add(Utilities.getStringResourceByKey(context, "tv", ""));
                tabTitles.add(Utilities.getStringResourceByKey(context, "radio", ""));
                break;
            }
            case TabLiveScore: {
                fragments.add(Fragment0TabLivescore.newInstance(15, Utilities.getStringResourceByKey(context, "livescore", "")));
                fragments.add(Fragment1TabLivescore.newInstance(16, Utilities.getStringResourceByKey(context, "lineups", "")));
                fragments.add(Fragment2TabLivescore.newInstance(17, Utilities.getStringResourceByKey(context, "statistics", "")));
                // add titles
                tabTitles.add(Utilities.getStringResourceByKey(context, "livescore", ""));
                tabTitles.add(Utilities.getStringResourceByKey(context, "lineups", ""));
                tabTitles.add(Utilities.getStringResourceByKey(context, "statistics", ""));
                break;

            }
        }
    }

    /**
     * The count follows the fragments list, so it is 0 until a handled tab has been set.
     */
    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the stored instance, so the pager gets back the same fragment object each time
        // it asks for a position.
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Shown as the label of the page at the same index in fragments.
        return tabTitles.get(position);
    }


    /**
     * Any NullPointerException thrown while the superclass commits its pending fragment
     * transaction is caught and printed to standard output, so it does not propagate to the pager.
     * Other exceptions still pass through.
     */
    @Override
    public void finishUpdate(ViewGroup container){
        try{
            super.finishUpdate(container);
        } catch (NullPointerException nullPointerException){
            System.out.println("Catch the NullPointerException in FragmentPagerAdapter.finishUpdate");
        }
    }

    /**
     * Reports every page as gone whenever the data set changes, so the pager destroys and
     * re-requests all pages and the replaced fragment list is never mixed with old ones.
     */
    @Override
    public int getItemPosition (Object object) {
        return POSITION_NONE;
    }



}
