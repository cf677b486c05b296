/*
 * Shows a one-row list holding the history text for the team whose ID is in
 * AppSharedVars.selectedTeamId, with a link label that opens that team's history URL. Arguments
 * from newInstance are read back in onCreate. After the view is inflated, initializeData rebuilds
 * fraglist from the shared values and hands it to setRecyclerViewAdapter. The same rebuild runs
 * from onInitializeNewData, while a swipe only calls fetchNewDataAsync. Tapping the row opens the
 * URL and records a "TeamHistory"/"MoreClicked" analytics action.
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
import com.telvano.footballloopgreece.Objects.HistoryEntry;
import com.telvano.footballloopgreece.R;
import com.telvano.footballloopgreece.RecyclerViewLayoutManagers.RecyclerViewLayoutManager;

public class Fragment2Tab1 extends BaseFragment {
    public final String TAG = "Fragment2Tab1";

    public Fragment2Tab1() {
        super();
    }

    @Override
    public RecyclerView.LayoutManager getRecyclerViewLayoutManager(RecyclerView rView) {
        return RecyclerViewLayoutManager.getRecyclerViewLayoutManager(getActivity(), rView, PublicEnums.RecyclerLayoutType.LinearLayoutManager, true, 0, 0, true);
    }

    /**
     * pageId and screenName go into the arguments Bundle, not fields, so onCreate can restore them
     * when Android recreates the fragment.
     */
    public static Fragment2Tab1 newInstance(int pageId, String screenName) {
        Fragment2Tab1 fragment = new Fragment2Tab1();
        Bundle args = new Bundle();
        args.putInt("pageId", pageId);
        args.putString("screenName", screenName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, pageId and screenName keep whatever the base class holds; a missing
        // "pageId" key gives 0 and a missing "screenName" gives null.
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
        // Clearing first makes each call a full rebuild, so running it again after new data does
        // not stack a second row.
        fraglist.clear();

        String historyText = AppSharedVars.getHistoryTextByID(AppSharedVars.selectedTeamId);
        String historyURL = AppSharedVars.getHistoryUrlByID(AppSharedVars.selectedTeamId);

        // Both text and URL must be non-empty; otherwise the list stays empty, but the adapter is
        // still set, which drops a row left over from a previously selected team.
        if (!Utilities.isNullOrEmpty(historyText) && !Utilities.isNullOrEmpty(historyURL))
            fraglist.add(new HistoryEntry(R.layout.history_list_row1, historyText, Utilities.getStringResourceByKey(getActivity(), "more", ""), historyURL));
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
        // The cast assumes every item in dataList is a HistoryEntry; position is the adapter
        // position of the tapped row.
        HistoryEntry fragEntry = (HistoryEntry) dataList.get(position);

        int layoutID = fragEntry.layoutID;
        if (layoutID == R.layout.history_list_row1) {
            Utilities.openBrowserSelection(getActivity(), fragEntry.url);
            Utilities.sendActionToGoogleAnalytics(getActivity(), "TeamHistory", "MoreClicked", "");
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
        // mListener is set only when the host Context implements the listener; onDetach nulls it,
        // so onButtonPressed does nothing once detached.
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
        return 5;
    }

    @Override
    public boolean isStickyHeaderEnabled() {
        return false;
    }

    @Override
    public boolean hideShowBarsEnabled() {
        return false;
    }
}
