/*
 * Turns the shared squad data into a sectioned RecyclerView list of header and player rows, and
 * opens a coach page or a player details screen when a row is tapped. initializeData builds the
 * list from AppSharedVars.squads when the view is created and again from onInitializeNewData,
 * while a swipe to refresh starts fetchNewDataAsync. Each section's title comes from
 * getSectionHeaderTitle. The click handler relies on section 0 being titled Coach to tell coach
 * rows from player rows.
 */
package com.telvano.footballloopgreece.Fragments.Tab1;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.telvano.footballloopgreece.Activities.PlayerDetailsActivity;
import com.telvano.footballloopgreece.Common.AppSharedVars;
import com.telvano.footballloopgreece.Common.PublicEnums;
import com.telvano.footballloopgreece.Common.Utilities;
import com.telvano.footballloopgreece.Fragments.BaseFragment;
import com.telvano.footballloopgreece.Objects.Services.JSON_CONS;
import com.telvano.footballloopgreece.Objects.Services.TSESection;
import com.telvano.footballloopgreece.Objects.SquadEntry;
import com.telvano.footballloopgreece.R;
import com.telvano.footballloopgreece.RecyclerViewLayoutManagers.RecyclerViewLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Use the {@link Fragment0Tab1#newInstance} factory method to
 * create an instance of this fragment.
 */
public class Fragment0Tab1 extends BaseFragment {
    public final String TAG = "Fragment0Tab1";

    //region "@Override methods"
    @Override
    public RecyclerView.LayoutManager getRecyclerViewLayoutManager(RecyclerView mRecyclerView) {
        return RecyclerViewLayoutManager.getRecyclerViewLayoutManager(getActivity(), mRecyclerView,
                PublicEnums.RecyclerLayoutType.LinearLayoutManager, true, 0, 0, true);
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param pageId This the page id to show the correct content.
     * @return A new instance of fragment Fragment0Tab1.
     */
    public static Fragment0Tab1 newInstance(int pageId, String screenName) {
        // Puts the page id and screen name into the arguments bundle, which onCreate reads back
        // when the fragment is created or recreated.
        Fragment0Tab1 fragment = new Fragment0Tab1();
        Bundle args = new Bundle();
        args.putInt("pageId", pageId);
        args.putString("screenName", screenName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A missing pageId reads as 0, and a missing screenName leaves null.
            pageId = getArguments().getInt("pageId", 0);
            screenName = getArguments().getString("screenName");
        }
    }

    @Override
    public boolean isStickyHeaderEnabled() {
        return true;
    }

    @Override
    public boolean hideShowBarsEnabled() {
        return false;
    }

    @Override
    public int getFragmentID() {
        return 3;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        contentLayout = R.layout.fragment_default;
        return inflater.inflate(contentLayout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initializeData();
    }
    //endregion

    /**
     * Prepares the data for merges, fills the list and then notifies it.
     */
    public void initializeData() {
        fraglist.clear();

        if (AppSharedVars.squads != null && AppSharedVars.squads.size() > 0) {
            // The loop runs over a copy of the outer list of sections, so adds or removes on the
            // shared list do not change it. The inner row lists are still the shared ones.
            List<List<List<String>>> squadListTmp = new ArrayList<>(AppSharedVars.squads);
            for (int i = 0; i < squadListTmp.size(); i++) {

                List<List<String>> squaddefOrgTmp = squadListTmp.get(i);
                if (squaddefOrgTmp != null && squaddefOrgTmp.size() > 0) {
                    // The title is worked out once per section, and every row of section i carries
                    // it. The click handler reads that title to spot coach rows.
                    String secTitle = getSectionHeaderTitle(i);
                    // A header is added only when the section's first row has data. Later rows are
                    // still added even when the first one is empty.
                    if (squaddefOrgTmp.get(0) != null && squaddefOrgTmp.get(0).size() > 0) {
                        fraglist.add(new SquadEntry(getHeaderLayoutId(), secTitle));
                    }

                    for (List<String> row : squaddefOrgTmp) {
                        // Null or empty rows are skipped, so they never reach the adapter.
                        if (row != null && row.size() > 0) {
                            fraglist.add(new SquadEntry(getRowLayoutId(), secTitle, row));
                        }
                    }
                }
            }
        }

        setRecyclerViewAdapter(fraglist);
    }

    /**
     * Builds a pipe-separated string that starts with Coach. It appends the group of the first
     * SquadPlayerHeaderCell section that contains a pipe, or a fixed list of keys if there is
     * none, then picks the entry at index. With the fixed list the split gives 8 entries: index 1
     * yields the helper's result for ^goalkeepers, index 7 for ^other_positions, and index 8 or
     * more gives an empty string.
     */
    public String getSectionHeaderTitle(int index) {
        // Get headers
        boolean sectionTemplateFound = false;
        String headerTitles = "Coach|";
        if (AppSharedVars.squadsListTSESection != null && AppSharedVars.squadsListTSESection.size() > 0) {
            for (TSESection sectionTmp : AppSharedVars.squadsListTSESection) {
                if (sectionTmp != null) {
                    if (!Utilities.isNullOrEmpty(sectionTmp.headerCellIdentifier) &&
                            sectionTmp.headerCellIdentifier.equals("SquadPlayerHeaderCell")) {
                        if (!Utilities.isNullOrEmpty(sectionTmp.SectionGroup) &&
                                sectionTmp.SectionGroup.contains("|")) {
                            sectionTemplateFound = true;
                            // Only the first matching section is used; the break ends the search.
                            headerTitles += sectionTmp.SectionGroup;
                            break;
                        }
                    }
                }
            }
        }

        if (!sectionTemplateFound) {
            headerTitles += "^goalkeepers|^defenders|^midfielders|^attackers|^transferred_out|^transferred_in|^other_positions";
        }

        String[] headerTitleList = null;
        // headerTitles always starts with Coach| at this point, so this test always passes and the
        // split always runs.
        if (!Utilities.isNullOrEmpty(headerTitles) && headerTitles.contains("|")) {
            headerTitleList = headerTitles.split("\\|");
        }

        try {
            // Index 0 returns the plain word Coach without the string helper, which is the exact
            // value onClickRecyclerViewer compares against.
            if (index == 0) {
                return "Coach";
            } else if (headerTitleList != null && headerTitleList.length > 0 && index <= headerTitleList.length - 1) {
                return Utilities.getStringStartsWithArrowUp(getActivity(), headerTitleList[index]);
            }
        } catch (Exception e) {
        }

        // A negative index throws inside the try, and that exception, an out-of-range index and
        // any exception from the helper all end here with an empty title.
        return "";
    }

    @Override
    protected void onSwipeToRefresh() {
        super.onSwipeToRefresh();
        fetchNewDataAsync();
    }

    //region "RecyclerView click handlers"
    @Override
    protected void onClickRecyclerViewer(View v, int position) {
        super.onClickRecyclerViewer(v, position);

        SquadEntry selectedItem = (SquadEntry) dataList.get(position);
        // Only player rows respond to a tap, and header rows fall through. The landscape row
        // layout is also accepted, although initializeData builds rows only with getRowLayoutId.
        if (selectedItem.layoutID == R.layout.squad_port_list_row1 ||
                selectedItem.layoutID == R.layout.squad_land_list_row1) {
            if (selectedItem.section != null && selectedItem.section.equals("Coach")) {
                // For coach rows, the value at the CoachID position of the row is handed to the
                // browser helper.
                Utilities.openGoogleChromeTabsOrBrowser(getActivity(), selectedItem.row.get(JSON_CONS.JSON_SquadCoach.CoachID));
            } else {
                Intent intent = new Intent(getActivity(), PlayerDetailsActivity.class);
                // The PlayerID cell must hold a decimal integer string, or Integer.parseInt throws
                // NumberFormatException.
                intent.putExtra("EXTRA_PLAYER_ID_KEY", Integer.parseInt(
                        selectedItem.row.get(JSON_CONS.JSON_SquadPlayers.PlayerID)));
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onLongClickRecyclerViewer(View v, int position) {
        super.onLongClickRecyclerViewer(v, position);
    }
    //endregion

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener is kept only when the host context implements
        // OnFragmentInteractionListener; otherwise onButtonPressed does nothing.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    //region "Implemented Overrides"
    @Override
    protected void onInitializeNewData() {
        super.onInitializeNewData();
        // The list is rebuilt from the shared squad data after the base class has run its own
        // handling.
        initializeData();
    }
    //endregion

    //region "Properties"
    public int getHeaderLayoutId() {
        // initializeData takes both layouts from these methods rather than from constants, so the
        // layout choice is made in one place.
        return R.layout.squad_port_list_rowh1;
    }

    public int getRowLayoutId() {
        return R.layout.squad_port_list_row1;
    }
    //endregion
}
