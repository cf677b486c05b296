/*
 * Shows the referees table from AppSharedVars.referees: a header row with the localized
 * "fixtures_referees" and "referees" labels, followed by one RefereeEntry per non-empty referee
 * row. initializeData rebuilds the list after view creation and again from onInitializeNewData,
 * and a swipe calls fetchNewDataAsync. Tapping a referee row reads that row's ID and name cells
 * and opens RefereesActivity with them as extras.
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

import com.telvano.footballloopgreece.Activities.RefereesActivity;
import com.telvano.footballloopgreece.Common.AppSharedVars;
import com.telvano.footballloopgreece.Common.PublicEnums;
import com.telvano.footballloopgreece.Common.Utilities;
import com.telvano.footballloopgreece.Fragments.BaseFragment;
import com.telvano.footballloopgreece.Objects.RefereeEntry;
import com.telvano.footballloopgreece.Objects.Services.JSON_CONS;
import com.telvano.footballloopgreece.R;
import com.telvano.footballloopgreece.RecyclerViewLayoutManagers.RecyclerViewLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class Fragment2Tab2 extends BaseFragment {
    public final String TAG = "Fragment2Tab2";

    public Fragment2Tab2() {
        super();
    }

    @Override
    public RecyclerView.LayoutManager getRecyclerViewLayoutManager(RecyclerView rView) {
        return RecyclerViewLayoutManager.getRecyclerViewLayoutManager(getActivity(), rView, PublicEnums.RecyclerLayoutType.LinearLayoutManager, true, 0, 0, true);
    }

    /**
     * pageId and screenName travel in the arguments Bundle, so onCreate can restore them when the
     * fragment is recreated.
     */
    public static Fragment2Tab2 newInstance(int pageId, String screenName) {
        Fragment2Tab2 fragment = new Fragment2Tab2();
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
        // Clearing first makes each call a full rebuild, so new data replaces rows instead of
        // appending to them.
        fraglist.clear();

        List<List<String>> currentReferees = AppSharedVars.referees;
        // An empty or missing cache adds no header either, and the adapter gets an empty list.
        if (currentReferees != null
                && currentReferees.size() > 0) {
            // The loop runs over a copy of the outer list, so reassigning the shared field
            // mid-loop cannot change its length; the row lists inside are shared.
            List<List<String>> tmpList = new ArrayList<>(AppSharedVars.referees);

            fraglist.add(new RefereeEntry(R.layout.referees_list_rowh1, Utilities.getStringResourceByKey(getActivity(), "fixtures_referees", ""), Utilities.getStringResourceByKey(getActivity(), "referees", "")));
            for (List<String> tmpListItem : tmpList) {
                if (tmpListItem != null
                        && tmpListItem.size() > 0) {
                    // Rows that are null or empty are skipped, so each remaining entry has at
                    // least one cell for the click handler to read.
                    fraglist.add(new RefereeEntry(R.layout.referees_list_row1, "0", tmpListItem));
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
        // The cast assumes every item in dataList is a RefereeEntry; position is the tapped
        // adapter position.
        RefereeEntry fragEntry = (RefereeEntry) dataList.get(position);

        int layoutID = fragEntry.layoutID;
        // Only referee rows react; the header row has its own layout and is ignored.
        if (layoutID == R.layout.referees_list_row1) {
            // Both values are read from the row's cells by the RefID and Name keys of
            // JSON_CONS.JSON_RefereesTable.
            String strEntityID = fragEntry.row.get(JSON_CONS.JSON_RefereesTable.RefID);
            String refereeName = fragEntry.row.get(JSON_CONS.JSON_RefereesTable.Name);
            Intent newActivity = new Intent(getActivity(), RefereesActivity.class);
            // The ID must parse as a decimal integer, so "57" becomes 57; other text throws
            // NumberFormatException and no activity starts. The name is passed as it is.
            newActivity.putExtra("EXTRA_REFEREE_ID_KEY", Integer.parseInt(strEntityID));
            newActivity.putExtra("EXTRA_REFEREE_NAME_KEY", refereeName);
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
        // mListener is set only when the host implements the listener; onDetach nulls it, so
        // onButtonPressed is a no-op once detached.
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
        return 8;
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
