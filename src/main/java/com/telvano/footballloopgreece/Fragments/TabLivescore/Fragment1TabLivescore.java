/*
 * Shows the starting lineups of the current live-score game, taken from the shared
 * AppSharedVars.liveScoreDetails, as rows that each pair a home and an away player. initializeData
 * clears fraglist and, when both lineups are non-empty, adds a header row built from the whole
 * details object followed by one row per lineup index; if either side is missing it adds a single
 * lineups_not_available row instead. A swipe refresh reloads the game through
 * AppSharedVars.setLiveScoreGameID for the host LivescoreActivity's gameId. prepareLiscoreData
 * then rebuilds the list on success or shows an error toast. Row clicks do nothing beyond the base
 * handling.
 */
package com.telvano.footballloopgreece.Fragments.TabLivescore;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.telvano.footballloopgreece.Activities.LivescoreActivity;
import com.telvano.footballloopgreece.Common.AppSharedVars;
import com.telvano.footballloopgreece.Common.PublicEnums;
import com.telvano.footballloopgreece.Common.Utilities;
import com.telvano.footballloopgreece.Fragments.BaseFragment;
import com.telvano.footballloopgreece.Interfaces.IWebUnifiedServiceCallback;
import com.telvano.footballloopgreece.Objects.LineupPlayersEntry;
import com.telvano.footballloopgreece.Objects.Services.DataCollection;
import com.telvano.footballloopgreece.Objects.Services.LivescoreObjects.LiveScoreLineups;
import com.telvano.footballloopgreece.R;
import com.telvano.footballloopgreece.RecyclerViewLayoutManagers.RecyclerViewLayoutManager;

import java.util.List;

public class Fragment1TabLivescore extends BaseFragment {
    public final String TAG = "Fragment1TabLivescore";

    @Override
    public RecyclerView.LayoutManager getRecyclerViewLayoutManager(RecyclerView v) {
        return RecyclerViewLayoutManager.getRecyclerViewLayoutManager(getActivity(),
                v, PublicEnums.RecyclerLayoutType.LinearLayoutManager,
                true, 0, 0, true);
    }

    public Fragment1TabLivescore() {
        // Required empty public constructor
    }

    /**
     * Stores pageId and screenName in the arguments Bundle under the keys onCreate reads back, so
     * they return when the system recreates the fragment.
     */
    public static Fragment1TabLivescore newInstance(int pageId,
                                                    String screenName) {
        Fragment1TabLivescore fragment = new Fragment1TabLivescore();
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
            // A missing pageId falls back to 0; a missing screenName stays null.
            pageId = getArguments().getInt("pageId", 0);
            screenName = getArguments().getString("screenName");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        contentLayout = R.layout.fragment_default;
        return inflater.inflate(contentLayout, container, false);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // initializeData ends in setRecyclerViewAdapter, so it runs once the view exists.
        initializeData();
    }

    public void initializeData() {
        // Clearing first keeps a refresh from stacking a second copy of the lineup rows.
        fraglist.clear();

        // When liveScoreDetails is null nothing is added, so the adapter receives an empty list.
        if (AppSharedVars.liveScoreDetails != null) {
            // Both sides must be non-null and non-empty; a lineup for only one team is treated as
            // no lineups at all.
            if (AppSharedVars.liveScoreDetails.lineupsHome != null &&
                    AppSharedVars.liveScoreDetails.lineupsHome.size() > 0 &&
                    AppSharedVars.liveScoreDetails.lineupsAway != null &&
                    AppSharedVars.liveScoreDetails.lineupsAway.size() > 0) {
                // The header row comes first; setLineUpsPlayers then appends the player rows after
                // it.
                fraglist.add(new LineupPlayersEntry(R.layout.lineups_list_rowh1,
                        AppSharedVars.liveScoreDetails));
                setLineUpsPlayers(AppSharedVars.liveScoreDetails.lineupsHome,
                        AppSharedVars.liveScoreDetails.lineupsAway);

            } else {
                String title = Utilities.getStringResourceByKey(getActivity(),
                        "lineups_not_available", "");
                fraglist.add(new LineupPlayersEntry(R.layout.generic_error_list_row1, title));
            }
        }

        setRecyclerViewAdapter(fraglist);
    }

