/*
 * Shows the all-news tab as one list: a trending header followed by every entry of
 * AppSharedVars.lstAllNews, with ad banners added by a shared helper. initializeData rebuilds the
 * rows when the view is created and whenever the base class reports new data, and a swipe refresh
 * asks the base class to fetch again. Tapping an article opens a community writer screen or the
 * browser, marks it read and logs analytics on a background thread.
 */
package com.telvano.footballloopgreece.Fragments.Tab0;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.telvano.footballloopgreece.Activities.CommunityWriterActivity;
import com.telvano.footballloopgreece.Common.AppConsts;
import com.telvano.footballloopgreece.Common.AppSharedVars;
import com.telvano.footballloopgreece.Common.PublicEnums;
import com.telvano.footballloopgreece.Common.Utilities;
import com.telvano.footballloopgreece.Fragments.BaseFragment;
import com.telvano.footballloopgreece.Objects.Services.DR_NewsEntry;
import com.telvano.footballloopgreece.R;
import com.telvano.footballloopgreece.RecyclerViewLayoutManagers.RecyclerViewLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Use the {@link Fragment1Tab0#newInstance} factory method to
 * create an instance of this fragment.
 */
public class Fragment1Tab0 extends BaseFragment {
    public final String TAG = "Fragment1Tab0";

    /**
     * Static, so every instance shares it; onResume clears it and redraws the rows for the new
     * language.
     */
    public static boolean isLangChanged = false;

    public Fragment1Tab0() {
    }

    @Override
    public RecyclerView.LayoutManager getRecyclerViewLayoutManager(RecyclerView recyclerView) {
        return RecyclerViewLayoutManager.getRecyclerViewLayoutManager(getActivity(), recyclerView, PublicEnums.RecyclerLayoutType.LinearLayoutManager, true, 0, 0, true);
    }

    @Override
    public boolean hideShowBarsEnabled() {
        return true;
    }

    @Override
    public boolean isStickyHeaderEnabled() {
        return false;
    }

    /**
     * The arguments go into a Bundle so they survive the system re-creating the fragment; onCreate
     * reads them back.
     */
    public static Fragment1Tab0 newInstance(int pageId, String screenName) {
        Fragment1Tab0 fragment = new Fragment1Tab0();
        Bundle args = new Bundle();
        args.putInt("pageId", pageId);
        args.putString("screenName", screenName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getFragmentID() {
        return 1;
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
    public void onResume() {
        super.onResume();
        // Cleared before redrawing so a later resume does not redraw again.
        if (isLangChanged) {
            isLangChanged = false;
            if (recyclerView != null) {
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentLayout = R.layout.fragment_default;

        // Inflate the layout for this fragment
        return inflater.inflate(contentLayout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initializeData();
    }

    /**
     * Rebuilds fraglist: a header, then every entry of lstAllNews, then banners. No header or
     * article rows are added when that list is null or empty.
     */
    public void initializeData() {
        fraglist.clear();

        if (AppSharedVars.lstAllNews != null) {
            // The copy is shallow, so setting layoutID below changes the shared entry objects.
            List<DR_NewsEntry> newest = new ArrayList<>(AppSharedVars.lstAllNews);
            if (newest.size() > 0) {
                // The header gets the trending icon and a single localized title; taps on it are
                // not handled by onClickRecyclerViewer.
                fraglist.add(new DR_NewsEntry(getHeaderLayoutID(), R.drawable.icon_trending, Utilities.getStringResourceByKey(getActivity(), "trending_news_division", "")));
                for (DR_NewsEntry entry : newest) {
                    entry.layoutID = R.layout.news_list_row2;
                    fraglist.add(entry);
                }
            }
        }
        // Passes 2 to the banner helper; its result replaces fraglist.
        fraglist = Utilities.addBanners(getActivity(), fraglist, 2, AppSharedVars.AdsFrequency, "NEWS");
        setRecyclerViewAdapter(fraglist);
    }

    /**
     * Picks the sponsored header only when a sponsor image URL is set for the trending key.
     */
    public int getHeaderLayoutID() {
        if (!Utilities.isNullOrEmpty(Utilities.getSponsorImageUrl(getActivity(), AppConsts.Sponsor_News_NewsAll_Trending)))
            return R.layout.news_list_rowh4_sponsor;
        else
            return R.layout.news_list_rowh4;
    }

    @Override
    protected void onSwipeToRefresh() {
        super.onSwipeToRefresh();
        this.fetchNewDataAsync();
    }

    @Override
    protected void onClickRecyclerViewer(View view, int position) {
        super.onClickRecyclerViewer(view, position);
        DR_NewsEntry item = (DR_NewsEntry) dataList.get(position);
        // Only article rows respond; taps on headers and other rows do nothing.
        if (item.layoutID == R.layout.news_list_row2) {
            // A positive community writer id routes to that writer's screen with the entry's ID
            // instead of the article's URL.
            if (item.ComWriterID > 0) {
                Intent intent = new Intent(getActivity(), CommunityWriterActivity.class);
                intent.putExtra("COMMUNITY_WRITER_ID_KEY", item.ComWriterID);
                intent.putExtra("EXTRA_COMMUNITY_WRITER_NEWSENTRY_ID_KEY", item.ID);
                startActivity(intent);
            } else {
                Utilities.openGoogleChromeTabsOrBrowser(getActivity(), item.Url);
                Utilities.setReadedArticle(getActivity(), item.ID);
                Utilities.setRateUsAction(getActivity(), AppConsts.RateUsNewsClickedEvent);

                Utilities.actionEventClicked(getActivity(), "Read");

                this.sendAnalyticsForEntryAsync(item);
                // Rebinds only the tapped row after it is marked read.
                recyclerView.getAdapter().notifyItemChanged(position);


            }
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
        // mListener is set only when the host activity implements the interaction interface.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so onButtonPressed does nothing once the fragment is detached.
        mListener = null;
    }

    @Override
    protected void onInitializeNewData() {
        super.onInitializeNewData();
        this.initializeData();
    }

    public void sendAnalyticsForEntryAsync(DR_NewsEntry entry) {
        // Sends the analytics calls on a background thread so a tap is not delayed by them;
        // onPostExecute does nothing.
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                Utilities.sendScreenToGoogleAnalytics(getActivity(), String.format("Action_ArticleRead [%1$s]", AppSharedVars.selectedTeamName));
                Utilities.sendActionToGoogleAnalytics(getActivity(), "Article", "Read", "");
                Utilities.sendActionToGoogleAnalytics(getActivity(), "Article", String.format("Read[%1$s]", AppSharedVars.selectedTeamName), "");
                Utilities.sendActionToGoogleAnalytics(getActivity(), "Article", "Read_NewsAll", "");

                return true;
            }

            @Override
            protected void onPostExecute(Boolean result) {
            }
        }.execute();
    }
}
