/*
 * Shows the schedule as a list of games split into two tabs, fixtures and results, with a dated
 * header row before each run of games that share a day. Each tab's click handler restyles the tab
 * bar and calls initializeData with that tab's flag. initializeData rebuilds fraglist from
 * AppSharedVars and hands it to the adapter. The flag is kept in onlyFinishedGames, so refreshes
 * and resumes rebuild the same tab. Tapping a game row asks AppSharedVars to load that game's live
 * score behind a progress dialog, and the callback then opens LivescoreActivity or shows an error
 * toast.
 */
package com.telvano.footballloopgreece.Fragments.Tab3;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.telvano.footballloopgreece.Activities.BaseActivity;
import com.telvano.footballloopgreece.Activities.LivescoreActivity;
import com.telvano.footballloopgreece.Common.AppSharedVars;
import com.telvano.footballloopgreece.Common.PublicEnums;
import com.telvano.footballloopgreece.Common.Utilities;
import com.telvano.footballloopgreece.Fragments.BaseFragment;
import com.telvano.footballloopgreece.Interfaces.IWebUnifiedServiceCallback;
import com.telvano.footballloopgreece.Objects.Services.DR_FixtureEntity;
import com.telvano.footballloopgreece.Objects.Services.DataCollection;
import com.telvano.footballloopgreece.R;
import com.telvano.footballloopgreece.RecyclerViewLayoutManagers.RecyclerViewLayoutManager;

import java.util.Collections;
import java.util.List;

public class Fragment0Tab3 extends BaseFragment {

    /**
     * Static, so one flag is shared by every instance of this class; it is not set anywhere in
     * this class, only read and cleared in onResume.
     */
    public static boolean isLivescoreSettingsChanged ;
    private RelativeLayout rTab1, rTab2;
    private TextView tab1, tab2;
    /**
     * Flag of the tab last shown: false for fixtures, true for results; onInitializeNewData and
     * onResume reuse it so a rebuild keeps the user on the same tab.
     */
    private boolean onlyFinishedGames = false;

    public final String TAG = "Fragment0Tab3";

    @Override
    public RecyclerView.LayoutManager getRecyclerViewLayoutManager(RecyclerView pListView) {
        return RecyclerViewLayoutManager.getRecyclerViewLayoutManager(getActivity(), pListView, PublicEnums.RecyclerLayoutType.LinearLayoutManager, true, 0, 0, true);
    }

    //region Constructor
    public static Fragment0Tab3 newInstance(int pageId, String screenName) {
        // Page id and screen name go into the arguments Bundle, which onCreate reads back, so they
        // survive the system recreating the fragment.
        Fragment0Tab3 fragment = new Fragment0Tab3();
        Bundle args = new Bundle();
        args.putInt("pageId", pageId);
        args.putString("screenName", screenName);
        fragment.setArguments(args);
        return fragment;
    }