    /**
     * Appends one row per index up to the longer list's size, pairing home.get(i) with away.get(i)
     * and passing null for the side that has run out. Example: 11 home and 9 away players give 11
     * rows, with indexes 0 to 8 paired and 9 and 10 holding a null away player. The three branches
     * cover equal sizes, a longer home list and a longer away list, so every player appears
     * exactly once.
     */
    public void setLineUpsPlayers(List<LiveScoreLineups> home, List<LiveScoreLineups> away) {
        if (home.size() == away.size()) {
            for (int i = 0; i < home.size(); i++) {
                LineupPlayersEntry e = new LineupPlayersEntry(R.layout.lineups_list_row1,
                        home.get(i), away.get(i));
                fraglist.add(e);
            }
        } else if (home.size() > away.size()) {
            for (int i = 0; i < home.size(); i++) {
                LineupPlayersEntry e;
                // i > away.size() - 1 is the same test as i >= away.size(), true once the away
                // list has no player at index i.
                if (i > away.size() - 1) { // if we reach at the point with the shorter collection
                    e = new LineupPlayersEntry(R.layout.lineups_list_row1,
                            home.get(i), null);
                } else {
                    e = new LineupPlayersEntry(R.layout.lineups_list_row1,
                            home.get(i), away.get(i));
                }
                fraglist.add(e);
            }
        } else if (away.size() > home.size()) {
            for (int i = 0; i < away.size(); i++) {
                LineupPlayersEntry e;
                if (i > home.size() - 1) { // if we reach at the point with the shorter collection
                    e = new LineupPlayersEntry(R.layout.lineups_list_row1,
                            null, away.get(i));
                } else {
                    e = new LineupPlayersEntry(R.layout.lineups_list_row1,
                            home.get(i), away.get(i));
                }
                fraglist.add(e);
            }
        }
    }

    @Override
    protected void onSwipeToRefresh() {
        super.onSwipeToRefresh();
        // The list is rebuilt only from the reload's callback, not here.
        fetchLiveScoreDataAsync();
    }

    @Override
    public boolean isStickyHeaderEnabled() {
        return false;
    }

    @Override
    protected void onClickRecyclerViewer(View v, int pos) {
        super.onClickRecyclerViewer(v, pos);

    }

    @Override
    protected void onLongClickRecyclerViewer(View v, int pos) {
        super.onLongClickRecyclerViewer(v, pos);
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener is set only when the host implements OnFragmentInteractionListener;
        // otherwise onButtonPressed does nothing.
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
    public int getFragmentID() {
        return 16;
    }

    @Override
    public boolean hideShowBarsEnabled() {
        return false;
    }

    /**
     * Shows the loading indicator and reloads the game whose ID the host holds; the cast requires
     * a LivescoreActivity host. Both callbacks end in prepareLiscoreData, which stops the
     * indicator.
     */
    public void fetchLiveScoreDataAsync() {
        // fetch latest data
        startLoadingIndicator();
        AppSharedVars.setLiveScoreGameID(getActivity(),
                ((LivescoreActivity) getActivity()).gameId, new IWebUnifiedServiceCallback() {
            @Override
            public void onSuccess(DataCollection result) {
                // success --> update data
                prepareLiscoreData(true);
            }

            @Override
            public void onFail(String errorMessage) {
                // fail --> notify
                prepareLiscoreData(false);
            }
        });
    }

    /**
     * Only a success that leaves details present while the fragment is attached refreshes the host
     * toolbar and rebuilds the rows; every other case shows the general_error toast.
     */
    public void prepareLiscoreData(boolean isSuccess) {
        stopLoadingIndicator();

        if (isSuccess && AppSharedVars.liveScoreDetails != null && getActivity() != null) {
            ((LivescoreActivity) getActivity()).setLivescoreToolbarData();
            initializeData();
        } else {
            // inform user about the error
            Utilities.ToastNotify(getActivity(), Utilities.getStringResourceByKey(getActivity(), "general_error", ""));
        }
    }
}
