/*
 * Provides the shared base for list screens: it wires a pull-to-refresh RecyclerView when
 * contentLayout is the default layout, binds lists of view models to an AppAdapter, and slides the
 * host activity's bottom tabs and floating buttons off or back on as the app bar collapses or
 * expands. onActivityCreated looks up those activity views, onViewCreated builds the list,
 * onResume attaches the app bar listener and onStop removes it. Being visible and resumed at once
 * sends the screen to analytics and runs any refresh pending in the static needsRefresh flag.
 * Subclasses supply their ID, layout manager and feature flags and override the empty hooks, while
 * the fixture helpers pick a starting scroll position.
 */
package com.telvano.footballloopgreece.Fragments;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telvano.footballloopgreece.Common.AppSharedVars;
import com.telvano.footballloopgreece.Common.Utilities;
import com.telvano.footballloopgreece.Interfaces.IRecyclerViewClickListener;
import com.telvano.footballloopgreece.Interfaces.IViewModel;
import com.telvano.footballloopgreece.Interfaces.IWebUnifiedServiceCallback;
import com.telvano.footballloopgreece.Objects.BaseEntry;
import com.telvano.footballloopgreece.Objects.Services.DR_FixtureEntity;
import com.telvano.footballloopgreece.Objects.Services.DataCollection;
import com.telvano.footballloopgreece.R;
import com.telvano.footballloopgreece.RecyclerViewAdapters.AppAdapter;
import com.telvano.footballloopgreece.RecyclerViewDecorators.HeaderItemDecoration;
import com.google.android.material.appbar.AppBarLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The list views are only wired when contentLayout equals R.layout.fragment_default, so a subclass
 * using that layout must assign contentLayout before onViewCreated runs; otherwise recyclerView
 * stays null and both adapter setters fail on it.
 */
public abstract class BaseFragment extends Fragment implements AppBarLayout.OnOffsetChangedListener {

    public static final String ARG_PAGE_ID = "pageId";
    public static final String ARG_SCREEN_NAME = "screenName";

    public int pageId;
    public String screenName;

    public OnFragmentInteractionListener mListener;
    public Context context;
    public boolean isVisible = false;

    public RelativeLayout topRelative;
    public RelativeLayout bottomRelative;
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public RecyclerView.LayoutManager recyclerLayoutManager;
    public LinearLayoutManager mLayoutManager;
    public IRecyclerViewClickListener rListener;
    public AppAdapter adapter;
    private HeaderItemDecoration headerDecoration;
    /**
     * setRecyclerViewAdapter hands this same list reference to the adapter, so the adapter and
     * this field point at one list object.
     */
    public List<? extends IViewModel> dataList = new ArrayList<>();
    /**
     * Read by the scroll helpers, which cast every entry to DR_FixtureEntity, so this list must
     * hold only that type when those helpers run.
     */
    public List<BaseEntry> fraglist = new ArrayList<>();
    /**
     * Static, so one flag is shared by every BaseFragment instance; the first fragment to become
     * fully visible runs its refresh and clears it for all the others.
     */
    public static boolean needsRefresh;

    public int contentLayout;

    /**
     * The values returned by getFragmentID; getInitialScrollToPosition switches on them and
     * onFragmentFullyVisible maps them to an analytics screen name.
     */
    public static final int Fragment0Tab0_ID = 0;
    public static final int Fragment1Tab0_ID = 1;
    public static final int Fragment2Tab0_ID = 2;
    public static final int Fragment0Tab1_ID = 3;
    public static final int Fragment1Tab1_ID = 4;
    public static final int Fragment2Tab1_ID = 5;
    public static final int Fragment0Tab2_ID = 6;
    public static final int Fragment1Tab2_ID = 7;
    public static final int Fragment2Tab2_ID = 8;
    public static final int Fragment0Tab3_ID = 9;
    public static final int Fragment1Tab3_ID = 10;
    public static final int Fragment0Tab4_ID = 11;
    public static final int Fragment1Tab4_ID = 12;
    public static final int Fragment2Tab4_ID = 13;
    public static final int Fragment3Tab4_ID = 14;
    public static final int Fragment0TabLivescore_ID = 15;
    public static final int Fragment1TabLivescore_ID = 16;
    public static final int Fragment2TabLivescore_ID = 17;
    public static final int FragmentU0Tab3_ID = 18;
    public static final int FragmentU1Tab3_ID = 19;
    public static final int FragmentU2Tab3_ID = 20;
    public static final int FragmentU3Tab3_ID = 21;

