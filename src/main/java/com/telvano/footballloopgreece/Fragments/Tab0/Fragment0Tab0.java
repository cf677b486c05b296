/*
 * Shows the news tab as a vertical list: a trending header with one lead article, then a header
 * and the recent articles, with ad banners added by a shared helper. Rows come from the app-wide
 * news lists in AppSharedVars and get a layout id that decides both how each row is drawn and what
 * a tap does. Scrolling near the end appends a progress row and asks AppSharedVars for older
 * articles; on success or failure the list is rebuilt from the shared lists and scrolled back.
 * Static flags set outside the fragment make onResume refetch or just redraw.
 */
package com.telvano.footballloopgreece.Fragments.Tab0;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.telvano.footballloopgreece.Activities.CommunityWriterActivity;
import com.telvano.footballloopgreece.Activities.MoreNewsActivity;
import com.telvano.footballloopgreece.Common.AppConsts;
import com.telvano.footballloopgreece.Common.AppSharedVars;
import com.telvano.footballloopgreece.Common.PublicEnums;
import com.telvano.footballloopgreece.Common.Utilities;
import com.telvano.footballloopgreece.Fragments.BaseFragment;
import com.telvano.footballloopgreece.Interfaces.IWebUnifiedServiceCallback;
import com.telvano.footballloopgreece.Objects.BaseEntry;
import com.telvano.footballloopgreece.Objects.Services.DR_NewsEntry;
import com.telvano.footballloopgreece.Objects.Services.DataCollection;
import com.telvano.footballloopgreece.R;
import com.telvano.footballloopgreece.RecyclerViewLayoutManagers.RecyclerViewLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Use the {@link Fragment0Tab0#newInstance} factory method to
 * create an instance of this fragment.
 */
public class Fragment0Tab0 extends BaseFragment {
    /**
     * Static, so every instance shares it; the next onResume clears it and redraws the rows so
     * they show text for the new language.
     */
    public static boolean isLangChanged;
    /**
     * Static like isLangChanged; when set, the next onResume clears it and refetches through
     * onSwipeToRefresh.
     */
    public static boolean isSourceChanged;
    public final String TAG = "Fragment0Tab0";

    /**
     * How many items from the end of the list the last visible row may be before older articles
     * are requested; see the scroll listener in onViewCreated.
     */
    private int visibleThreshold = 5;
    private int lastVisibleItem, totalItemCount;
    /**
     * True from the start of a load of older articles until prepareMoreData runs, so further
     * scrolling cannot start a second load meanwhile.
     */
    private boolean moreLoading = false;
    /**
     * Index of the last row before the progress row is appended, used by prepareMoreData to scroll
     * back near where the user was.
     */
    private int lastMoreIntPos = 0;

    public SharedPreferences prefs;
    /**
     * Registered in onCreateView on the app's default shared preferences.
     */
    public SharedPreferences.OnSharedPreferenceChangeListener prefsListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
        public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
            if ("PREFS_USER_SAVED_DATA_KEY".equals(key)) {
                if (isSourceChanged) {

                }
            }
        }
    };
    public Fragment0Tab0() {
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
    public static Fragment0Tab0 newInstance(int pageId, String screenName) {
        Fragment0Tab0 fragment = new Fragment0Tab0();
        Bundle args = new Bundle();
        args.putInt("pageId", pageId);
        args.putString("screenName", screenName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getFragmentID() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A missing pageId falls back to 0, and a missing screenName leaves null.
            pageId = getArguments().getInt("pageId", 0);
            screenName = getArguments().getString("screenName");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each flag is cleared before acting, so a later resume does not repeat the refetch or the
        // redraw.
        if (isSourceChanged) {
            isSourceChanged = false;
            this.onSwipeToRefresh();
        }
        if (isLangChanged) {
            isLangChanged = false;
            if (recyclerView != null) {
                // Rebinds every row without reloading data, so visible text picks up the new
                // language.
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentLayout = R.layout.fragment_default;
        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        prefs.registerOnSharedPreferenceChangeListener(prefsListener);

        // Inflate the layout for this fragment
        return inflater.inflate(contentLayout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Reset so the freshly created view can start a load of older articles.
        moreLoading = false;

        // Load older articles when the list is scrolled close to its end
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                totalItemCount = mLayoutManager.getItemCount();
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                // With 30 items and the last visible row at position 25, 30 <= 25 + 5 holds and a
                // load starts; at position 24 it does not.
                if (!moreLoading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    loadMoreItems();
                    // Stays true until prepareMoreData clears it when the request ends.
                    moreLoading = true;
                }

            }
        });

        recyclerView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorSeparator));

        // Builds the first rows from the shared lists as soon as the view exists.
        initializeData();
    }

    /**
     * Picks the sponsored header layout only when a sponsor image URL is set for the trending key.
     */
    public int getHeaderLayoutID() {
        if (!Utilities.isNullOrEmpty(Utilities.getSponsorImageUrl(getActivity(), AppConsts.Sponsor_News_NewsAll_Trending)))
            return R.layout.news_list_rowh3_sponsor;
        else
            return R.layout.news_list_rowh3;
    }

    /**
     * Rebuilds fraglist from AppSharedVars: a trending header with the first top-news entry, a
     * recent header with every recent entry, then banners. No news rows are added unless both
     * shared lists are non-null.
     */
    public void initializeData() {
        fraglist.clear();

        int countOfTops = 0;
        if (AppSharedVars.lstTopNews != null && AppSharedVars.lstNews != null) {
            // The copy is shallow: the entries are the shared objects, so setting layoutID below
            // changes them in AppSharedVars too.
            List<DR_NewsEntry> newest = new ArrayList<>(AppSharedVars.lstTopNews);
            if (newest.size() > 0) {
                // The header carries the trending icon and two localized strings, the title and
                // the more-link text; tapping it opens MoreNewsActivity.
                fraglist.add(new DR_NewsEntry(getHeaderLayoutID(), R.drawable.icon_trending, Utilities.getStringResourceByKey(getActivity(), "top_news", ""), Utilities.getStringResourceByKey(getActivity(), "more_trending", "")));
                // Only the first top entry is shown; the rest of lstTopNews is skipped.
                DR_NewsEntry entry = newest.get(0);
                entry.layoutID = R.layout.news_list_row1;
                fraglist.add(entry);
                countOfTops++;
            }

            List<DR_NewsEntry> news = new ArrayList<>(AppSharedVars.lstNews);
            if (news.size() > 0) {
                fraglist.add(new DR_NewsEntry(R.layout.news_list_rowh2, Utilities.getStringResourceByKey(getActivity(), "recent_news", "")));
                for (DR_NewsEntry entry : news) {
                    entry.layoutID = R.layout.news_list_row2;
                    fraglist.add(entry);
                }
            }
        }
        // The helper gets 4 when the trending header and lead article precede the recent block and
        // 2 otherwise; its result replaces fraglist.
        if (countOfTops != 0)
            fraglist = Utilities.addBanners(getActivity(), fraglist, 4, AppSharedVars.AdsFrequency, "NEWS");
        else
            fraglist = Utilities.addBanners(getActivity(), fraglist, 2, AppSharedVars.AdsFrequency, "NEWS");

        setRecyclerViewAdapter(fraglist);
    }

    /**
     * Grid form of initializeData: the same sections and order, but grid layouts and no banners.
     */
    public void initializeDataGrid() {
        fraglist.clear();

        if (AppSharedVars.lstTopNews != null && AppSharedVars.lstNews != null) {
            List<DR_NewsEntry> lstTopNews = new ArrayList<>(AppSharedVars.lstTopNews);
            if (lstTopNews.size() > 0) {
                fraglist.add(new DR_NewsEntry(getHeaderLayoutID(), R.drawable.icon_trending, Utilities.getStringResourceByKey(getActivity(), "top_news", ""), Utilities.getStringResourceByKey(getActivity(), "more_trending", "")));
                DR_NewsEntry entry = lstTopNews.get(0);
                entry.layoutID = R.layout.news_grid_col1;
                fraglist.add(entry);
            }

            int countOfAll = 0;
            List<DR_NewsEntry> lstAllNews = new ArrayList<>(AppSharedVars.lstNews);
            if (lstAllNews.size() > 0) {
                fraglist.add(new DR_NewsEntry(R.layout.news_list_rowh2, Utilities.getStringResourceByKey(getActivity(), "recent_news", "")));
                // Repeating pattern of 7 entries: 1 wide, 2 half, 1 wide, 3 third-width
                for (DR_NewsEntry entry : lstAllNews) {
                    // Layouts repeat with period 7. Index 9 gives (9 - 2) % 7 == 0, so it gets
                    // col2; index 11 gives (11 - 4) % 7 == 0, so it gets col3.
                    if (countOfAll == 0 || countOfAll % 7 == 0)
                        entry.layoutID = R.layout.news_grid_col1;
                    else if (countOfAll == 1 || countOfAll == 2 || (countOfAll - 1) % 7 == 0 || (countOfAll - 2) % 7 == 0)
                        entry.layoutID = R.layout.news_grid_col2;
                    else if (countOfAll == 3 || (countOfAll - 3) % 7 == 0)
                        entry.layoutID = R.layout.news_grid_col1;
                    else if (countOfAll == 4 || countOfAll == 5 || countOfAll == 6 || (countOfAll - 4) % 7 == 0 || (countOfAll - 5) % 7 == 0 || (countOfAll - 6) % 7 == 0)
                        entry.layoutID = R.layout.news_grid_col3;
                    else
                        entry.layoutID = R.layout.news_grid_col1;

                    fraglist.add(entry);
                    countOfAll++;
                }
            }
        }

        setRecyclerViewAdapter(fraglist);
    }

    /**
     * Appends a progress row at once, then asks AppSharedVars for older articles; either callback
     * hands off to prepareMoreData.
     */
    public void loadMoreItems() {
        // Taken before the progress row is added, so it points at the last real row.
        lastMoreIntPos = fraglist.size() - 1;
        fraglist.add(new DR_NewsEntry(R.layout.progressbar_list_row1));
        // Notifying only the inserted row avoids rebinding the whole list.
        recyclerView.getAdapter().notifyItemInserted(fraglist.size() - 1);

        AppSharedVars.setLoadOldArticles(getActivity(), true, new IWebUnifiedServiceCallback() {
            @Override
            public void onSuccess(DataCollection data) {
                prepareMoreData(true);
            }

            @Override
            public void onFail(String error) {
                prepareMoreData(false);
            }
        });
    }

    public void prepareMoreData(boolean success) {
        // Removes the progress row that loadMoreItems appended last; after removal the size equals
        // its former index, hence notifyItemRemoved(fraglist.size()).
        fraglist.remove(fraglist.size() - 1);
        recyclerView.getAdapter().notifyItemRemoved(fraglist.size());

        // The list is rebuilt from the shared lists whether or not the request succeeded.
        initializeData();
        moreLoading = false;

        recyclerView.getAdapter().notifyDataSetChanged();
        // Returns the view to the row that was last before loading began.
        mLayoutManager.scrollToPosition(lastMoreIntPos);
        lastMoreIntPos = 0;

        Utilities.sendScreenToGoogleAnalytics((Activity) context, String.format("NewsOld [%1$s]", AppSharedVars.selectedTeamName));
    }

    @Override
    protected void onSwipeToRefresh() {
        super.onSwipeToRefresh();
        this.fetchNewDataAsync();
    }

    @Override
    protected void onClickRecyclerViewer(View view, int position) {
        super.onClickRecyclerViewer(view, position);

        // Reads the row from the base class's dataList; its layoutID decides the action.
        DR_NewsEntry item = (DR_NewsEntry) dataList.get(position);
        // Header taps open the full trending list.
        if (item.layoutID == R.layout.news_list_rowh3 || item.layoutID == R.layout.news_list_rowh3_sponsor) {
            Intent intent = new Intent(getActivity(), MoreNewsActivity.class);
            intent.putExtra("EXTRA_MORE_NEWS_ID_KEY", 52);
            startActivity(intent);
        }
        else if (item.layoutID == R.layout.news_list_row1 || item.layoutID == R.layout.news_list_row2 || item.layoutID == R.layout.news_grid_col1 || item.layoutID == R.layout.news_grid_col2 || item.layoutID == R.layout.news_grid_col3) {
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

        BaseEntry item = (BaseEntry) dataList.get(position);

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
                Utilities.sendActionToGoogleAnalytics(getActivity(), "Article", "Read_News", "");
                // One extra event is logged only for the lead trending article.
                if (entry.layoutID == R.layout.news_list_row1) {
                    Utilities.sendActionToGoogleAnalytics(getActivity(), "Article", "TopTrendingClicked", "");
                }

                return true;
            }

            @Override
            protected void onPostExecute(Boolean result) {
            }
        }.execute();
    }
}