    public Fragment0Tab3() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments set, as when the bare constructor is used directly, pageId and
        // screenName are left untouched.
        if (getArguments() != null) {
            pageId = getArguments().getInt("pageId", 0);
            screenName = getArguments().getString("screenName");
        }
    }
    //endregion

    //region DataLoad and View Methods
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

        //region Prepare TopBar
        getActivity().getLayoutInflater().inflate(R.layout.fixtures_tabs, topRelative);
        // The tab bar is inflated into topRelative, so the tab views are looked up there and not
        // in this fragment's own layout.
        rTab1 = (RelativeLayout) topRelative.findViewById(R.id.rTab1);
        rTab2 = (RelativeLayout) topRelative.findViewById(R.id.rTab2);
        tab1 = (TextView) topRelative.findViewById(R.id.tab1);
        tab2 = (TextView) topRelative.findViewById(R.id.tab2);

        tab1.setText((Utilities.getStringResourceByKey(getActivity(), "fixtures", "")));
        tab2.setText((Utilities.getStringResourceByKey(getActivity(), "results", "")));

        final Typeface normal = Typeface.defaultFromStyle(Typeface.NORMAL);
        final Typeface bold = Typeface.defaultFromStyle(Typeface.BOLD);
        // Each handler gives its own tab the primary colour with bold white text, resets the other
        // tab to plain black on white, then reloads the list for that tab.
        rTab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rTab1.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
                tab1.setTextColor(Color.WHITE);
                tab1.setTypeface(bold);

                rTab2.setBackgroundColor(Color.WHITE);
                tab2.setTextColor(Color.BLACK);
                tab2.setTypeface(normal);

                initializeData(false);
            }
        });
        rTab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rTab2.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
                tab2.setTextColor(Color.WHITE);
                tab2.setTypeface(bold);

                rTab1.setBackgroundColor(Color.WHITE);
                tab1.setTextColor(Color.BLACK);
                tab1.setTypeface(normal);

                initializeData(true);
            }
        });
        // Simulating a click on the first tab both styles the bar and loads the fixtures list;
        // without it the list stays empty until the user taps a tab.
        rTab1.performClick();
        //endregion
    }

    /**
     * Rebuilds the whole list on each call: fraglist is cleared first so old rows never stack up,
     * and when the helper returns null or nothing the adapter still gets the now empty list, which
     * clears any stale rows.
     */
    public void initializeData(boolean v) {
        onlyFinishedGames = v;
        List<DR_FixtureEntity> tmpList = AppSharedVars.getFixturesByStatus(0, v);
        fraglist.clear();
        if (tmpList != null && tmpList.size() > 0) {
            // The list returned for results is reversed in place, flipping the order
            // getFixturesByStatus gave it.
            if (v) Collections.reverse(tmpList);

            String dateStr, tmpDateTime = "";
            for (DR_FixtureEntity item : tmpList) {

                // Prepare Header
                dateStr = Utilities.getEmptyOrWithValueString(Utilities.formatEnToLocalDate2(Utilities.getEmptyOrWithValueString(item.GameDateTime), true));
                // tmpDateTime holds the date of the last header added, and only the previous date
                // is compared: dates A, A, B give header A, game, game, header B, game, while
                // unsorted dates A, B, A give three headers.
                if (!dateStr.equals(tmpDateTime)) {
                    fraglist.add(new DR_FixtureEntity(
                            R.layout.fixtures_list_rowh1,
                            (Utilities.getDayOfWeek(getActivity(), item.GameDateTime) + " - " + dateStr)));
                    tmpDateTime = dateStr;
                }

                // Prepare Data
                if (v) item.layoutID = R.layout.fixtures_list_row2;
                else item.layoutID = R.layout.fixtures_list_row1;
                fraglist.add(item);
            }
        }
        setRecyclerViewAdapter(fraglist);
    }

    //endregion

    //region RefreshData Methods

    @Override
    protected void onSwipeToRefresh() {
        super.onSwipeToRefresh();
        // The flag is set before fetchNewDataAsync starts, so it is in place for that fetch.
        AppSharedVars.loadOnlyFixtures = true;
        fetchNewDataAsync();
    }

    @Override
    protected void onInitializeNewData() {
        super.onInitializeNewData();
        // Uses the remembered tab flag so new data lands in the tab the user is on.
        initializeData(onlyFinishedGames);
    }

    @Override
    public int getFragmentID() {
        return 9;
    }
    //endregion

    //region Clicks
    @Override
    protected void onClickRecyclerViewer(View view, int position) {
        super.onClickRecyclerViewer(view, position);
        // position indexes dataList, and the cast assumes each entry there is a DR_FixtureEntity;
        // both game layouts lead to the same live-score fetch, and any other layoutID falls
        // through with no action.
        final DR_FixtureEntity item = (DR_FixtureEntity) dataList.get(position);

        switch (item.layoutID) {
            case R.layout.fixtures_list_row1://field
                fetchLiveScoreDataAsync(item);
                break;
            case R.layout.fixtures_list_row2://field_results
                fetchLiveScoreDataAsync(item);
                break;
        }
    }

    @Override
    protected void onLongClickRecyclerViewer(View view, int pos) {
        super.onLongClickRecyclerViewer(view, pos);
    }
    //endregion

    //region Interaction Listeners Methods
    public void onButtonPressed(Uri uri) {
        // Forwards only while a listener is held: onAttach stores the host only if it implements
        // OnFragmentInteractionListener, and onDetach drops it.
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }
    //endregion

    //region Helper Methods
    public void fetchLiveScoreDataAsync(final DR_FixtureEntity entry) {

        ((BaseActivity) getActivity()).showProgressDialog(Utilities.getStringResourceByKey(getActivity(), "loading", ""));
        // The host activity must be a BaseActivity for the progress dialog cast above; both the
        // success and the failure callback end in prepareLiscoreData, which hides that dialog.
        AppSharedVars.setLiveScoreGameID(getActivity(), entry.GameID, new IWebUnifiedServiceCallback() {
            @Override
            public void onSuccess(DataCollection result) {
                prepareLiscoreData(true, entry);
            }

            @Override
            public void onFail(String errorMsg) {
                prepareLiscoreData(false, entry);
            }
        });
    }

    public void prepareLiscoreData(boolean v, DR_FixtureEntity entry) {
        // The callback can arrive after the fragment has lost its activity or while the activity
        // is finishing; then nothing at all is done.
        if (getActivity() != null && !getActivity().isFinishing()) {
            ((BaseActivity) getActivity()).hideProgressDialog();
            // A successful call still counts as an error when liveScoreDetails is null, so
            // LivescoreActivity is opened only once details are present.
            if (!v || AppSharedVars.liveScoreDetails == null) {
                Utilities.ToastNotify(getActivity(), Utilities.getStringResourceByKey(getActivity(), "general_error", ""));
            } else {
                Intent i = new Intent(getActivity(), LivescoreActivity.class);
                i.putExtra("EXTRA_GAME_ID_KEY", entry.GameID);
                startActivity(i);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before the rebuild, so one change triggers one rebuild and later
        // resumes skip it until the flag is set again.
        if (isLivescoreSettingsChanged) {
            isLivescoreSettingsChanged = false;
            // refresh ui here
            initializeData(onlyFinishedGames);
        }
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
