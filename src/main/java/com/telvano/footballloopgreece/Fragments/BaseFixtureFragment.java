/*
 * Abstract base for fixture-list fragments. It turns DR_FixtureEntity lists into RecyclerView rows
 * grouped under day headers and opens the live-score screen when a fixture is tapped. It starts
 * three kinds of loads through AppSharedVars: a range refresh, newer fixtures on swipe, and older
 * fixtures when the list nears its end. Subclasses supply initializeData, isLoadOldDataEnabled and
 * onLoadOldData. The refresh and swipe callbacks end in onInitializeNewData, which calls
 * initializeData(true). Infinite scrolling is a handshake: the scroll listener sets moreLoading,
 * loadMoreItems appends a progress row, and prepareMoreData removes that row and clears the flag.
 * fraglist, recyclerView, mLayoutManager and topRelative are inherited state from BaseFragment.
 */
package com.telvano.footballloopgreece.Fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvano.footballloopgreece.Activities.BaseActivity;
import com.telvano.footballloopgreece.Activities.LivescoreActivity;
import com.telvano.footballloopgreece.Common.AppSharedVars;
import com.telvano.footballloopgreece.Common.Utilities;
import com.telvano.footballloopgreece.Interfaces.IWebUnifiedServiceCallback;
import com.telvano.footballloopgreece.Objects.Services.DR_FixtureEntity;
import com.telvano.footballloopgreece.Objects.Services.DataCollection;
import com.telvano.footballloopgreece.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public abstract class BaseFixtureFragment extends BaseFragment {

    public final String TAG = "BaseFixtureFragment";

    private int scrollPos = 0;

    /**
     * Static, so it is shared by every fixture fragment. The first instance to resume while it is
     * true resets it and does the forced reload; later instances reload normally.
     */
    public static boolean isLivescoreSettingsChanged = false;

    private RelativeLayout rTab1;
    private RelativeLayout rTab2;
    private TextView tab1;
    private TextView tab2;

    // infinite scrolling state for the RecyclerView
    public int lastVisibleItem, totalItemCount;
    /**
     * Number of rows from the end at which more loading starts. For example, with 20 items and
     * last visible position 14, 20 <= 14 + 6 holds and loading begins.
     */
    public int visibleThreshold = 6;
    /**
     * Guards against starting another load while one is pending. It is cleared in onViewCreated
     * and in prepareMoreData.
     */
    public boolean moreLoading = false;
    /**
     * Index of the last real row just before the progress row is appended; prepareMoreData resets
     * it to 0.
     */
    public int lastMoreIntPos = 0;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // inflate the fixture tabs (kept hidden)
        initFixtureViews();
        // Cleared on each view creation so a rebuilt view can trigger loading again.
        moreLoading = false;
        // add scrolling into recycler view
        // ---------------------------------------------------
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totalItemCount = mLayoutManager.getItemCount();
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                // Only the first scroll event that reaches the threshold starts a load, because
                // moreLoading stays true until the load completes.
                if (!moreLoading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    loadMoreItems();
                    // The flag is set even when loadMoreItems returns early because old data is
                    // disabled, so in that case scrolling causes no further calls until the flag
                    // is cleared elsewhere.
                    moreLoading = true;
                }
            }
        });
        // ---------------------------------------------------
    }

    /**
     * Inflates the fixture tab strip into topRelative and looks up its views, but leaves both tab
     * containers hidden.
     */
    public void initFixtureViews() {
        getActivity().getLayoutInflater().inflate(R.layout.fixtures_tabs, topRelative);
        rTab1 = (RelativeLayout) topRelative.findViewById(R.id.rTab1);
        rTab2 = (RelativeLayout) topRelative.findViewById(R.id.rTab2);
        tab1 = (TextView) topRelative.findViewById(R.id.tab1);
        tab2 = (TextView) topRelative.findViewById(R.id.tab2);
        rTab1.setVisibility(View.GONE);
        rTab2.setVisibility(View.GONE);
    }

    /**
     * Forces a reload when the shared settings flag is set, and otherwise lets the subclass decide
     * with reload false. The scroll to the initial position happens only on the first resume,
     * because isInitialLoad is then turned off.
     */
    public void onResume() {
        super.onResume();
        if (BaseFixtureFragment.isLivescoreSettingsChanged) {
            BaseFixtureFragment.isLivescoreSettingsChanged = false;
            initializeData(true);
        } else {
            initializeData(false);
        }
        // check if the current fragment is the initial loaded fragment (scroll to initial position)
        if (isInitialLoad) {
            isInitialLoad = false;
            mLayoutManager.scrollToPositionWithOffset(getInitialScrollToPosition(), 0);
        }
    }

    public void onStop() {
        super.onStop();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // mListener is set only when the host implements the listener; otherwise it stays as it
        // was, and onButtonPressed checks it for null.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    abstract public void initializeData(boolean reload);

    abstract public boolean isLoadOldDataEnabled();

    abstract public void onLoadOldData();

    /**
     * When enabled, appends a progress row using progressbar_list_row1 and notifies its insertion
     * at the new last index before asking the subclass to fetch. prepareMoreData later relies on
     * this row being last.
     */
    public void loadMoreItems() {

        if (!isLoadOldDataEnabled())
            return;

        lastMoreIntPos = fraglist.size() - 1;
        fraglist.add(new DR_FixtureEntity(R.layout.progressbar_list_row1));
        recyclerView.getAdapter().notifyItemInserted(fraglist.size() - 1);
        onLoadOldData();
    }

    /**
     * Reloads the whole range currently held in AppSharedVars.fixtures, using the first and last
     * fixture dates. The indicator is stopped and the list rebuilt on both success and failure.
     */
    public void onRefreshFabClicked() {

        initiatizeStaticVarsForFixtures();
        String firstDateStr = "";
        String lastDateStr = "";

        if (AppSharedVars.fixtures != null && AppSharedVars.fixtures.size() > 0) {
            DR_FixtureEntity firstFixture = AppSharedVars.fixtures.get(0);
            if (firstFixture != null) {
                firstDateStr = Utilities.formatEnDateToString1(firstFixture.GameDateTime);
            }

            DR_FixtureEntity lastFixture = AppSharedVars.fixtures.get(AppSharedVars.fixtures.size() - 1);
            if (lastFixture != null) {
                lastDateStr = Utilities.formatEnDateToString1(lastFixture.GameDateTime);
            }
        }

        // Built as "first,last". With no fixtures, or with null first and last entries, the string
        // is just ",".
        String dateRange = firstDateStr + "," + lastDateStr;

        // show the loading indicator
        startLoadingIndicator();
        AppSharedVars.setLoadRefreshFixtures(getActivity(), AppSharedVars.getFixtureScreenIDForFragment(getActivity(), getFragmentID()), dateRange, new IWebUnifiedServiceCallback() {
            @Override
            public void onSuccess(DataCollection result) {
                stopLoadingIndicator();
                onInitializeNewData();
            }

            @Override
            public void onFail(String message) {
                stopLoadingIndicator();
                onInitializeNewData();
            }
        });
    }

    protected void onExpandCollapseHeaderClicked(DR_FixtureEntity entity, View view, int clickedRecyclerIndex) {

    }

    /**
     * Asks for fixtures relative to the last held fixture with the flag false, where
     * fetchNewDataAsync passes true and the first fixture date. Both callbacks go to
     * prepareMoreData, so the progress row is removed even on failure.
     */
    public void loadFixturesOldData() {
        initiatizeStaticVarsForFixtures();
        String fixtureDateEn = "";

        if (AppSharedVars.fixtures != null && AppSharedVars.fixtures.size() > 0) {
            DR_FixtureEntity fixture = AppSharedVars.fixtures.get(AppSharedVars.fixtures.size() - 1);
            if (fixture != null) {
                fixtureDateEn = Utilities.formatEnDateToString1(fixture.GameDateTime);
            }
        }

        AppSharedVars.setLoadOldNewFixtures(getActivity(), AppSharedVars.getFixtureScreenIDForFragment(getActivity(), getFragmentID()), fixtureDateEn, false, new IWebUnifiedServiceCallback() {
            @Override
            public void onSuccess(DataCollection result) {
                prepareMoreData(true);
            }

            @Override
            public void onFail(String message) {
                prepareMoreData(false);
            }
        });
    }

    /**
     * Called on swipe-to-refresh. It anchors the request on the first held fixture date, and with
     * no fixtures it sends an empty date string.
     */
    public void fetchNewDataAsync() {

        initiatizeStaticVarsForFixtures();
        String fixtureDateEn = "";

        if (AppSharedVars.fixtures != null && AppSharedVars.fixtures.size() > 0) {
            DR_FixtureEntity fixture = AppSharedVars.fixtures.get(0);
            if (fixture != null) {
                fixtureDateEn = Utilities.formatEnDateToString1(fixture.GameDateTime);
            }
        }

        // show the loading indicator
        startLoadingIndicator();
        AppSharedVars.setLoadOldNewFixtures(getActivity(), AppSharedVars.getFixtureScreenIDForFragment(getActivity(), getFragmentID()), fixtureDateEn, true, new IWebUnifiedServiceCallback() {
            @Override
            public void onSuccess(DataCollection result) {
                stopLoadingIndicator();
                onInitializeNewData();
            }

            @Override
            public void onFail(String message) {
                stopLoadingIndicator();
                onInitializeNewData();
            }
        });
    }

    /**
     * Assumes the last row is the progress row from loadMoreItems; called without one, it removes
     * a real row, and on an empty list remove(-1) throws. After removal, size() equals the removed
     * row's former index, which is why it is used for notifyItemRemoved. It then rebuilds, clears
     * moreLoading, refreshes the whole adapter and scrolls to the position scrollToGame chooses.
     */
    public void prepareMoreData(boolean isSuccess) {
        // remove last recycler item ( loading... row )
        fraglist.remove(fraglist.size() - 1);
        recyclerView.getAdapter().notifyItemRemoved(fraglist.size());
        // fill the data
        onInitializeNewData();
        moreLoading = false;
        recyclerView.getAdapter().notifyDataSetChanged();
        mLayoutManager.scrollToPosition(scrollToGame(fraglist));
        lastMoreIntPos = 0;
    }

    /**
     * Each GameDateTime is parsed in the Europe/Nicosia zone and reformatted as dd/MM/yyyy in the
     * device zone, so grouping follows the local day. A header row is inserted whenever that day
     * differs from the previous fixture's. For example, fixtures A and B on one day and C on the
     * next give header, A, B, header, C. A null or empty input gives a single error row instead.
     */
    public void initializeFixturesData(List<DR_FixtureEntity> fixtures, boolean scrollToCurrentGamePositionAfterDataFetched) {

        // ---------------------------------------------------
        final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("Europe/Nicosia"));

        final SimpleDateFormat sf = new SimpleDateFormat("dd/MM/yyyy");
        sf.setTimeZone(TimeZone.getDefault());

        String fixtureDay = "";
        String fixtureDateTime = "";

        String dayNameStr = "";

        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so index 0 is a blank
        // placeholder.
        String daysArr[] = {"",
                Utilities.getStringResourceByKey(getActivity(), "sunday", ""),
                Utilities.getStringResourceByKey(getActivity(), "monday", ""),
                Utilities.getStringResourceByKey(getActivity(), "tuesday", ""),
                Utilities.getStringResourceByKey(getActivity(), "wednesday", ""),
                Utilities.getStringResourceByKey(getActivity(), "thursday", ""),
                Utilities.getStringResourceByKey(getActivity(), "friday", ""),
                Utilities.getStringResourceByKey(getActivity(), "saturday", "") };

        // clear the list
        fraglist.clear();

        if (fixtures != null && fixtures.size() > 0) {

            // Iterates a snapshot of the input list, so the loop does not walk the caller's list
            // directly.
            List<DR_FixtureEntity> fixturesList = new ArrayList<DR_FixtureEntity>(fixtures);

            String currentDate = "";

            for (DR_FixtureEntity fixture : fixturesList) {
                dayNameStr = "";
                try {
                    fixtureDateTime = Utilities.getEmptyOrWithValueString(fixture.GameDateTime);
                    fixtureDay = sf.format(format.parse(fixtureDateTime));
                    Date date = sf.parse(fixtureDay);
                    if (date != null) {
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(date);
                        dayNameStr = "" + daysArr[calendar.get(Calendar.DAY_OF_WEEK)];
                    }
                    else {
                        dayNameStr = "";
                    }
                } catch (Exception e) {
                    // An unparseable date groups the fixture under a header with a blank date.
                    // Because currentDate starts empty, an unparseable first fixture gets no
                    // header at all.
                    fixtureDay = "";
                }

                if (!fixtureDay.equals(currentDate)) {
                    // add header row
                    fraglist.add(new DR_FixtureEntity(R.layout.fixtures_list_rowh1, dayNameStr + " - " + fixtureDay, fixture.GameDateTime));
                    currentDate = fixtureDay;
                }
                // choose the row layout by show type
                if (fixture.ShowType == 2) {
                    fixture.layoutID = R.layout.fixtures_list_row2;
                } else {
                    fixture.layoutID = R.layout.fixtures_list_row1;
                }
                fixture.showFullSeparator = true;
                fixture.isExpandCollapseFixture = false;
                // add row
                fraglist.add(fixture);
            }
        } else {
            // no data row
            fraglist.add(new DR_FixtureEntity(R.layout.generic_error_list_row1, getErrorMessageOnEmptyData()));
        }
        // ---------------------------------------------------

        // ---------------------------------------------------
        // set recycler view adapter
        setRecyclerViewAdapter(fraglist);
        // ---------------------------------------------------

        if (scrollToCurrentGamePositionAfterDataFetched) {
            // Optional scroll to the subclass's initial position once the adapter has its new
            // rows.
            mLayoutManager.scrollToPositionWithOffset(getInitialScrollToPosition(), 0);
        }
        // ---------------------------------------------------
    }

    @Override
    protected void onClickRecyclerViewer(View view, int position) {
        super.onClickRecyclerViewer(view, position);

        // dataList is read at the clicked position. Fixture rows open live score and rowh2 headers
        // go to the hook. Headers built here use rowh1, so clicks on them do nothing in this
        // class.
        DR_FixtureEntity clickedEntry = (DR_FixtureEntity) dataList.get(position);

        if (clickedEntry.layoutID == R.layout.fixtures_list_row1 || clickedEntry.layoutID == R.layout.fixtures_list_row2) {
            // fixture clicked
            fetchLiveScoreDataAsync(clickedEntry);
        } else if (clickedEntry.layoutID == R.layout.fixtures_list_rowh2) {
            // header row clicked (collapse/expand)
            onExpandCollapseHeaderClicked(clickedEntry, view, position);
        }
    }

    @Override
    protected void onLongClickRecyclerViewer(View view, int position) {
        super.onLongClickRecyclerViewer(view, position);
    }

    /**
     * Shows a blocking progress dialog, which requires the host to be a BaseActivity. Both
     * callbacks route to prepareLiscoreData, which hides the dialog again.
     */
    public void fetchLiveScoreDataAsync(final DR_FixtureEntity entry) {

        ((BaseActivity) getActivity()).showProgressDialog(Utilities.getStringResourceByKey(getActivity(), "loading", ""));

        AppSharedVars.setLiveScoreGameID(getActivity(), entry.GameID, new IWebUnifiedServiceCallback() {
            @Override
            public void onSuccess(DataCollection result) {
                prepareLiscoreData(true, entry);
            }

            @Override
            public void onFail(String message) {
                prepareLiscoreData(false, entry);
            }
        });
    }

    public void prepareLiscoreData(boolean isSuccess, DR_FixtureEntity fixtureDetails) {

        // The callback can arrive after the fragment is detached or its activity is finishing, so
        // the method then returns without touching the UI.
        if (getActivity() == null) {
            return;
        }

        if (getActivity().isFinishing()) {
            return;
        }

        // hide progress dialog
        ((BaseActivity) getActivity()).hideProgressDialog();

        // Success also requires that the shared liveScoreDetails was filled. The game id travels
        // under "EXTRA_GAME_ID_KEY"; any other outcome shows a general error toast.
        if (isSuccess && AppSharedVars.liveScoreDetails != null) {
            Intent intent = new Intent(getActivity(), LivescoreActivity.class);
            // add game id
            intent.putExtra("EXTRA_GAME_ID_KEY", fixtureDetails.GameID);
            startActivity(intent);
        } else {
            Utilities.ToastNotify(getActivity(), Utilities.getStringResourceByKey(getActivity(), "general_error", ""));
        }
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    protected void onSwipeToRefresh() {
        super.onSwipeToRefresh();
        fetchNewDataAsync();
    }

    /**
     * Every completed load ends here and asks the subclass to rebuild with reload true.
     */
    protected void onInitializeNewData() {
        super.onInitializeNewData();
        initializeData(true);
    }

    /**
     * Sets the two shared flags that every fixtures request in this class relies on, so they are
     * set before each call into AppSharedVars.
     */
    public void initiatizeStaticVarsForFixtures() {
        // load only fixtures
        AppSharedVars.loadOnlyFixtures = true;
        // do not filter lists
        AppSharedVars.filterFixturesLists = false;
    }

    /**
     * The three Tab3 fixture pages share the no-data text, the today-games page has its own, and
     * any other fragment id gets an empty message.
     */
    public String getErrorMessageOnEmptyData() {
        String msg = "";

        switch (getFragmentID()) {
            case FragmentU0Tab3_ID: // selected team
                msg = Utilities.getStringResourceByKey(getActivity(), "no_data_found", "");
                break;
            case FragmentU1Tab3_ID: // league
                msg = Utilities.getStringResourceByKey(getActivity(), "no_data_found", "");
                break;
            case FragmentU2Tab3_ID: // my following
                msg = Utilities.getStringResourceByKey(getActivity(), "no_data_found", "");
                break;
            case FragmentU3Tab3_ID: // today games
                msg = Utilities.getStringResourceByKey(getActivity(), "no_games_today", "");
                break;
        }

        return msg;
    }

}
