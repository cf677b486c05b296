/*
 * Shows the statistics tab of one livescore game. It reads the game details held in
 * AppSharedVars.liveScoreDetails and flattens them into a list of StatsEntry rows: section headers
 * plus recent form, a prediction vote, standings and previous meetings. That list goes to the base
 * fragment's recycler adapter. Swipe-to-refresh reloads the game through AppSharedVars using the
 * hosting LivescoreActivity's gameId, then rebuilds both the toolbar and the list. Voting posts a
 * prediction; on a 200 response it stores the vote locally, bumps the shared counters and rebuilds
 * the list.
 */
package com.telvano.footballloopgreece.Fragments.TabLivescore;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.NetworkResponse;
import com.telvano.footballloopgreece.Activities.BaseActivity;
import com.telvano.footballloopgreece.Activities.LivescoreActivity;
import com.telvano.footballloopgreece.Common.AppSharedVars;
import com.telvano.footballloopgreece.Common.PublicEnums;
import com.telvano.footballloopgreece.Common.Utilities;
import com.telvano.footballloopgreece.Fragments.BaseFragment;
import com.telvano.footballloopgreece.Interfaces.IWebServiceCallback;
import com.telvano.footballloopgreece.Interfaces.IWebUnifiedServiceCallback;
import com.telvano.footballloopgreece.Objects.HomeAwayTeamForms;
import com.telvano.footballloopgreece.Objects.Services.DataCollection;
import com.telvano.footballloopgreece.Objects.Services.GamePrediction;
import com.telvano.footballloopgreece.Objects.Services.LivescoreObjects.LiveScore;
import com.telvano.footballloopgreece.Objects.Services.LivescoreObjects.StandingsTable;
import com.telvano.footballloopgreece.Objects.Services.LivescoreObjects.TeamForm;
import com.telvano.footballloopgreece.Objects.StatsEntry;
import com.telvano.footballloopgreece.R;
import com.telvano.footballloopgreece.RecyclerViewLayoutManagers.RecyclerViewLayoutManager;
import com.telvano.footballloopgreece.Services.WebApiServices;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Fragment2TabLivescore extends BaseFragment {
    public final String TAG = "Fragment2TabLivescore";


    @Override
    public RecyclerView.LayoutManager getRecyclerViewLayoutManager(RecyclerView recyclerView) {
        return RecyclerViewLayoutManager.getRecyclerViewLayoutManager(getActivity(), recyclerView, PublicEnums.RecyclerLayoutType.LinearLayoutManager, true, 0, 0, true);
    }


    public Fragment2TabLivescore() {// Required empty public constructor
    }


    /**
     * Arguments go in a Bundle so they survive fragment recreation; onCreate reads them back under
     * the same keys.
     */
    public static Fragment2TabLivescore newInstance(int pageId, String screenName) {
        Fragment2TabLivescore fragment = new Fragment2TabLivescore();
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
            // A missing pageId falls back to 0, while a missing screenName stays null.
            pageId = getArguments().getInt("pageId", 0);
            screenName = getArguments().getString("screenName");

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        contentLayout = R.layout.fragment_default;
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(contentLayout, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The rows are built only once the layout exists, so setRecyclerViewAdapter works against
        // an inflated view.
        initializeData();
    }


    /**
     * Rebuilds the whole row list from the shared game details; it is called on first display,
     * after a refresh and after a successful vote.
     */
    public void initializeData() {
        // Clearing first keeps repeated calls from appending a second copy of every section.
        fraglist.clear();

        if (AppSharedVars.liveScoreDetails != null) {

            // Each source list is copied before use because the form lists are reversed in place
            // below. Without the copy, every rebuild would flip the order of the shared lists.
            List<TeamForm> homeTeamForm = new ArrayList<>();
            if (AppSharedVars.liveScoreDetails.HomeTeamForm != null && AppSharedVars.liveScoreDetails.HomeTeamForm.size() > 0)
                homeTeamForm = new ArrayList(AppSharedVars.liveScoreDetails.HomeTeamForm);
            List<TeamForm> awayTeamForm = new ArrayList<>();
            if (AppSharedVars.liveScoreDetails.AwayTeamForm != null && AppSharedVars.liveScoreDetails.AwayTeamForm.size() > 0)
                awayTeamForm = new ArrayList(AppSharedVars.liveScoreDetails.AwayTeamForm);
            List<TeamForm> history = new ArrayList<>();
            if (AppSharedVars.liveScoreDetails.History != null && AppSharedVars.liveScoreDetails.History.size() > 0)
                history = new ArrayList(AppSharedVars.liveScoreDetails.History);
            List<StandingsTable> standingsPos = new ArrayList<>();
            if (AppSharedVars.liveScoreDetails.StandingsPosition != null && AppSharedVars.liveScoreDetails.StandingsPosition.size() > 0)
                standingsPos = new ArrayList(AppSharedVars.liveScoreDetails.StandingsPosition);


            List<TeamForm> homeForm = new ArrayList<>();
            List<TeamForm> awayForm = new ArrayList<>();

            // i and j count positions in the reversed home and away lists, so they pick which of
            // the five numbered form slots gets filled.
            int i = 0;
            int j = 0;
            // A team whose ID equals 15 gets no form slots, even when its form list has entries.
            HomeAwayTeamForms teamsforms = new HomeAwayTeamForms();
            teamsforms.HomeTeamID = AppSharedVars.liveScoreDetails.HomeTeamID;
            teamsforms.AwayTeamID = AppSharedVars.liveScoreDetails.AwayTeamID;
            //home team form
            if (homeTeamForm != null && homeTeamForm.size() > 0 && AppSharedVars.liveScoreDetails.HomeTeamID != 15) {
                // Reversal puts the last received entry first: a list [A, B, C] fills HomeForm1 =
                // C, HomeForm2 = B, HomeForm3 = A.
                Collections.reverse(homeTeamForm);//reorder form
                for (TeamForm teamForm : homeTeamForm) {
                    homeForm.add(teamForm);
                    // Only the first five entries after reversal land in slots; a sixth or later
                    // entry is still added to homeForm but fills no slot.
                    if (i == 0) teamsforms.HomeForm1 = teamForm;
                    else if (i == 1) teamsforms.HomeForm2 = teamForm;
                    else if (i == 2) teamsforms.HomeForm3 = teamForm;
                    else if (i == 3) teamsforms.HomeForm4 = teamForm;
                    else if (i == 4) teamsforms.HomeForm5 = teamForm;
                    i++;
                }
            }

            //away team form
            if (awayTeamForm != null && awayTeamForm.size() > 0 && AppSharedVars.liveScoreDetails.AwayTeamID != 15) {
                // Same reversal as the home side, so AwayForm1 holds the last received away entry.
                Collections.reverse(awayTeamForm);//reorder form
                for (TeamForm teamForm : awayTeamForm) {
                    awayForm.add(teamForm);
                    if (j == 0) teamsforms.AwayForm1 = teamForm;
                    else if (j == 1) teamsforms.AwayForm2 = teamForm;
                    else if (j == 2) teamsforms.AwayForm3 = teamForm;
                    else if (j == 3) teamsforms.AwayForm4 = teamForm;
                    else if (j == 4) teamsforms.AwayForm5 = teamForm;
                    j++;
                }
            }


            // The recent-form header and its row appear only when at least one of the ten slots is
            // set. If both teams are excluded or have empty forms, the section is omitted
            // entirely.
            if (teamsforms.HomeForm1 != null || teamsforms.HomeForm2 != null || teamsforms.HomeForm3 != null
                    || teamsforms.HomeForm4 != null || teamsforms.HomeForm5 != null
                    || teamsforms.AwayForm1 != null || teamsforms.AwayForm2 != null || teamsforms.AwayForm3 != null
                    || teamsforms.AwayForm4 != null || teamsforms.AwayForm5 != null) {
                fraglist.add(new StatsEntry(R.layout.news_list_rowh2, Utilities.getStringResourceByKey(getActivity(), "recent_form", "")));
                fraglist.add(new StatsEntry(R.layout.stats_list_row2, teamsforms));
            }

            //for vote section data must not be null
            if (!Utilities.isNullOrEmpty(AppSharedVars.liveScoreDetails.HomeTeam) && !Utilities.isNullOrEmpty(AppSharedVars.liveScoreDetails.AwayTeam)) {
                // The voting row receives the whole shared details object, so counters changed in
                // voteAsync show up once the list is rebuilt.
                fraglist.add(new StatsEntry(R.layout.news_list_rowh2, Utilities.getStringResourceByKey(getActivity(), "enter_prediction", "")));
                fraglist.add(new StatsEntry(R.layout.stats_list_row3, AppSharedVars.liveScoreDetails));
            }

            //standings
            if (standingsPos.size() > 0) {
                // One header, then one row per standings entry, kept in the order received.
                fraglist.add(new StatsEntry(R.layout.standings_port_list_rowh1, Utilities.getStringResourceByKey(getActivity(), "standings", "")));
                for (StandingsTable dt : standingsPos) {
                    fraglist.add(new StatsEntry(R.layout.standings_port_list_row1, dt));
                }
            }

            //previous meetings
            if (history.size() > 0) {
                // Previous meetings keep their original order; only the form copies are reversed.
                fraglist.add(new StatsEntry(R.layout.news_list_rowh2, Utilities.getStringResourceByKey(getActivity(), "previous_meetings", "")));
                for (TeamForm dt : history) {
                    fraglist.add(new StatsEntry(R.layout.stats_list_row1, dt));
                }
            }
        }

        // The adapter is set even when liveScoreDetails is null, which leaves the screen with an
        // empty list.
        setRecyclerViewAdapter(fraglist);
    }


    @Override
    protected void onSwipeToRefresh() {
        super.onSwipeToRefresh();
        // Refresh reloads the game from the service rather than just redrawing from the cached
        // details.
        fetchLiveScoreDataAsync();
    }

    @Override
    protected void onClickRecyclerViewer(View view, int position) {
        super.onClickRecyclerViewer(view, position);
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
    public boolean hideShowBarsEnabled() {
        return false;
    }

    @Override
    public boolean isStickyHeaderEnabled() {
        return false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener is kept only when the host implements the interface; otherwise it stays
        // null and onButtonPressed does nothing.
        if (context instanceof BaseFragment.OnFragmentInteractionListener) {
            mListener = (BaseFragment.OnFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference here keeps the fragment from holding a detached activity.
        mListener = null;
    }


    @Override
    public int getFragmentID() {
        return 17;
    }


    public void fetchLiveScoreDataAsync() {
        startLoadingIndicator();
        // Assumes the host is a LivescoreActivity for the gameId. Both outcomes of the load end in
        // prepareLiscoreData, which stops the indicator started just above.
        AppSharedVars.setLiveScoreGameID(getActivity(), ((LivescoreActivity) getActivity()).gameId, new IWebUnifiedServiceCallback() {
            @Override
            public void onSuccess(DataCollection respObj) {
                prepareLiscoreData(true);
            }

            @Override
            public void onFail(String failStatus) {
                prepareLiscoreData(false);
            }
        });

    }

    /**
     * The toolbar and list are refreshed only when the load succeeded, details exist and the
     * fragment is still attached. Every other case, including a success after detaching, shows the
     * general error toast instead.
     */
    public void prepareLiscoreData(boolean success) {
        stopLoadingIndicator();
        if (success && AppSharedVars.liveScoreDetails != null && getActivity() != null) {
            ((LivescoreActivity) getActivity()).setLivescoreToolbarData();
            initializeData();
        } else
            Utilities.ToastNotify(getActivity(), Utilities.getStringResourceByKey(getActivity(), "general_error", ""));
    }

    /**
     * voting on game
     */
    public void onVotingClickFor(final String prediction, int position, LiveScore livescore) {
        // The checks run in order: a game with status "FT" is refused first, then one this device
        // already voted on, and only otherwise is the vote sent.
        if (livescore == null) return;
        final int gameID = livescore.GameID;
        String status = livescore.GameStatus;
        boolean isVoted = Utilities.isGameVoted(getActivity(), gameID);
        if (!Utilities.isNullOrEmpty(status) && status.equals("FT"))
            Utilities.ToastNotify(getActivity(), Utilities.getStringResourceByKey(getActivity(), "vote_for_completed_game", ""));
        else if (isVoted) {
            Utilities.ToastNotify(getActivity(), Utilities.getStringResourceByKey(getActivity(), "already_voted", ""));
        } else {
            voteAsync(gameID, prediction, position);
        }
    }

    public void voteAsync(int gameID, final String prediction, final int position) {
        // The prediction is serialised to JSON and posted as the request body.
        GamePrediction gp = new GamePrediction(gameID, prediction);
        String json = Utilities.getObjectToJson(getActivity(), gp);
        // The context is captured now so the vote can still be stored if the fragment has detached
        // by the time the response arrives, when getActivity() could return null.
        final Context context = getActivity();

        ((BaseActivity) getActivity()).showProgressDialog(Utilities.getStringResourceByKey(getActivity(), "processing", ""));
        WebApiServices.getInstance().sendPostRequest(getActivity(), "api/LiveScore", json, NetworkResponse.class, new IWebServiceCallback<NetworkResponse>() {

            @Override
            public void onResponse(NetworkResponse obj) {
                int responseCode = obj.statusCode;

                // Any status other than 200 only hides the progress dialog; no vote is stored and
                // no error toast is shown.
                if (responseCode == 200) {
                    try {
                        Utilities.setGameVote(context, gameID, prediction);
                        // Only "1", "2" and "X" bump a counter; any other prediction is stored as
                        // voted but changes no tally.
                        if (prediction.equals("1"))
                            AppSharedVars.liveScoreDetails.Prediction1 += 1;
                        else if (prediction.equals("2"))
                            AppSharedVars.liveScoreDetails.Prediction2 += 1;
                        else if (prediction.equals("X"))
                            AppSharedVars.liveScoreDetails.PredictionX += 1;
                        // The rows are rebuilt from the updated counters before the adapter is
                        // told its data changed.
                        initializeData();
                        recyclerView.getAdapter().notifyDataSetChanged();
                        Utilities.sendActionToGoogleAnalytics(getActivity(), "Livescore", "PredictScore", "");
                    } catch (Exception e) {
                        // Catching here ensures the progress dialog is still hidden below even if
                        // updating or redrawing throws.
                        Log.e(TAG, "Vote response handling failed", e);
                    }
                }
                // The fragment may have detached while the request was in flight, so the dialog is
                // hidden only through a live activity.
                if (getActivity() != null)
                    ((BaseActivity) getActivity()).hideProgressDialog();
            }

            @Override
            public void onErrorResponse(String error) {
                // On a transport error, the dialog is hidden before the general error toast is
                // shown.
                if (getActivity() != null)
                    ((BaseActivity) getActivity()).hideProgressDialog();
                Utilities.ToastNotify(getActivity(), Utilities.getStringResourceByKey(getActivity(), "general_error", ""));
            }
        });

    }
}
