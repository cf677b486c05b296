/*
 * Builds the match-details list for one live-score game from the shared
 * AppSharedVars.liveScoreDetails and shows it in the base fragment's recycler view. initializeData
 * clears fraglist and appends info rows (referee, channel, start time), a status row and the
 * game's events, whose row layouts setLayoutId picks. It then lifts the first highlights row to
 * the top and hands the list to the adapter. A swipe refresh reloads the game for the host
 * LivescoreActivity's gameId through AppSharedVars.setLiveScoreGameID, and prepareLiscoreData
 * rebuilds the list on success or shows a toast on failure. Tapping a highlights row opens its
 * Result link and records the click.
 */
package com.telvano.footballloopgreece.Fragments.TabLivescore;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.telvano.footballloopgreece.Activities.LivescoreActivity;
import com.telvano.footballloopgreece.Common.AppConsts;
import com.telvano.footballloopgreece.Common.AppSharedVars;
import com.telvano.footballloopgreece.Common.PublicEnums;
import com.telvano.footballloopgreece.Common.Utilities;
import com.telvano.footballloopgreece.Fragments.BaseFragment;
import com.telvano.footballloopgreece.Interfaces.IWebUnifiedServiceCallback;
import com.telvano.footballloopgreece.Objects.BaseEntry;
import com.telvano.footballloopgreece.Objects.Services.DataCollection;
import com.telvano.footballloopgreece.Objects.Services.LivescoreObjects.LiveScoreEventList;
import com.telvano.footballloopgreece.R;
import com.telvano.footballloopgreece.RecyclerViewLayoutManagers.RecyclerViewLayoutManager;

public class Fragment0TabLivescore extends BaseFragment {
    public final String TAG = "Fragment0TabLivescore";

    @Override
    public RecyclerView.LayoutManager getRecyclerViewLayoutManager(RecyclerView v) {
        return RecyclerViewLayoutManager.getRecyclerViewLayoutManager(getActivity(),
                v, PublicEnums.RecyclerLayoutType.LinearLayoutManager,
                true, 0, 0, true);
    }

    public Fragment0TabLivescore() {
        // Required empty public constructor
    }

    /**
     * Stores pageId and screenName in the arguments Bundle under the same keys onCreate reads
     * back, so the values come back when the system recreates the fragment.
     */
    public static Fragment0TabLivescore newInstance(int pageId,
                                                    String screenName) {
        Fragment0TabLivescore fragment = new Fragment0TabLivescore();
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
        // initializeData ends in setRecyclerViewAdapter, so it runs once the view exists rather
        // than in onCreate.
        initializeData();
    }

    public void initializeData() {
        // Clearing first keeps a refresh from appending a second copy of every row.
        fraglist.clear();

        if (AppSharedVars.liveScoreDetails != null) {
            if (!Utilities.isNullOrEmpty(AppSharedVars.liveScoreDetails.Referee)) {
                String title = Utilities.getStringResourceByKey(getActivity(), "referee", "") + " : " +
                        AppSharedVars.liveScoreDetails.Referee;
                fraglist.add(new LiveScoreEventList(R.layout.livescore_list_row5, title));

            }
            if (!Utilities.isNullOrEmpty(AppSharedVars.liveScoreDetails.Media)) {
                String title = Utilities.getStringResourceByKey(getActivity(), "channel", "") + " : " +
                        AppSharedVars.liveScoreDetails.Media;
                fraglist.add(new LiveScoreEventList(R.layout.livescore_list_row5, title));
            }

            // The start time is formatted to local time and normalised by
            // getEmptyOrWithValueString; a result that is empty or equals "12:34" adds no row.
            if (!Utilities.isNullOrEmpty(AppSharedVars.liveScoreDetails.dtGameDateTime)) {
                String _title = Utilities.formatEnToLocalDate3(AppSharedVars.liveScoreDetails.dtGameDateTime, true);
                _title = Utilities.getEmptyOrWithValueString(_title);

                if (!Utilities.isNullOrEmpty(_title) && !_title.equals("12:34")) {
                    String title = Utilities.getStringResourceByKey(getActivity(),
                            "game_time_start", "") + " : " +
                            _title;
                    fraglist.add(new LiveScoreEventList(R.layout.livescore_list_row5, title));
                }
            }

        }

        // This check is separate from the info rows above. When details are null or GameStatus is
        // empty, only the game_not_started row is added here, after any referee, channel or time
        // rows already appended.
        if (AppSharedVars.liveScoreDetails != null && !Utilities
                .isNullOrEmpty(AppSharedVars.liveScoreDetails.GameStatus)) {
            // Any status other than "FT", unknown codes included, adds the game_in_progress row
            // ahead of the events.
            if (!AppSharedVars.liveScoreDetails.GameStatus.equals("FT")) {
                String title = Utilities.getStringResourceByKey(getActivity(),
                        "game_in_progress", "");
                fraglist.add(new LiveScoreEventList(R.layout.livescore_list_row4, title));
            }

            if (AppSharedVars.liveScoreDetails.events != null &&
                    AppSharedVars.liveScoreDetails.events.size() > 0) {
                // setLayoutId changes each event in place, so the objects inside the shared
                // details get their layoutID and, for highlights, their Title overwritten.
                for (LiveScoreEventList e : AppSharedVars.liveScoreDetails.events) {
                    e = setLayoutId(e);
                    fraglist.add(e);
                }
            }
        } else {
            String title = Utilities.getStringResourceByKey(getActivity(),
                    "game_not_started", "");
            fraglist.add(new LiveScoreEventList(R.layout.generic_error_list_row1, title));
        }


        // Only the first row with the highlights layout moves to index 0; any later ones keep
        // their place. The break right after the remove and add ends the for-each before it
        // advances over the list it just changed.
        if (fraglist != null && fraglist.size() > 0) {
            // move to top highlights Object
            for (BaseEntry entry : fraglist) {
                if (entry.layoutID == R.layout.livescore_list_row3) {
                    fraglist.remove(entry);
                    fraglist.add(0, entry);
                    break;
                }
            }
        }

        setRecyclerViewAdapter(fraglist);
    }

