package com.telvano.footballloopgreece.Fragments.Tab0;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.telvano.footballloopgreece.Common.AppSharedVars;
import com.telvano.footballloopgreece.Common.PublicEnums;
import com.telvano.footballloopgreece.Common.Utilities;
import com.telvano.footballloopgreece.Fragments.BaseFragment;
import com.telvano.footballloopgreece.Interfaces.IWebUnifiedServiceCallback;
import com.telvano.footballloopgreece.Objects.Services.DR_NewsEntry;
import com.telvano.footballloopgreece.Objects.Services.DataCollection;
import com.telvano.footballloopgreece.R;
import com.telvano.footballloopgreece.RecyclerViewLayoutManagers.RecyclerViewLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Use the {@link Fragment2Tab0#newInstance} factory method to
 * create an instance of this fragment.
 */
public class Fragment2Tab0 extends BaseFragment {
    public final String TAG = "Fragment2Tab0";

    //region "Paging Vars"
    private int lastVisibleItem;
    private int visibleThreshold = 1;
    private int totalItemCount = 0, prevTotalItemCount = -1;
    private boolean moreLoading = false;
    private int lastMoreIntPos = 0;
    //endregion

    //region "@Override methods"
    @Override
    public RecyclerView.LayoutManager getRecyclerViewLayoutManager(RecyclerView mRecyclerView) {
        return RecyclerViewLayoutManager.getRecyclerViewLayoutManager(getActivity(), mRecyclerView,
                PublicEnums.RecyclerLayoutType.LinearLayoutManager, true, 0, 0, true);
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param pageId This the page id to show the correct content.
     * @return A new instance of fragment Fragment2Tab0.
     */
    public static Fragment2Tab0 newInstance(int pageId, String screenName) {
        Fragment2Tab0 fragment = new Fragment2Tab0();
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
    public boolean isStickyHeaderEnabled() {
        return false;
    }

    @Override
    public boolean hideShowBarsEnabled() {
        return true;
    }

    @Override
    public int getFragmentID() {
        // This id selects the banner placement in initializeData and is passed to setRateUsAction
        // on click.
        return 2;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        contentLayout = R.layout.fragment_default;
        return inflater.inflate(contentLayout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Paging state is reset each time the view is created, so a recreated view checks again on
        // its first scroll.
        prevTotalItemCount = -1;
        totalItemCount = 0;
        moreLoading = false;

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The check runs while prevTotalItemCount differs from totalItemCount, or when the
                // list actually moved. The start values -1 and 0 make the first scroll check.
                // After a load, the first scroll records the new count, and later layout passes
                // with no movement skip the check until another load changes prevTotalItemCount.
                if (prevTotalItemCount != totalItemCount || dy != 0) {
                    totalItemCount = mLayoutManager.getItemCount();
                    lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                    // With visibleThreshold 1, loading starts once the last visible position is
                    // within one row of the end. For example, 20 rows with last visible position
                    // 19 gives 20 <= 20. moreLoading stops a second request from starting while
                    // one is pending.
                    if (!moreLoading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                        loadMoreItems();
                        moreLoading = true;
                    }
                }
            }
        });

        initializeData();
    }
    //endregion

    /**
     * Prepares the data for merges, fills the list and then notifies it.
     */
    public void initializeData() {
        fraglist.clear();

        //region Videos
        if (AppSharedVars.lstVideos != null) {
            // Iterate over a snapshot of the shared list rather than the list itself.
            List<DR_NewsEntry> videosListTmp = new ArrayList<>(AppSharedVars.lstVideos);
            // The video section header is added only when there is at least one video.
            if (videosListTmp.size() > 0) {
                DR_NewsEntry item = new DR_NewsEntry(R.layout.news_list_rowh2, Utilities.getStringResourceByKey(getActivity(), "team_video", ""));
                fraglist.add(item);

                for (DR_NewsEntry videoItem : videosListTmp) {
                    // This sets the layout on the shared entry objects themselves, so every list
                    // holding them sees the change.
                    videoItem.layoutID = R.layout.videos_list_row1;
                    fraglist.add(videoItem);
                }
            }
        }
        //endregion

        //region "Setting banners for the current page"
        fraglist = Utilities.addBanners(getActivity(), fraglist, getFragmentID(), AppSharedVars.AdsFrequency, "VIDEOS");
        //endregion

        setRecyclerViewAdapter(fraglist);
    }

    /**
     * This method adds part of items to existing our brand new list. It prepares all the needed data for our RecyclerView.
     */
    public void loadMoreItems() {
        // Remember the last real row before the progress row is appended. prepareMoreData scrolls
        // back to it after the rebuild.
        lastMoreIntPos = fraglist.size() - 1;
        fraglist.add(new DR_NewsEntry(R.layout.progressbar_list_row1));
        recyclerView.getAdapter().notifyItemInserted(fraglist.size() - 1);
        // Both outcomes go to prepareMoreData, so the progress row is removed and paging is
        // re-armed even when the request fails.
        AppSharedVars.setLoadOldArticles(getActivity(), true, new IWebUnifiedServiceCallback() {
            @Override
            public void onSuccess(DataCollection result) {
                prepareMoreData(true);
            }

            @Override
            public void onFail(String error) {
                prepareMoreData(false);
            }
        });
    }

    /**
     * Prepares the data for merges, fills the list and then notifies it.
     */
    public void prepareMoreData(boolean isSuccess) {
        // The progress row is the last entry, added by loadMoreItems. After removal the size
        // equals its old position, so 11 entries become 10 and position 10 is notified.
        fraglist.remove(fraglist.size() - 1);
        recyclerView.getAdapter().notifyItemRemoved(fraglist.size());
        // The whole list is rebuilt from AppSharedVars.lstVideos rather than appended to. The
        // saved count is then taken from the rebuilt list, so the scroll check can tell whether it
        // grew.
        initializeData();
        prevTotalItemCount = mLayoutManager.getItemCount();
        moreLoading = false;

        recyclerView.getAdapter().notifyDataSetChanged();
        mLayoutManager.scrollToPosition(lastMoreIntPos);
        lastMoreIntPos = 0;
    }

    @Override
    protected void onSwipeToRefresh() {
        super.onSwipeToRefresh();
        fetchNewDataAsync();
    }

    //region "RecyclerView click handlers"
    @Override
    protected void onClickRecyclerViewer(View v, int position) {
        super.onClickRecyclerViewer(v, position);

        DR_NewsEntry selectedItem = (DR_NewsEntry) dataList.get(position);

        // Only video rows respond. Header, banner and progress rows are ignored here.
        if (selectedItem.layoutID == R.layout.videos_list_row1) {
            Utilities.openBrowserSelection(getActivity(), selectedItem.Url);
            Utilities.setRateUsAction(getActivity(), getFragmentID());
            //region "Google analytics actions"
            Utilities.actionEventClicked(getActivity(), "Clicked");
            //endregion

            sendAnalyticsForEntryAsync(selectedItem);
        }
    }

    @Override
    protected void onLongClickRecyclerViewer(View v, int position) {
        super.onLongClickRecyclerViewer(v, position);
    }
    //endregion

    public void onButtonPressed(Uri uri) {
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

    //region "Implemented Overrides"
    @Override
    protected void onInitializeNewData() {
        super.onInitializeNewData();
        initializeData();
    }
    //endregion

    //region "Async Methods"
    public void sendAnalyticsForEntryAsync(final DR_NewsEntry selectedItem) {
        // The analytics event is sent on a background thread, and the result is not used.
        new AsyncTask<Void, Void, Boolean>(){
            @Override
            protected Boolean doInBackground(Void... voids) {
                Utilities.sendActionToGoogleAnalytics(getActivity(), "Highlights", "Clicked", "");
                return true;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                super.onPostExecute(result);
            }
        }.execute();
    }
    //endregion Async Methods
}
