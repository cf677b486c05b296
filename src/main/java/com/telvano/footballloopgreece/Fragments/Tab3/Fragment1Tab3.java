/*
 * Lists every fixture of the team in AppSharedVars.selectedTeamId as one list with date header
 * rows, hiding the shared tab bar. initializeData builds fraglist, hands it to the adapter and
 * scrolls to the row scrollToGame picks. That rebuild runs once the view exists, again when new
 * data arrives, and on resume after the static flag is set. Tapping a game row loads its live
 * score through AppSharedVars behind a progress dialog, then opens LivescoreActivity or shows an
 * error toast.
 */
package com.telvano.footballloopgreece.Fragments.Tab3;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

import java.util.List;

public class Fragment1Tab3 extends BaseFragment {

    /**
     * Static and shared by every instance of this class, separate from the flag of the same name
     * in Fragment0Tab3; onResume reads and clears it.
     */
    public static boolean isLivescoreSettingsChanged ;
    private RelativeLayout rTab1, rTab2;
    private TextView tab1, tab2;
    public final String TAG = "Fragment1Tab3";
    private int scrollPos = 0;

    @Override
    public RecyclerView.LayoutManager getRecyclerViewLayoutManager(RecyclerView pListView) {
        return RecyclerViewLayoutManager.getRecyclerViewLayoutManager(getActivity(), pListView, PublicEnums.RecyclerLayoutType.LinearLayoutManager, true, 0, 0, true);
    }

    //region Constructor
    public static Fragment1Tab3 newInstance(int pageId, String screenName) {
        // Arguments travel in the Bundle so onCreate can restore pageId and screenName when the
        // system recreates the fragment.
        Fragment1Tab3 fragment = new Fragment1Tab3();
        Bundle args = new Bundle();
        args.putInt("pageId", pageId);
        args.putString("screenName", screenName);
        fragment.setArguments(args);
        return fragment;
    }

    public Fragment1Tab3() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, pageId and screenName are left as they are.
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
        // The tab layout is inflated into topRelative only so both tabs can be found and hidden,
        // leaving a single list with no tab switching.
        rTab1 = (RelativeLayout) topRelative.findViewById(R.id.rTab1);
        rTab2 = (RelativeLayout) topRelative.findViewById(R.id.rTab2);
        tab1 = (TextView) topRelative.findViewById(R.id.tab1);
        tab2 = (TextView) topRelative.findViewById(R.id.tab2);

        rTab1.setVisibility(View.GONE);
        rTab2.setVisibility(View.GONE);
        //endregion
        initializeData();
    }

    public void initializeData() {
        // The selected team id is read at call time, so a rebuild after the selection changes
        // lists the new team.
        List<DR_FixtureEntity> tmpList= AppSharedVars.getAllFixturesByTeamID(AppSharedVars.selectedTeamId);
        // Cleared before rebuilding so repeated calls never duplicate rows; a null or empty result
        // still hands the emptied list to the adapter.
        fraglist.clear();
        if (tmpList != null && tmpList.size() > 0) {

            String dateStr, tmpDateTime = "";
            for (DR_FixtureEntity item : tmpList) {

                // Prepare Header
                dateStr = Utilities.getEmptyOrWithValueString(Utilities.formatEnToLocalDate2(Utilities.getEmptyOrWithValueString(item.GameDateTime), true));
                // A header is added whenever the formatted date differs from the last header's
                // date, so dates A, A, B give header A, two games, header B, one game; unlike
                // Fragment0Tab3, the header row also gets the raw GameDateTime.
                if (!dateStr.equals(tmpDateTime)) {
                    fraglist.add(new DR_FixtureEntity(
                            R.layout.fixtures_list_rowh1,
                            (Utilities.getDayOfWeek(getActivity(), item.GameDateTime) + " - " + dateStr),item.GameDateTime));
                    tmpDateTime = dateStr;
                }

                // Prepare Data
                if (item.ShowType == 2) item.layoutID = R.layout.fixtures_list_row2;
                else item.layoutID = R.layout.fixtures_list_row1;
                fraglist.add(item);
            }
        }
        setRecyclerViewAdapter(fraglist);
        // Scrolling follows setRecyclerViewAdapter so the index from scrollToGame refers to the
        // rows just set; that index is taken over fraglist with header rows included.
        int scrollTo=scrollToGame(fraglist);
        mLayoutManager.scrollToPosition(scrollTo);
    }

    //endregion

    //region RefreshData Methods

    @Override
    protected void onSwipeToRefresh() {
        super.onSwipeToRefresh();
        // The flag is set before fetchNewDataAsync starts.
        AppSharedVars.loadOnlyFixtures = true;
        fetchNewDataAsync();
    }

    @Override
    protected void onInitializeNewData() {
        super.onInitializeNewData();
        // Rebuilding also repeats the scroll to the row scrollToGame picks, so fresh data moves
        // the list back to that game.
        initializeData();
    }

    @Override
    public int getFragmentID() {
        return 10;
    }
    //endregion

    //region Clicks
    @Override
    protected void onClickRecyclerViewer(View view, int position) {
        super.onClickRecyclerViewer(view, position);
        // The cast assumes each dataList entry is a DR_FixtureEntity; any layoutID other than the
        // two game rows gets no action.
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
        // Forwards only while onAttach has stored a host that implements
        // OnFragmentInteractionListener; onDetach drops it.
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
        // The progress dialog relies on the host being a BaseActivity; both callback paths end in
        // prepareLiscoreData, which hides it.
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
        // If the activity is gone or finishing when the callback arrives, nothing is done.
        if (getActivity() != null && !getActivity().isFinishing()) {
            ((BaseActivity) getActivity()).hideProgressDialog();
            // A null liveScoreDetails is treated like a failed call, so LivescoreActivity opens
            // only once details exist.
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
        // Clearing the flag before the rebuild means one change causes exactly one rebuild.
        if (isLivescoreSettingsChanged) {
            isLivescoreSettingsChanged = false;
            // refresh ui here
            initializeData();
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