    public AppBarLayout appBarLayout;
    public Toolbar toolbar;
    public LinearLayout tabs;
    public FrameLayout fab1, fab2, fab3, fab4;
    /**
     * Set on each app bar offset change; true only while the bar is fully expanded.
     */
    public boolean appBarIsExpanded = true;
    public boolean isInitialLoad = true;

    public abstract int getFragmentID();
    public abstract RecyclerView.LayoutManager getRecyclerViewLayoutManager(RecyclerView recyclerView);
    public abstract boolean hideShowBarsEnabled();
    public abstract boolean isStickyHeaderEnabled();

    /**
     * Any of these views may be null when the host activity's layout lacks that id, which is why
     * hideViews and showViews check each one before use.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // find inner layout
        appBarLayout = getActivity().findViewById(R.id.appbarLayout);
        toolbar = getActivity().findViewById(R.id.toolbar);
        tabs = getActivity().findViewById(R.id.bottom_tabs_linear);
        fab1 = getActivity().findViewById(R.id.fab1);
        fab2 = getActivity().findViewById(R.id.fab2);
        fab3 = getActivity().findViewById(R.id.fab3);
        fab4 = getActivity().findViewById(R.id.fab4);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With a retained instance, fields such as dataList and adapter survive a configuration
        // change while the views are rebuilt, and onCreate is not called again on that recreation,
        // so isInitialLoad is reset only for a fresh instance.
        setRetainInstance(true);
        isInitialLoad = true;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (contentLayout == R.layout.fragment_default) {
            topRelative = (RelativeLayout) view.findViewById(R.id.topRelative);
            bottomRelative = (RelativeLayout) view.findViewById(R.id.bottomRelative);
            recyclerView = (RecyclerView) view.findViewById(R.id.recycler_fragment);
            refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_layout);
            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    onSwipeToRefresh();
                }
            });
            // A null manager from the subclass falls back to a vertical LinearLayoutManager.
            recyclerLayoutManager = getRecyclerViewLayoutManager(recyclerView);
            if (recyclerLayoutManager == null)
                recyclerLayoutManager = new LinearLayoutManager(getActivity());
            // mLayoutManager is never null; when the attached manager is not linear it is a
            // separate LinearLayoutManager that is not attached to the RecyclerView, so position
            // queries on it do not describe the list.
            if (recyclerLayoutManager instanceof LinearLayoutManager)
                mLayoutManager = (LinearLayoutManager) recyclerLayoutManager;
            else
                mLayoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(recyclerLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            // Built here because both adapter setters pass rListener to AppAdapter; it forwards
            // taps to the overridable hooks below.
            rListener = new IRecyclerViewClickListener() {
                @Override
                public void onClick(View view, int position) {
                    onClickRecyclerViewer(view, position);
                }

                @Override
                public void onLongClick(View view, int position) {
                    onLongClickRecyclerViewer(view, position);
                }
            };
        }
    }

    protected void onClickRecyclerViewer(View view, int position) {
        //Override when needed (this method has no need to be abstract)
    }

    protected void onLongClickRecyclerViewer(View view, int position) {
        //Override when needed (this method has no need to be abstract)
    }

    protected void onSwipeToRefresh() {
        //Override when needed (this method has no need to be abstract)
    }

    /**
     * Each view moves down by its own height plus its bottom margin so it leaves the screen
     * completely, e.g. 56 px tabs with a 16 px margin move by 72 px. The casts require the tabs to
     * sit in a RelativeLayout and the buttons in a CoordinatorLayout.
     */
    private void hideViews() {
        if (tabs != null) {

            int marginBottom = ((RelativeLayout.LayoutParams) tabs.getLayoutParams()).bottomMargin;
            tabs.animate().translationY(tabs.getHeight() + marginBottom).setInterpolator(new AccelerateInterpolator(2)).start();
            // GONE is set at once, as soon as the animation starts, so the tabs stop taking layout
            // space immediately.
            tabs.setVisibility(View.GONE);
        }
        if (fab1 != null) {
            int marginBottom = ((CoordinatorLayout.LayoutParams) fab1.getLayoutParams()).bottomMargin;
            fab1.animate().translationY(fab1.getHeight() + marginBottom).setInterpolator(new AccelerateInterpolator(2)).start();
        }
        if (fab2 != null) {
            int marginBottom = ((CoordinatorLayout.LayoutParams) fab2.getLayoutParams()).bottomMargin;
            fab2.animate().translationY(fab2.getHeight() + marginBottom).setInterpolator(new AccelerateInterpolator(2)).start();
        }
        if (fab3 != null) {
            int marginBottom = ((CoordinatorLayout.LayoutParams) fab3.getLayoutParams()).bottomMargin;
            fab3.animate().translationY(fab3.getHeight() + marginBottom).setInterpolator(new AccelerateInterpolator(2)).start();
        }
    }

