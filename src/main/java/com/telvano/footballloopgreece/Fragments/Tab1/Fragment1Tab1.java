/*
 * Turns the shared team statistics into a RecyclerView list in which each non-empty statistics
 * section starts with a header entry, followed by one entry per data row. initializeData builds
 * the list from AppSharedVars.teamStats when the view is created and again from
 * onInitializeNewData, and a swipe to refresh starts fetchNewDataAsync. Header labels come from
 * getTeamStatsSecEntry, chosen by section index. Row taps add nothing beyond the base class
 * handling.
 */
package com.telvano.footballloopgreece.Fragments.Tab1;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.telvano.footballloopgreece.Common.AppSharedVars;
import com.telvano.footballloopgreece.Common.PublicEnums;
import com.telvano.footballloopgreece.Common.Utilities;
import com.telvano.footballloopgreece.Fragments.BaseFragment;
import com.telvano.footballloopgreece.Objects.TeamStatsEntry;
import com.telvano.footballloopgreece.R;
import com.telvano.footballloopgreece.RecyclerViewLayoutManagers.RecyclerViewLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Use the {@link Fragment1Tab1#newInstance} factory method to
 * create an instance of this fragment.
 */
public class Fragment1Tab1 extends BaseFragment {
    public final String TAG = "Fragment1Tab1";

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
     * @return A new instance of fragment Fragment1Tab1.
     */
    public static Fragment1Tab1 newInstance(int pageId, String screenName) {
        // Puts the page id and screen name into the arguments bundle that onCreate reads back.
        Fragment1Tab1 fragment = new Fragment1Tab1();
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
            // Missing values fall back to a pageId of 0 and a null screenName.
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
        return 4;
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

        if (AppSharedVars.teamStats != null && AppSharedVars.teamStats.size() > 0) {
            // The loop runs over a copy of the outer section list, so changes to the shared list's
            // size do not affect it. The row lists inside are still shared.
            List<List<List<String>>> teamStatsListTmp = new ArrayList<>(AppSharedVars.teamStats);
            for (int i = 0; i < teamStatsListTmp.size(); i++) {

                List<List<String>> teamStatsDefOrgTmp = teamStatsListTmp.get(i);
                // Empty or null sections get neither a header nor rows, but their index is still
                // used up. If section 1 is empty, section 2 still gets the goals for header.
                if (teamStatsDefOrgTmp != null && teamStatsDefOrgTmp.size() > 0) {
                    // The header label depends only on the position i: section 0 gets the results
                    // label, 1 average, 2 goals for and 3 goals against.
                    fraglist.add(getTeamStatsSecEntry(i));

                    for (List<String> row : teamStatsDefOrgTmp) {
                        if (row != null && row.size() > 0) {
                            // Each row stores its section index as a string, such as "2" for the
                            // third section, rather than a title.
                            fraglist.add(new TeamStatsEntry(getTeamStatsRowLayoutId(i), i + "", row));
                        }
                    }
                }
            }
        }

        setRecyclerViewAdapter(fraglist);
    }

    /**
     * Every header shares the total, away and home labels and differs only in the fourth string
     * resource key. Any index outside 0 to 3 leaves secEntry null, and that null is returned.
     */
    public TeamStatsEntry getTeamStatsSecEntry(int index) {
        TeamStatsEntry secEntry = null;
        switch (index) {
            case 0:
                secEntry = new TeamStatsEntry(R.layout.teamstats_list_rowh1,
                        Utilities.getStringResourceByKey(getActivity(), "total", ""),
                        Utilities.getStringResourceByKey(getActivity(), "away", ""),
                        Utilities.getStringResourceByKey(getActivity(), "home", ""),
                        Utilities.getStringResourceByKey(getActivity(), "results", ""));
                break;
            case 1:
                secEntry = new TeamStatsEntry(R.layout.teamstats_list_rowh1,
                        Utilities.getStringResourceByKey(getActivity(), "total", ""),
                        Utilities.getStringResourceByKey(getActivity(), "away", ""),
                        Utilities.getStringResourceByKey(getActivity(), "home", ""),
                        Utilities.getStringResourceByKey(getActivity(), "average", ""));
                break;
            case 2: // Goals For
                secEntry = new TeamStatsEntry(R.layout.teamstats_list_rowh1,
                        Utilities.getStringResourceByKey(getActivity(), "total", ""),
                        Utilities.getStringResourceByKey(getActivity(), "away", ""),
                        Utilities.getStringResourceByKey(getActivity(), "home", ""),
                        Utilities.getStringResourceByKey(getActivity(), "goals_for", ""));
                break;
            case 3: // Goals Against
                secEntry = new TeamStatsEntry(R.layout.teamstats_list_rowh1,
                        Utilities.getStringResourceByKey(getActivity(), "total", ""),
                        Utilities.getStringResourceByKey(getActivity(), "away", ""),
                        Utilities.getStringResourceByKey(getActivity(), "home", ""),
                        Utilities.getStringResourceByKey(getActivity(), "goals_against", ""));
                break;
        }
        return secEntry;
    }

    @Override
    protected void onSwipeToRefresh() {
        super.onSwipeToRefresh();
        fetchNewDataAsync();
    }

    //region "RecyclerView click handlers"
    @Override
    protected void onClickRecyclerViewer(View v, int position) {
        // No tap action is defined for team statistics rows beyond the base class handling.
        super.onClickRecyclerViewer(v, position);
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
        // The list is rebuilt from the shared statistics after the base class has run its own
        // handling.
        initializeData();
    }
    //endregion

    //region "Properties"
    public int getTeamStatsRowLayoutId(int index) {
        // The index is ignored, so the rows of every section get the same layout.
        int layoutId = R.layout.teamstats_list_row1;

        return layoutId;
    }
    //endregion
}
