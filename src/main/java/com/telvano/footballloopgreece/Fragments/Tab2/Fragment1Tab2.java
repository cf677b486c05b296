/*
 * Shows the top scorers list built from AppSharedVars.topScorers: a header row with the localized
 * "players" and "gls" labels, followed by one TopScorers row per non-empty player row.
 * initializeData runs after view creation and again from onInitializeNewData. Each run clears
 * fraglist and passes the rebuilt list to setRecyclerViewAdapter. Tapping a player row opens
 * PlayerDetailsActivity with that player's ID.
 */
package com.telvano.footballloopgreece.Fragments.Tab2;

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
import com.telvano.footballloopgreece.Objects.TopScorers;
import com.telvano.footballloopgreece.R;
import com.telvano.footballloopgreece.RecyclerViewLayoutManagers.RecyclerViewLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class Fragment1Tab2 extends BaseFragment {
    public final String TAG = "Fragment1Tab2";

    public Fragment1Tab2() {
        super();
    }

    @Override
    public RecyclerView.LayoutManager getRecyclerViewLayoutManager(RecyclerView rView) {
        return RecyclerViewLayoutManager.getRecyclerViewLayoutManager(getActivity(), rView,
                PublicEnums.RecyclerLayoutType.LinearLayoutManager, true, 0, 0, true);
    }

    /**
     * Arguments rather than fields carry pageId and screenName, so onCreate can recover them after
     * recreation.
     */
    public static Fragment1Tab2 newInstance(int pageId, String screenName) {
        Fragment1Tab2 fragment = new Fragment1Tab2();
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
            pageId = getArguments().getInt("pageId", 0);
            screenName = getArguments().getString("screenName");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.contentLayout = R.layout.fragment_default;
        return inflater.inflate(this.contentLayout, container, false);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initializeData();
    }

    public void initializeData() {
        // Clearing first keeps repeated rebuilds from stacking duplicate rows.
        fraglist.clear();

        List<List<String>> cacheTopSection = AppSharedVars.topScorers;
        // With no cached scorers, no header is added either, and the adapter receives an empty
        // list.
        if (cacheTopSection != null
                && cacheTopSection.size() > 0) {
            // The loop runs over a copy of the outer list; the player rows inside are the same
            // objects as in the cache.
            List<List<String>> tmpList = new ArrayList<>(AppSharedVars.topScorers);

            fraglist.add(new TopScorers(R.layout.topscorers_list_row1, Utilities.getStringResourceByKey(getActivity(), "players", ""), Utilities.getStringResourceByKey(getActivity(), "gls", "")));
            for (List<String> tmpListItem : tmpList) {
                if (tmpListItem != null
                        && tmpListItem.size() > 0) {
                    // Each player row keeps its raw cell list, and every row gets the same "0" as
                    // its second argument.
                    fraglist.add(new TopScorers(R.layout.topscorers_list_row2, "0", tmpListItem));
                }
            }
        }

        setRecyclerViewAdapter(fraglist);
    }

    @Override
    protected void onSwipeToRefresh() {
        super.onSwipeToRefresh();
        fetchNewDataAsync();
    }

    @Override
    protected void onClickRecyclerViewer(View view, int position) {
        super.onClickRecyclerViewer(view, position);
        // The cast assumes every item in dataList is a TopScorers entry; position is the tapped
        // adapter position.
        TopScorers fragEntry = (TopScorers) dataList.get(position);

        int layoutID = fragEntry.layoutID;
        // Only player rows open details; the header row uses a different layout and is ignored
        // here.
        if (layoutID == R.layout.topscorers_list_row2) {
            Intent newActivity = new Intent(getActivity(), PlayerDetailsActivity.class);
            // The PlayerID cell must hold a decimal integer, so "1234" becomes 1234; anything else
            // makes Integer.parseInt throw NumberFormatException before the activity starts.
            newActivity.putExtra("EXTRA_PLAYER_ID_KEY", Integer.parseInt(fragEntry.row.get(JSON_CONS.JSON_TopScorers.PlayerID)));
            startActivity(newActivity);
        }
    }

    @Override
    protected void onLongClickRecyclerViewer(View view, int position) {
        super.onLongClickRecyclerViewer(view, position);
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // mListener is set only when the host implements the listener, and onDetach nulls it, so
        // onButtonPressed does nothing once detached.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    protected void onInitializeNewData() {
        super.onInitializeNewData();
        initializeData();
    }

    @Override
    public int getFragmentID() {
        return 7;
    }

    @Override
    public boolean isStickyHeaderEnabled() {
        return true;
    }

    @Override
    public boolean hideShowBarsEnabled() {
        return false;
    }
}