    /**
     * Undoes hideViews by animating translation back to 0 with a decelerating curve and making the
     * tabs visible again.
     */
    private void showViews() {
        if (tabs != null) {
            tabs.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2)).start();
            tabs.setVisibility(View.VISIBLE);
        }
        if (fab1 != null) {
            fab1.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2)).start();
        }
        if (fab2 != null) {
            fab2.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2)).start();
        }
        if (fab3 != null) {
            fab3.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2)).start();
        }
    }

    /**
     * Reuses the existing adapter when one is attached by swapping in the new list and redrawing
     * everything; otherwise it creates and attaches a new adapter.
     */
    public void setRecyclerViewAdapter(List<? extends IViewModel> list) {
        dataList = list;
        if (adapter != null && recyclerView.getAdapter() != null) {
            ((AppAdapter) recyclerView.getAdapter()).list = dataList;
            recyclerView.getAdapter().notifyDataSetChanged();
        } else {
            adapter = new AppAdapter(getActivity(), dataList, rListener);
            recyclerView.setAdapter(adapter);
            recyclerView.getAdapter().notifyDataSetChanged();
        }
        // The old sticky header decoration is removed before a new one is added, so repeated calls
        // leave exactly one attached.
        if (isStickyHeaderEnabled() && recyclerView.getAdapter() instanceof AppAdapter) {
            //Add header decorator for Score Sticky
            if (headerDecoration != null)
                recyclerView.removeItemDecoration(headerDecoration);
            headerDecoration = new HeaderItemDecoration(recyclerView, (AppAdapter) recyclerView.getAdapter());
            recyclerView.addItemDecoration(headerDecoration);
        }
    }

    /**
     * Unlike setRecyclerViewAdapter, this always replaces the adapter, discarding any state the
     * previous one held.
     */
    public void setNewRecyclerViewAdapter(List<? extends IViewModel> list) {
        dataList = list;
        adapter = new AppAdapter(getActivity(), dataList, rListener);
        recyclerView.setAdapter(adapter);
        recyclerView.getAdapter().notifyDataSetChanged();
        if (isStickyHeaderEnabled() && recyclerView.getAdapter() instanceof AppAdapter) {
            //Add header decorator for Score Sticky
            if (headerDecoration != null)
                recyclerView.removeItemDecoration(headerDecoration);
            headerDecoration = new HeaderItemDecoration(recyclerView, (AppAdapter) recyclerView.getAdapter());
            recyclerView.addItemDecoration(headerDecoration);
        }
    }

    /**
     * The refreshing-state check avoids restarting an indicator that is already shown; with no
     * refresh layout this does nothing.
     */
    public void startLoadingIndicator() {
        if (refreshLayout != null) {
            if (!refreshLayout.isRefreshing())
                refreshLayout.setRefreshing(true);
        }
    }

    public void stopLoadingIndicator() {
        if (refreshLayout != null) {
            if (refreshLayout.isRefreshing())
                refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Called here as well as from setUserVisibleHint because the visibility check needs both
        // the hint and the resumed state, and either may arrive last.
        onFragmentFullyVisible();
        if (appBarLayout != null)
            appBarLayout.addOnOffsetChangedListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (appBarLayout != null)
            appBarLayout.removeOnOffsetChangedListener(this);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // An offset of 0 means fully expanded; any other value, e.g. -1 at the first pixel of
        // collapse, hides the tabs and buttons.
        appBarIsExpanded = (verticalOffset == 0);
        if (appBarIsExpanded)
            showViews();
        else
            hideViews();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        this.onFragmentFullyVisible();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        context = null;
        isVisible = false;
    }

    /**
     * Acts only when the fragment is visible to the user, resumed and attached, and casts the
     * context to Activity for the analytics call.
     */
    public void onFragmentFullyVisible() {
        if (isVisible && isResumed() && context != null) {
            Utilities.sendScreenToGoogleAnalytics((Activity) context, Utilities.getScreenNameById(getFragmentID()));
            if (needsRefresh) {
                onSwipeToRefresh();
                needsRefresh = false;
            }
        }
    }

    public interface OnFragmentInteractionListener {
        public void onFragmentInteraction(Uri uri);
    }

    /**
     * Success and failure end the same way: the indicator stops and onInitializeNewData runs. The
     * DataCollection is not passed on, since the hook takes no arguments.
     */
    public void fetchNewDataAsync() {
        startLoadingIndicator();
        AppSharedVars.callUnifiedService(getActivity(), new IWebUnifiedServiceCallback() {
            @Override
            public void onSuccess(DataCollection dataCollection) {
                stopLoadingIndicator();
                onInitializeNewData();
            }

            @Override
            public void onFail(String error) {
                stopLoadingIndicator();
                onInitializeNewData();
            }
        });
    }

    protected void onInitializeNewData() {
        //Override when needed (this method has no need to be abstract)
    }

    /**
     * Returns the list position of the first header row dated today or later; if every header is
     * in the past it returns the last one; with no dated header it returns 0. Example: headers at
     * 0 (yesterday) and 5 (today) give 5; headers at 0 and 4, both past, give 4.
     */
    public int scrollToGame(List<BaseEntry> list) {
        int index = 0;
        if (list != null && list.size() > 0) {
            int position = 0;
            for (BaseEntry entry : list) {
                DR_FixtureEntity en_t = (DR_FixtureEntity) entry;
                if (en_t.layoutID == R.layout.fixtures_list_rowh1) {
                    String str = Utilities.formatEnToLocalDate(Utilities.getEmptyOrWithValueString(en_t.GameDateTime), true);
                    // An unparsable date leaves date1 null, so that header is skipped by the check
                    // below.
                    Date date1 = Utilities.convertLocalStrToDate(Utilities.getEmptyOrWithValueString(str));
                    Date date2 = new Date();
                    if (date1 != null)
                        date1 = Utilities.convertLocalStrToDate2(new SimpleDateFormat("yyyy-MM-dd").format(date1));
                    date2 = Utilities.convertLocalStrToDate2(new SimpleDateFormat("yyyy-MM-dd").format(date2));
                    if (date1 != null && date2 != null) {
                        // Remember the last past header; return the first of today or later
                        if (date1.before(date2))
                            index = position;
                        else if (date1.equals(date2))
                            return position;
                        else if (date1.after(date2))
                            return position;
                    }
                }
                // Counted for every row, headers or not, so the result is an index into the full
                // list.
                position++;
            }
        }
        return index;
    }

    /**
     * Only the IDs listed here get a computed start position; every other fragment starts at the
     * top.
     */
    public int getInitialScrollToPosition() {
        switch (getFragmentID()) {
            case FragmentU0Tab3_ID:
                return getInitialScrollPositionToHeaderOrLastEndedGame();
            case FragmentU1Tab3_ID:
                return getInitialScrollPositionToHeaderOrLastEndedGame();
            case FragmentU2Tab3_ID:
                return getInitialScrollPositionToHeaderOrLastEndedGame();
            case FragmentU3Tab3_ID:
                return getLastCompletedGame();
            case Fragment1Tab3_ID:
                return getInitialScrollPositionToHeaderOrLastEndedGame();
            default:
                return 0;
        }
    }

    /**
     * With s from scrollToGame, it tries row max(s - 2, 0); if that row is a header it is
     * returned, else s - 1 (or 0 when s is 0). Example: s = 5 with row 3 a header gives 3; with
     * row 3 a game it gives 4, the row just above today's header.
     */
    public int getInitialScrollPositionToHeaderOrLastEndedGame() {
        int res = 0;
        if (fraglist != null && fraglist.size() > 0) {
            int scrollToGame = scrollToGame(fraglist);
            int gToS = scrollToGame;
            gToS -= 2;//Show the HeaderPosition
            if (gToS < 0) gToS = 0;
            // gToS is already at least 0 here, so this always stores gToS into res as well.
            gToS = gToS >= 0 ? res = gToS : 0;
            DR_FixtureEntity en_t = (DR_FixtureEntity) fraglist.get(gToS);
            if (en_t != null && en_t.layoutID == R.layout.fixtures_list_rowh1)
                res = gToS;
            else
                res = gToS >= 0 && scrollToGame > 0 ? --scrollToGame : 0;
        }
        return res;
    }

    /**
     * Finds the first non-header row whose ShowType is not 2 and returns the position just before
     * it, never below 0. Example: header at 0, a ShowType 2 game at 1 and a ShowType 1 game at 2
     * give 1.
     */
    public int getLastCompletedGame() {
        int res = 0;
        int ind = -1;
        if (fraglist != null && fraglist.size() > 0) {
            for (int i = 0; i < fraglist.size(); i++) {
                DR_FixtureEntity en_t = (DR_FixtureEntity) fraglist.get(i);
                if (en_t != null && en_t.layoutID != R.layout.fixtures_list_rowh1 && en_t.ShowType != 2) {
                    ind = i;
                    break;
                }
            }
        }
        // When no row qualifies, the last index is used, so the result is the second-to-last
        // position; an empty list gives -1 here and 0 after the clamp below.
        if (ind == -1) ind = fraglist.size() - 1;//At the End of N°Games
        res = --ind >= 0 ? ind : 0;
        return res;
    }
}
