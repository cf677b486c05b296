/*
 * Lists the shared top-news articles with a header and interleaved banners, and opens a tapped
 * article either in a community writer screen or in the browser. setInitialData copies each entry
 * of AppSharedVars.lstTopNews, gives the copies the article-row layout, and passes the result
 * through Utilities.addBanners before setting the adapter. Clicks act only on article rows. A
 * plain article tap also records the article as read, updates the rate-us and action counters, and
 * sends analytics on a background task.
 */
package com.telvano.footballloopgreece.Activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telvano.footballloopgreece.Common.AppConsts;
import com.telvano.footballloopgreece.Common.AppSharedVars;
import com.telvano.footballloopgreece.Common.Utilities;
import com.telvano.footballloopgreece.Objects.Services.DR_NewsEntry;
import com.telvano.footballloopgreece.R;

import java.util.List;

public class MoreNewsActivity extends BaseActivity {

    public static final String EXTRA_MORE_NEWS_ID = "EXTRA_MORE_NEWS_ID_KEY";

    public final String TAG = "MoreNewsActivity";
    public LinearLayoutManager mLayoutManager;
    public int moreNewsID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read extras from the intent
        moreNewsID = getIntent().getIntExtra(EXTRA_MORE_NEWS_ID, 0);

        // Set Toolbar Title
        toolbarTitle.setText(Utilities.getStringResourceByKey(this, "top_news", ""));

        recyclerView = (RecyclerView) contentRelative.findViewById(R.id.recycler_view);

        refreshLayout = (SwipeRefreshLayout) contentRelative.findViewById(R.id.swipe_layout);

        mLayoutManager = new LinearLayoutManager(this);
        super.initializeRecyclerView(recyclerView, mLayoutManager, refreshLayout);

        // Show the popup box for this screen, if any
        Utilities.checkAndShowPopupBoxForScreenId(this, 17);

        setInitialData();

    }

    @Override
    protected void onResume() {
        super.onResume();
        Utilities.sendScreenToGoogleAnalytics(this, String.format("TrendingNews [%1$s]", AppSharedVars.selectedTeamName));
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onClickRecyclerViewer(View view, int position) {
        super.onClickRecyclerViewer(view, position);
        DR_NewsEntry item = (DR_NewsEntry) dataList.get(position);

        // Only rows with the article layout respond; the header and rows with any other layout are
        // ignored.
        if (item.layoutID == R.layout.news_list_row2) {
            // A positive ComWriterID routes to the writer's own screen with both the writer ID and
            // the article ID; otherwise the article URL opens directly.
            if (item.ComWriterID > 0) {
                Intent intent = new Intent(this, CommunityWriterActivity.class);
                intent.putExtra("COMMUNITY_WRITER_ID_KEY", item.ComWriterID);
                intent.putExtra("EXTRA_COMMUNITY_WRITER_NEWSENTRY_ID_KEY", item.ID);

                startActivity(intent);
            } else {
                Utilities.openGoogleChromeTabsOrBrowser(this, item.Url);

                // Read state, rate-us and click counters are updated before the tapped row is
                // refreshed.
                Utilities.setReadedArticle(this, item.ID);
                Utilities.setRateUsAction(this, AppConsts.RateUsNewsClickedEvent);
                Utilities.actionEventClicked(this, "Read");
                sendAnalyticsForEntryAsync(item);
                recyclerView.getAdapter().notifyItemChanged(position); // Do not reload whole Adapter for a row
            }
        }
    }

    @Override
    protected void onLongClickRecyclerViewer(View view, int position) {
        super.onLongClickRecyclerViewer(view, position);
    }

    @Override
    protected void onSwipeToRefresh() {
        super.onSwipeToRefresh();
        // Nothing is reloaded here; after the base handling, the pull only stops the loading
        // indicator.
        stopLoadingIndicator();
    }

    @Override
    protected boolean useBottomAds() {
        return false;
    }

    @Override
    public boolean isStickyHeaderEnabled() {
        return false;
    }

    public void setInitialData() {
        baseList.clear();

        // IF<1> - News found ?
        if (AppSharedVars.lstTopNews != null) {
            // With a null or empty lstTopNews no header is added, and the adapter gets only what
            // addBanners returns for the empty list.
            if (AppSharedVars.lstTopNews.size() > 0) {

                // Header
                baseList.add(new DR_NewsEntry(getHeaderLayoutID(), R.drawable.icon_trending, Utilities.getStringResourceByKey(this, "top_news", "")));

                List<DR_NewsEntry> tempList = AppSharedVars.lstTopNews;

                for (DR_NewsEntry item : tempList) {
                    // A copy, so that the News tab's entries in lstTopNews keep their layouts.
                    item = Utilities.getJsonToObject(this, Utilities.getObjectToJson(this, item), DR_NewsEntry.class);
                    // Every copy gets the article layout, which is the layout
                    // onClickRecyclerViewer checks for.
                    item.layoutID = R.layout.news_list_row2;
                    baseList.add(item);
                }

            }
        }

        // addBanners returns the list to show, and its result replaces baseList before the list
        // reaches the adapter.
        baseList = Utilities.addBanners(this, baseList, 2, AppSharedVars.AdsFrequency, "NEWS");

        setRecyclerViewAdapter(baseList);
    }


    /**
     * Picks the sponsor header layout when Utilities returns a non-empty sponsor image URL for the
     * trending-news slot; otherwise the plain header is used.
     */
    public int getHeaderLayoutID() {

        int activeLayoutID = R.layout.news_list_rowh4;

        // Check Sponsor
        String k = Utilities.getSponsorImageUrl(this, AppConsts.Sponsor_News_NewsAll_Trending);

        if (!Utilities.isNullOrEmpty(k)) {
            // Use the sponsor header
            activeLayoutID = R.layout.news_list_rowh4_sponsor;
        }

        return activeLayoutID;
    }


    /**
     * Runs the four analytics calls on an AsyncTask so they stay off the main thread; the result
     * is not used.
     */
    public void sendAnalyticsForEntryAsync(DR_NewsEntry newsEntry) {
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... unused) {

                Utilities.sendScreenToGoogleAnalytics(MoreNewsActivity.this, String.format("Action_ArticleRead [%1$s]", AppSharedVars.selectedTeamName));
                Utilities.sendActionToGoogleAnalytics(MoreNewsActivity.this, "Article", "Read", "");
                Utilities.sendActionToGoogleAnalytics(MoreNewsActivity.this, "Article", String.format("Read[%1$s]", AppSharedVars.selectedTeamName), "");
                Utilities.sendActionToGoogleAnalytics(MoreNewsActivity.this, "Article", "Read_Trending", "");

                return true;
            }

            @Override
            protected void onPostExecute(Boolean success) {

            }
        }.execute();
    }


    @Override
    public int getContentView() {
        return R.layout.content_morenews;
    }

    @Override
    public int getToolBarStyle() {
        return R.layout.activity_toolbar1;
    }


}
