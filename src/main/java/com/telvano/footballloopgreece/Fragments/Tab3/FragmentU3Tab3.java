/*
 * Shows the shared fixture set for this tab under date headers, keeping only fixtures where either
 * team's country is in the selected-league map. It uses one of three modes read from the shared
 * selected filter: all by time, live only, or split by country. initializeData feeds
 * initializeFixturesDataByFilterType, which fills fraglist directly for the time and live modes;
 * for the country mode it collects fixtures into leaguesDatesSectionsMap through
 * addEntryToLeagueSectionForDate, then prepareDataByCountry flattens them into date headers,
 * collapsible country headers and fixture rows. Country sections open and close in place by
 * inserting or removing rows, using countrySections to find each section's fixtures and a static
 * map so the state outlasts a rebuild.
 */
package com.telvano.footballloopgreece.Fragments.Tab3;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.telvano.footballloopgreece.AppConts;
import com.telvano.footballloopgreece.Common.AppSharedVars;
import com.telvano.footballloopgreece.Common.PublicEnums;
import com.telvano.footballloopgreece.Common.Utilities;
import com.telvano.footballloopgreece.Fragments.BaseFixtureFragment;
import com.telvano.footballloopgreece.Objects.Services.DR_FixtureEntity;
import com.telvano.footballloopgreece.R;
import com.telvano.footballloopgreece.RecyclerViewLayoutManagers.RecyclerViewLayoutManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class FragmentU3Tab3 extends BaseFixtureFragment
{
    public final String TAG = "FragmentU3Tab3";

    /**
     * Fixtures last fetched in initializeData, before league and mode filtering.
     */
    public List<DR_FixtureEntity> matchDayFixtures;
    /**
     * Compared against AppSharedVars.sData.matchDaySelectedFilter to pick the mode; any other
     * value adds date headers but no fixtures, so the empty-data row is shown.
     */
    public static final int filterType_ByTime = 0;
    public static final int filterType_ByLive = 1;
    public static final int filterType_ByCountry = 2;
    /**
     * Shared by all instances: the first instance to resume after it is set clears it and
     * rebuilds, so one set triggers one reload.
     */
    public static boolean needsRefresh;
    /**
     * Collapse state per country section, keyed by the date header's GameDate, a dash and the
     * country ID; true means collapsed. Being static, states persist across instances and rebuilds
     * while the class stays loaded.
     */
    public static LinkedHashMap<String,Boolean> collapseExpandStatusForDateMap = new LinkedHashMap<>();
    /**
     * Section ID to that section's fixtures, filled by prepareDataByCountry for every section
     * whether collapsed or not, so a collapsed section's rows can be re-inserted on expand.
     */
    public LinkedHashMap<Integer, List<DR_FixtureEntity>> countrySections;

    public FragmentU3Tab3() { }

    @Override
    public RecyclerView.LayoutManager getRecyclerViewLayoutManager(RecyclerView recyclerView)
    {
        return RecyclerViewLayoutManager.getRecyclerViewLayoutManager(getActivity(),recyclerView, PublicEnums.RecyclerLayoutType.LinearLayoutManager,true,0,0,true);
    }

    public static FragmentU3Tab3 newInstance(int page, String title) {
        FragmentU3Tab3 fragmentFirst = new FragmentU3Tab3();
        Bundle args = new Bundle();
        args.putInt("pageId", page);
        args.putString("screenName", title);
        fragmentFirst.setArguments(args);
        return fragmentFirst;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            pageId = getArguments().getInt("pageId", 0);
            screenName = getArguments().getString("screenName");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentLayout = R.layout.fragment_default;
        return inflater.inflate(contentLayout, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initializeData(true);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Reloads once per set of the static flag, then updates the floating buttons, whose
        // visibility depends on the showFab value from that rebuild.
        if(needsRefresh)
        {
            needsRefresh = false;
            initializeData(true);
            this.showHideFab();
        }
    }

    @Override
    public void initializeData(boolean resetScrollToInitialPosition) {
        // Re-fetches on each call and reads the mode from shared data, so a changed filter takes
        // effect on the next rebuild.
        matchDayFixtures = AppSharedVars.filterAllFixtures(getActivity(),getFragmentID(),false);
        int filterType = AppSharedVars.sData.matchDaySelectedFilter;
        this.initializeFixturesDataByFilterType(matchDayFixtures,filterType,resetScrollToInitialPosition);
    }

    @Override
    public void onLoadOldData(){
        this.loadFixturesOldData();
    }

    @Override
    public int getFragmentID() {
        // The ID passed to filterAllFixtures to select this tab's fixtures.
        return 21;
    }

    @Override
    public boolean isLoadOldDataEnabled() {
        return false;
    }

    @Override
    public boolean isStickyHeaderEnabled() {
        return false;
    }

    @Override
    public boolean hideShowBarsEnabled() {
        return true;
    }

    /**
     * Set on each rebuild: false when no leagues are chosen, true otherwise; showHideFab applies
     * it.
     */
    public boolean showFab = false;
    /**
     * Country mode only: each date header entity maps to country IDs in first-seen order, each
     * with its fixtures; recreated on every rebuild.
     */
    public LinkedHashMap<DR_FixtureEntity, LinkedHashMap<Integer, List<DR_FixtureEntity>>> leaguesDatesSectionsMap;
    /**
     * Rebuilds fraglist from scratch for the given mode, adds an error row when nothing was
     * placed, installs a new adapter and optionally scrolls back to the start.
     */
    public void initializeFixturesDataByFilterType(List<DR_FixtureEntity> currentTabFixtures,int filterType,boolean resetScrollToInitialPosition)
    {
        // Works on a copy of the shared selected-league map, whose keys are country IDs, so this
        // pass does not read from the shared map directly.
        LinkedHashMap<Integer,String> leaguesFilterMap = new LinkedHashMap<>(AppSharedVars.sData.leaguesFilterMap);
        fraglist.clear();
        int count = leaguesFilterMap.size();
        // the "choose leagues" row counts as content, so no error row is added for it
        boolean foundLiveFixtureToShow = true;
        // With no leagues chosen the list is only a prompt row, and the flag stays true so no
        // error row follows it.
        if(count == 0)
        {
            showFab = false;
            DR_FixtureEntity entity0 = new DR_FixtureEntity(R.layout.fixtures_list_row3,Utilities.getStringResourceByKey(getActivity(),"choose_pref_leagues", ""),Utilities.getStringResourceByKey(getActivity(),"chooseL",""));
            fraglist.add(entity0);
        }
        else
        {
            showFab = true;
            foundLiveFixtureToShow = false;
            // Game times are parsed as wall-clock times in the Europe/Nicosia zone and
            // re-formatted as a dd/MM/yyyy day in the device's zone.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            dateFormat.setTimeZone(TimeZone.getTimeZone("Europe/Nicosia"));
            SimpleDateFormat sdfDate2 = new SimpleDateFormat("dd/MM/yyyy");
            sdfDate2.setTimeZone(TimeZone.getDefault());
            // Index 0 is an empty placeholder so that Calendar.DAY_OF_WEEK values, which run from
            // SUNDAY = 1 to SATURDAY = 7, index the array directly.
            String[] strDays = new String[] {"",Utilities.getStringResourceByKey(getActivity(),"sunday", ""),
                    Utilities.getStringResourceByKey(getActivity(),"monday", ""),Utilities.getStringResourceByKey(getActivity(),"tuesday", ""),
                    Utilities.getStringResourceByKey(getActivity(),"wednesday", ""),Utilities.getStringResourceByKey(getActivity(),"thursday", ""),
                    Utilities.getStringResourceByKey(getActivity(),"friday", ""),Utilities.getStringResourceByKey(getActivity(),"saturday", "")};
            String previousDate = "";
            DR_FixtureEntity previousH1DateEntity = null;
            leaguesDatesSectionsMap = new LinkedHashMap<>();
            if(currentTabFixtures != null && currentTabFixtures.size() > 0)
            {
                // Iterates a copy of the incoming list, but the entities are shared and are
                // changed below (layout, separator and section flags).
                List<DR_FixtureEntity> listOfIncomingFixtures =  new ArrayList<>(currentTabFixtures);
                for(DR_FixtureEntity entity : listOfIncomingFixtures)
                {
                    String dateStr = "";
                    String dayStr = "";
                    try
                    {
                        Date gmtDate = dateFormat.parse(Utilities.getEmptyOrWithValueString(entity.GameDateTime));
                        // For example a game at 00:30 Nicosia time, on a device two hours behind,
                        // becomes 22:30 the previous day, and both the date string and the weekday
                        // come from that earlier day.
                        dateStr = sdfDate2.format(gmtDate);
                        // The day string is parsed back only to get a Date for Calendar to read
                        // the weekday from.
                        Date date = sdfDate2.parse(dateStr);
                        if (date != null)
                        {
                            Calendar c = Calendar.getInstance();
                            c.setTime(date);
                            int day = c.get(Calendar.DAY_OF_WEEK);
                            dayStr = strDays[day];
                        }
                    }
                    catch (Exception e)
                    {
                        // On a parse failure the date is empty; since previousDate also starts
                        // empty, such a fixture before any valid date gets no header, and in
                        // country mode it is grouped under a null date key that
                        // prepareDataByCountry skips.
                        dateStr = "";
                    }
                    // A header is added only when the day differs from the previous fixture's, so
                    // the incoming list has to be ordered by date; the same day appearing twice
                    // apart yields two headers, and two separate keys in country mode.
                    if(dateStr.equals(previousDate) == false)
                    {
                        previousDate = dateStr;
                        DR_FixtureEntity h1Fixture = new DR_FixtureEntity(R.layout.fixtures_list_rowh1,  dayStr+ " - " + dateStr, entity.GameDateTime, previousDate);
                        // In country mode the header is held back in leaguesDatesSectionsMap as
                        // the key for the following fixtures; in the other modes it goes straight
                        // into fraglist, even if no fixture under it passes the filter.
                        if(filterType == filterType_ByCountry)
                        {
                            leaguesDatesSectionsMap.put(h1Fixture,new LinkedHashMap<>());

                            previousH1DateEntity = h1Fixture;
                        }
                        else
                        {
                            fraglist.add(h1Fixture);
                        }
                    }
                    // ShowType 2 picks the second fixture row layout and any other value the
                    // first; ShowType 1 is what the live mode keeps.
                    if(entity.ShowType == 2)
                    {
                        entity.layoutID = R.layout.fixtures_list_row2;
                    }
                    else
                    {
                        entity.layoutID = R.layout.fixtures_list_row1;
                    }
                    // Defaults for flat lists; prepareDataByCountry overwrites both for fixtures
                    // placed in sections.
                    entity.showFullSeparator = true;
                    entity.isExpandCollapseFixture = false;
                    int homeCountryID = AppSharedVars.getTeamCountryIdByTeamId(entity.HomeTeamId);
                    int awayCountryID = AppSharedVars.getTeamCountryIdByTeamId(entity.AwayTeamID);
                    // check if home or away belong to leaguesList
                    if(leaguesFilterMap.containsKey(homeCountryID) || leaguesFilterMap.containsKey(awayCountryID))
                    {
                        // foundLiveFixtureToShow becomes true once any fixture is placed, whatever
                        // the mode; it decides whether the error row is added below.
                        switch (filterType)
                        {
                            case filterType_ByTime:
                                fraglist.add(entity);
                                foundLiveFixtureToShow = true;
                                break;
                            case filterType_ByLive:
                                // Date headers already added stay even when none of their fixtures
                                // are live.
                                if (entity.ShowType == 1)
                                {
                                    fraglist.add(entity);
                                    foundLiveFixtureToShow = true;
                                }
                                break;
                            case filterType_ByCountry:
                                // When both teams share a country the fixture goes into that one
                                // section; when they differ and both countries are chosen it goes
                                // into both sections, so it appears twice under that date.
                                if(homeCountryID == awayCountryID)
                                {
                                    if(leaguesFilterMap.containsKey(homeCountryID))
                                    {
                                        addEntryToLeagueSectionForDate(previousH1DateEntity,homeCountryID,entity);
                                    }
                                    else if(leaguesFilterMap.containsKey(awayCountryID))
                                    {
                                        addEntryToLeagueSectionForDate(previousH1DateEntity,awayCountryID,entity);
                                    }
                                    else
                                    {
                                        continue;
                                    }
                                }
                                else
                                {
                                    if(leaguesFilterMap.containsKey(homeCountryID) && leaguesFilterMap.containsKey(awayCountryID))
                                    {
                                        addEntryToLeagueSectionForDate(previousH1DateEntity,homeCountryID,entity);
                                        addEntryToLeagueSectionForDate(previousH1DateEntity,awayCountryID,entity);
                                    }
                                    else if(leaguesFilterMap.containsKey(homeCountryID))
                                    {
                                        addEntryToLeagueSectionForDate(previousH1DateEntity,homeCountryID,entity);
                                    }
                                    else if(leaguesFilterMap.containsKey(awayCountryID))
                                    {
                                        addEntryToLeagueSectionForDate(previousH1DateEntity,awayCountryID,entity);
                                    }
                                    else
                                    {
                                        continue;
                                    }
                                }
                                if(foundLiveFixtureToShow == false)
                                {
                                    foundLiveFixtureToShow = true;
                                }
                                break;
                        }
                    }
                }
            }
            // Flattens the collected sections into fraglist only after every fixture has been
            // sorted into them.
            if(filterType == filterType_ByCountry)
            {
                this.prepareDataByCountry();
            }
        }
        // Example: live mode with one chosen league and three fixtures on one day, none live,
        // leaves fraglist as just the day header with the flag false, so the error row is appended
        // after the header, giving two rows.
        if(fraglist == null || fraglist.size() == 0 || foundLiveFixtureToShow == false)
            fraglist.add(new DR_FixtureEntity(R.layout.generic_error_list_row1,getErrorMessageOnEmptyData()));

        setNewRecyclerViewAdapter(fraglist);

        // The target row comes from the base class's getInitialScrollToPosition.
        if(resetScrollToInitialPosition)
            mLayoutManager.scrollToPositionWithOffset(getInitialScrollToPosition(), 0);
    }

    /**
     * Shows or hides fab3 and fab4 together according to showFab; nothing changes until fab3
     * exists.
     */
    public void showHideFab()
    {
        if(fab3 != null)
        {
            if(showFab)
            {
                fab3.setVisibility(View.VISIBLE);
                fab4.setVisibility(View.VISIBLE);
            }
            else
            {
                fab3.setVisibility(View.GONE);
                fab4.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Walks the dates in header order; each date header gets sectionID -1 so it never matches a
     * country section, then each country with fixtures gets a header row and a new section ID. IDs
     * keep counting across dates, so sections within one rebuild have distinct IDs: two dates with
     * two and one countries yield sections 0, 1 and 2.
     */
    public void prepareDataByCountry()
    {
        if(countrySections == null)
        {
            countrySections = new LinkedHashMap<>();
        }

        if(leaguesDatesSectionsMap != null && leaguesDatesSectionsMap.size() > 0)
        {
            int sectionID = 0;
            for (Map.Entry<DR_FixtureEntity, LinkedHashMap<Integer, List<DR_FixtureEntity>>> entries : leaguesDatesSectionsMap.entrySet())
            {
                DR_FixtureEntity h1Fixture = entries.getKey();
                LinkedHashMap<Integer, List<DR_FixtureEntity>> leaguesContentMap = entries.getValue();
                if(h1Fixture != null)
                {
                    h1Fixture.sectionID = -1;
                    fraglist.add(h1Fixture);
                }
                if(leaguesContentMap != null && leaguesContentMap.size() > 0 && h1Fixture != null)
                {
                    for (Map.Entry<Integer, List<DR_FixtureEntity>> leaguesEntries : leaguesContentMap.entrySet())
                    {
                        int countryID = leaguesEntries.getKey();
                        List<DR_FixtureEntity> leagueFixturesList = leaguesEntries.getValue();
                        if(leagueFixturesList != null && leagueFixturesList.size() > 0)
                        {
                            String sectionKey = h1Fixture.GameDate + "-" + countryID;
                            // Sections with no stored state start collapsed, because the lookup
                            // defaults to true.
                            boolean collapse = this.getExpandCollapseStatusForDayCountryID(sectionKey);
                            DR_FixtureEntity h2Fixture = new DR_FixtureEntity(R.layout.fixtures_list_rowh2, collapse, sectionID,AppSharedVars.getCountryNameByKey(getActivity(),countryID),AppConts.getCountryImageResource(getActivity(),countryID),h1Fixture.GameDate,countryID);
                            fraglist.add(h2Fixture);
                            int listCount = 0;
                            // Every fixture is tagged with its section, but rows are added only
                            // when the section is expanded; the last row of an expanded section
                            // gets the full separator, the others a short one.
                            for (DR_FixtureEntity leagueFixtureEntity : leagueFixturesList)
                            {
                                if(leagueFixtureEntity != null)
                                {
                                    leagueFixtureEntity.sectionID = sectionID;
                                    leagueFixtureEntity.isExpandCollapseFixture = true;
                                }
                                if(collapse == false)
                                {
                                    listCount++;
                                    if (listCount == leagueFixturesList.size())
                                        leagueFixtureEntity.showFullSeparator = true;
                                    else
                                        leagueFixtureEntity.showFullSeparator = false;
                                    fraglist.add(leagueFixtureEntity);
                                }
                            }
                            // Stored even when collapsed, so expanding later inserts these same
                            // entities.
                            countrySections.put(sectionID, leagueFixturesList);
                            sectionID++;
                        }
                    }
                }
            }
        }
    }

    /**
     * Get-or-create on both levels, then puts the maps back; re-putting an existing key in a
     * LinkedHashMap keeps its original position, so dates and countries stay in first-seen order.
     */
    public void addEntryToLeagueSectionForDate(DR_FixtureEntity dateKey, int countryId, DR_FixtureEntity entry)
    {
        if(leaguesDatesSectionsMap == null)
        {
            leaguesDatesSectionsMap = new LinkedHashMap<>();
        }

        LinkedHashMap<Integer,List<DR_FixtureEntity>> leagueSectionsMap = leaguesDatesSectionsMap.get(dateKey);
        if(leagueSectionsMap == null)
        {
            leagueSectionsMap = new LinkedHashMap<>();
        }

        List<DR_FixtureEntity> leagueSectionContentList = leagueSectionsMap.get(countryId);
        if(leagueSectionContentList == null)
        {
            leagueSectionContentList = new ArrayList<>();
        }

        leagueSectionContentList.add(entry);
        leagueSectionsMap.put(countryId,leagueSectionContentList);

        leaguesDatesSectionsMap.put(dateKey,leagueSectionsMap);
    }

    /**
     * Toggles the header's collapsed flag, changes the rows under it, then stores the new state
     * under the same GameDate-countryID key prepareDataByCountry reads, so a rebuild keeps the
     * choice.
     */
    @Override
    protected void onExpandCollapseHeaderClicked(DR_FixtureEntity entity,View v,int itemPosition)
    {
        super.onExpandCollapseHeaderClicked(entity,v,itemPosition);
        if(entity != null)
        {
            entity.isCollapsed = !entity.isCollapsed;
            if(entity.isCollapsed)
            {
                this.removeCollapseSectionItems(v,entity.sectionID);
                this.setExpandCollapseStatusForDayCountryID(entity.GameDate+"-"+entity.CountryID,true);
            }
            else
            {
                this.addExpandSectionItems(v,entity.sectionID);
                this.setExpandCollapseStatusForDayCountryID(entity.GameDate+"-"+entity.CountryID,false);
            }
        }
    }

    /**
     * Finds the header's adapter position from its view and inserts the section's fixtures
     * directly below it; count is incremented before each insert, so with the header at position 4
     * and three fixtures they land at 5, 6 and 7.
     */
    private void addExpandSectionItems(View v, int section)
    {
        if(recyclerView != null && v != null)
        {
            int cPos = recyclerView.getChildLayoutPosition(v);
            if (cPos != RecyclerView.NO_POSITION)
            {
                if(countrySections != null && countrySections.size() > 0)
                {
                    List<DR_FixtureEntity> list = countrySections.get(section);
                    if(list != null && list.size() > 0)
                    {
                        int count = 0;
                        for (DR_FixtureEntity entity : list)
                        {
                            if(entity != null)
                            {
                                count++;
                                if (count == list.size())
                                    entity.showFullSeparator = true;
                                else
                                    entity.showFullSeparator = false;
                                fraglist.add( cPos + count,entity );
                            }
                        }
                        recyclerView.getAdapter().notifyItemRangeInserted( cPos + 1, list.size());
                        // The header row itself is refreshed as well, so it can redraw for its new
                        // state.
                        recyclerView.getAdapter().notifyItemChanged(cPos);
                    }
                }
            }
        }
    }

    /**
     * Removes the rows below the header starting from the last: found begins at the list size, so
     * with the header at 4 and three fixtures positions 7, 6 and 5 are removed in that order, and
     * each removal leaves the earlier indexes unchanged. This requires the section to be expanded,
     * with exactly its rows directly under the header.
     */
    private void removeCollapseSectionItems(View v, int section)
    {
        if(recyclerView != null && v != null)
        {
            int cPos = recyclerView.getChildLayoutPosition(v);
            if (cPos != RecyclerView.NO_POSITION)
            {
                if(countrySections != null && countrySections.size() > 0)
                {
                    List<DR_FixtureEntity> list = countrySections.get(section);
                    if(list != null && list.size() > 0)
                    {
                        int found = list.size();
                        for (DR_FixtureEntity entity : list)
                        {
                            if(entity != null)
                            {
                                fraglist.remove( cPos + found );
                                found--;
                            }
                        }
                        recyclerView.getAdapter().notifyItemRangeRemoved( cPos + 1, list.size());
                        recyclerView.getAdapter().notifyItemChanged(cPos);
                    }
                }
            }
        }
    }

    /**
     * Returns the stored state for the key, or true (collapsed) when none is stored; the static
     * map is recreated if it has been set to null.
     */
    private boolean getExpandCollapseStatusForDayCountryID(String sectionKey)
    {
        if(collapseExpandStatusForDateMap == null)
            collapseExpandStatusForDateMap = new LinkedHashMap<>();
        if(collapseExpandStatusForDateMap.containsKey(sectionKey))
        {
            return collapseExpandStatusForDateMap.get(sectionKey);
        }
        return true;
    }

    /**
     * Stores true for collapsed and false for expanded.
     */
    private void setExpandCollapseStatusForDayCountryID(String sectionKey, Boolean value)
    {
        if(collapseExpandStatusForDateMap == null)
            collapseExpandStatusForDateMap = new LinkedHashMap<>();
        collapseExpandStatusForDateMap.put(sectionKey, value);
    }

    /**
     * Orders the country IDs by their display names, ignoring case, and rebuilds a LinkedHashMap
     * in that order; an empty or null map, or a fragment with no activity, is returned unchanged.
     */
    private LinkedHashMap<Integer, List<DR_FixtureEntity>> sortHashMapByKeyLeagueName(LinkedHashMap<Integer, List<DR_FixtureEntity>> passedMap)
    {
        if (passedMap == null || passedMap.size() == 0)
            return passedMap;
        if(getActivity() == null)
            return passedMap;
        List<Integer> mapKeys = new ArrayList<>(passedMap.keySet());
        Collections.sort(mapKeys, new Comparator()
        {
            @Override
            public int compare(Object s1, Object s2)
            {
                return AppSharedVars.getCountryNameByKey(getActivity(),(int)s1).compareToIgnoreCase(AppSharedVars.getCountryNameByKey(getActivity(),(int)s2));
            }
        });
        LinkedHashMap<Integer, List<DR_FixtureEntity>> sortedMap = new LinkedHashMap<Integer, List<DR_FixtureEntity>>();
        for (Integer key : mapKeys)
        {
            sortedMap.put(key, passedMap.get(key));
        }
        return sortedMap;
    }

}
