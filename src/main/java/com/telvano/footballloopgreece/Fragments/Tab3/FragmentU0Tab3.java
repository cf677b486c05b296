/*
 * Fixture list screen that leaves list building to BaseFixtureFragment. initializeData passes the
 * fixtures that AppSharedVars.filterAllFixtures picks for this fragment's id, together with the
 * caller's flag, to initializeFixturesData. The list is loaded once, with the flag true, as soon
 * as the view is created. isLoadOldDataEnabled returns false, though onLoadOldData still delegates
 * to loadFixturesOldData.
 */
package com.telvano.footballloopgreece.Fragments.Tab3;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.telvano.footballloopgreece.Common.AppSharedVars;
import com.telvano.footballloopgreece.Common.PublicEnums;
import com.telvano.footballloopgreece.Fragments.BaseFixtureFragment;
import com.telvano.footballloopgreece.R;
import com.telvano.footballloopgreece.RecyclerViewLayoutManagers.RecyclerViewLayoutManager;

public class FragmentU0Tab3 extends BaseFixtureFragment {

    public final String TAG = "FragmentU0Tab3";

    @Override
    public void initializeData(boolean v) {
        // getFragmentID is the filter key here, so its value decides which fixtures appear.
        initializeFixturesData(AppSharedVars.filterAllFixtures(getActivity(), getFragmentID(), false), v);
    }

    @Override
    public RecyclerView.LayoutManager getRecyclerViewLayoutManager(RecyclerView pListView) {
        return RecyclerViewLayoutManager.getRecyclerViewLayoutManager(getActivity(), pListView, PublicEnums.RecyclerLayoutType.LinearLayoutManager, true, 0, 0, true);
    }

    //region Constructor
    public static FragmentU0Tab3 newInstance(int pageId, String screenName) {
        FragmentU0Tab3 fragment = new FragmentU0Tab3();
        // Arguments go in the Bundle so onCreate can restore pageId and screenName when the system
        // recreates the fragment.
        Bundle args = new Bundle();
        args.putInt("pageId", pageId);
        args.putString("screenName", screenName);
        fragment.setArguments(args);
        return fragment;
    }

    public FragmentU0Tab3() {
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
        //region View - Create
        contentLayout = R.layout.fragment_default;

        View rView = inflater.inflate(contentLayout, container, false);

        return rView;
        //endregion
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs after super.onViewCreated so whatever the base class prepares there is in place
        // before the list is built.
        initializeData(true);
    }
    //endregion

    //region DataLoad and View Methods

    @Override
    public void onLoadOldData() {
        loadFixturesOldData();
    }

    @Override
    public int getFragmentID() {
        // Read by initializeData as the key passed to filterAllFixtures.
        return 18;
    }
    //endregion

    //region RefreshData Methods

    @Override
    public boolean isLoadOldDataEnabled() {
        return false;
    }
    //endregion

    @Override
    public boolean hideShowBarsEnabled() {
        return true;
    }

    @Override
    public boolean isStickyHeaderEnabled() {
        return false;
    }
}