    /**
     * Picks the row layout for one event. A Player value of exactly "HL" marks a highlights row
     * and replaces its Title with the view_highlights text. Otherwise isHomeTeam chooses
     * livescore_list_row2 and all other events use livescore_list_row1. Returns the same object it
     * was given.
     */
    public LiveScoreEventList setLayoutId(LiveScoreEventList event) {

        if (!Utilities.isNullOrEmpty(event.Player) && event.Player.equals("HL")) {
            event.layoutID = R.layout.livescore_list_row3;
            event.Title = Utilities.getStringResourceByKey(getActivity(), "view_highlights", "");

        } else if (event.isHomeTeam) {
            event.layoutID = R.layout.livescore_list_row2;

        } else {
            event.layoutID = R.layout.livescore_list_row1;
        }
        return event;
    }

    @Override
    protected void onSwipeToRefresh() {
        super.onSwipeToRefresh();
        // The list is not rebuilt here; it is rebuilt only from the reload's callback.
        fetchLiveScoreDataAsync();
    }

    @Override
    public boolean isStickyHeaderEnabled() {
        return false;
    }

    @Override
    protected void onClickRecyclerViewer(View v, int pos) {
        super.onClickRecyclerViewer(v, pos);
        // The row is read from dataList and cast to LiveScoreEventList; every row initializeData
        // builds is of that type.
        LiveScoreEventList entry = (LiveScoreEventList) dataList.get(pos);

        // Only highlights rows with a non-empty Result react. Result goes to openBrowserSelection,
        // the rate-us and click actions are recorded, and an analytics hit is sent on a background
        // thread.
        if ((entry.layoutID == R.layout.livescore_list_row3)) {
            if (!Utilities.isNullOrEmpty(entry.Result)) {
                Utilities.openBrowserSelection(getActivity(), entry.Result);
                Utilities.setRateUsAction(getActivity(), AppConsts.RateUsVideosClickedEvent);
                Utilities.actionEventClicked(getActivity(), "Clicked");
                sendAnalyticsForEntryAsync();
            }
        }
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
        // otherwise it stays null and onButtonPressed does nothing.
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
        return 15;
    }

    @Override
    public boolean hideShowBarsEnabled() {
        return false;
    }

    /**
     * Shows the loading indicator, then asks AppSharedVars to load the game whose ID the host
     * activity holds. The cast means this fragment must be hosted by LivescoreActivity. Both
     * callbacks end in prepareLiscoreData, which stops the indicator.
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
     * On success, with details present and the fragment still attached, the host's toolbar is
     * refreshed before the list is rebuilt. Any other case, including a success that left
     * liveScoreDetails null, shows the general_error toast.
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

    /**
     * Runs the Highlights/Clicked analytics call in an AsyncTask's background method; its result
     * is ignored and onPostExecute does nothing.
     */
    public void sendAnalyticsForEntryAsync() {
        AsyncTask<Void, Void, Boolean> task = new AsyncTask<Void, Void, Boolean>() {

            @Override
            protected Boolean doInBackground(Void... voids) {

                Utilities.sendActionToGoogleAnalytics(getActivity(), "Highlights", "Clicked", "");

                return true;
            }

            @Override
            protected void onPostExecute(Boolean b) {

            }
        };
        task.execute();
    }
}
