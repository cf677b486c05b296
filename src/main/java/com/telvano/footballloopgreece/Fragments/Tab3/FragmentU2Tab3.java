/*
 * Shows a list of fixtures in a linear RecyclerView, taking the shared fixture set filtered by
 * this fragment's ID and handing it to the base class to build the rows. The page ID and screen
 * name travel in the argument bundle from newInstance to onCreate, and loading starts once the
 * view exists, in onViewCreated. The remaining overrides switch base-class features off or on:
 * old-data paging and sticky headers off, bar hiding on.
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
import com.telvano.footballloopgreece.Objects.Services.DR_FixtureEntity;
import com.telvano.footballloopgreece.R;
import com.telvano.footballloopgreece.RecyclerViewLayoutManagers.RecyclerViewLayoutManager;

import java.util.List;

public class FragmentU2Tab3 extends BaseFixtureFragment {

    public final String TAG = "FragmentU2Tab3";

    public FragmentU2Tab3() {
    }

    @Override
    public RecyclerView.LayoutManager getRecyclerViewLayoutManager(RecyclerView recyclerView)
    {
        return RecyclerViewLayoutManager.getRecyclerViewLayoutManager(getActivity(),recyclerView, PublicEnums.RecyclerLayoutType.LinearLayoutManager,true,0,0,true);
    }

    /**
     * The values go into the argument Bundle rather than fields so they survive the system
     * recreating the fragment; onCreate reads them back under the same keys.
     */
    public static FragmentU2Tab3 newInstance(int page, String title) {
        FragmentU2Tab3 fragmentFirst = new FragmentU2Tab3();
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
            // A missing key yields page 0; a missing screen name leaves screenName null.
            pageId = getArguments().getInt("pageId", 0);
            screenName = getArguments().getString("screenName");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        contentLayout = R.layout.fragment_default;
        return inflater.inflate(contentLayout, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Called after super.onViewCreated, so data loads only once the inherited view setup has
        // run; true resets the scroll position to the start.
        initializeData(true);
    }

    @Override
    public void initializeData(boolean resetScrollToInitialPosition) {
        // The value from getFragmentID is the filter key, so changing 20 changes which fixtures
        // this tab receives.
        List<DR_FixtureEntity> currentTabFixtures = AppSharedVars.filterAllFixtures(getActivity(),getFragmentID(),false);
        initializeFixturesData(currentTabFixtures,resetScrollToInitialPosition);
    }

    @Override
    public int getFragmentID() {
        return 20;
    }

    @Override
    public void onLoadOldData(){
        this.loadFixturesOldData();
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
}
