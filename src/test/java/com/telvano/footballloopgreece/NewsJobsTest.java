/*
 * Runs the news screens against the stub web API, through NewsJobsBase's recording proxy. The
 * first test starts a second ApiServer whose data lacks article 30 and points the proxy at it for
 * the first load. It then switches back to the full server, so a pull to refresh brings the newer
 * article and a scroll to the end appends older ones. The recorded query strings show which
 * article ids the app sent. The other tests follow taps from the team, league, trending and video
 * lists to WebviewActivity, a Custom Tabs view intent, CommunityWriterActivity, MoreNewsActivity
 * or a video's view intent.
 */
package com.telvano.footballloopgreece;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.view.ViewGroup;

import androidx.browser.customtabs.CustomTabsService;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telvano.footballloopgreece.Activities.CommunityWriterActivity;
import com.telvano.footballloopgreece.Activities.MainActivity;
import com.telvano.footballloopgreece.Activities.MoreNewsActivity;
import com.telvano.footballloopgreece.Activities.WebviewActivity;
import com.telvano.footballloopgreece.Fragments.BaseFragment;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import stubserver.ApiServer;

public class NewsJobsTest extends NewsJobsBase {

    @Test
    public void teamNewsNewestFirstRefreshBringsNewerLoadOlderAppends() throws Exception {
        // The server starts without article 30, which it publishes before the pull to refresh.
        JsonObject data = JsonParser.parseString(Files.readString(Path.of("stubs/server/data.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        // A copy of the articles array without ID 30, written to a temp file that the second
        // server is given through the stubserver.data property.
        JsonArray without = new JsonArray();
        for (JsonElement a : data.getAsJsonArray("articles")) {
            if (a.getAsJsonObject().get("ID").getAsInt() != 30) without.add(a);
        }
        data.add("articles", without);
        Path file = Files.createTempFile("data", ".json");
        Files.writeString(file, data.toString());
        // The property is set only around this start and cleared right after, so later ApiServer
        // starts are not pointed at the temp file.
        System.setProperty("stubserver.data", file.toString());
        ApiServer before = ApiServer.start(0);
        System.clearProperty("stubserver.data");
        // api is where the recorder forwards requests. Keeping the full server's address lets the
        // refresh switch back to it, while the app keeps talking to the same recorder.
        String full = api;
        api = "http://127.0.0.1:" + before.port() + "/";
        try {
            MainActivity main = startMain();
            BaseFragment news = main.adapterViewPager.fragments.get(0);
            // Team news rows come newest first, in descending ID.
            assertEquals(Arrays.asList(29, 26, 25, 23, 21), articles(news.dataList, R.layout.news_list_row2));

            api = full;
            pullToRefresh(news.refreshLayout);
            waitFor(() -> articles(news.dataList, R.layout.news_list_row2).size() == 6);
            assertEquals(Arrays.asList(30, 29, 26, 25, 23, 21), articles(news.dataList, R.layout.news_list_row2));
            // Request 0 was the first load and request 1 is the refresh. The refresh sends 29, the
            // newest id held, and the reply puts 30 ahead of it.
            assertTrue(sent("GET /api/DataRequestFLOptimized").get(1).contains("LastTeamNewsID=29&"));
            // Texts 2 to 6 of the new row: its title and summary, then three numbers.
            assertEquals(Arrays.asList("Λιμάνι: νίκη με ανατροπή", "Τρία γκολ στο δεύτερο ημίχρονο.", "15", "2", "4"),
                    texts(row(news.recyclerView, indexOf(news, 30, R.layout.news_list_row2)).itemView).subList(2, 7));

            // Scrolling to the last row makes the list load an older page, and row() waits until
            // its progress row is gone.
            row(news.recyclerView, news.dataList.size() - 1);
            waitFor(() -> articles(news.dataList, R.layout.news_list_row2).size() > 6);
            assertEquals(Arrays.asList(30, 29, 26, 25, 23, 21, 19, 16, 14, 11, 9), articles(news.dataList, R.layout.news_list_row2).subList(0, 11));
            // The older-page request sends the oldest id held as a negative value: 21 becomes -21.
            assertTrue(sent("GET /api/DataRequestFLOptimized").get(2).contains("LastTeamNewsID=-21&"));
        } finally {
            // The second server is stopped even when an assertion fails.
            before.stop();
        }
    }

    @Test
    public void articleTapOpensItsUrlAndCountsAsReadInTheNextRequest() {
        MainActivity main = startMain();
        BaseFragment news = main.adapterViewPager.fragments.get(0);
        tap(news.recyclerView, indexOf(news, 29, R.layout.news_list_row2));
        WebviewActivity page = next(main, WebviewActivity.class);
        // With no Custom Tabs provider on the device, the article opens in the app's
        // WebviewActivity with its URL.
        assertEquals("https://news.example/29", shadowOf(page.webView).getLastLoadedUrl());

        pullToRefresh(news.refreshLayout);
        // The refresh request lists the article just opened in ReadArticles. The wait passes on
        // any recorded request containing it.
        waitFor(() -> sent("GET /api/DataRequestFLOptimized").stream().anyMatch(r -> r.contains("&ReadArticles=29&")));

        // With a Custom Tabs provider installed the link opens there instead.
        ResolveInfo provider = new ResolveInfo();
        provider.serviceInfo = new ServiceInfo();
        provider.serviceInfo.packageName = "com.example.browser";
        provider.serviceInfo.name = "TabsService";
        // This makes the Custom Tabs connection action resolve, so the next tap gives a view
        // intent with the article URL instead of WebviewActivity.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION), provider);
        tap(news.recyclerView, indexOf(news, 25, R.layout.news_list_row2));
        Intent tab = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals("https://news.example/25", tab.getDataString());
    }

    @Test
    public void leagueNewsAndACommunityPostWithItsComments() {
        MainActivity main = startMain();
        ((ViewGroup) main.tabLayout.getChildAt(0)).getChildAt(1).performClick();
        idle();
        BaseFragment league = main.adapterViewPager.fragments.get(1);
        // The league page is waited on until its list holds more than one row; its article ids are
        // then read in list order.
        waitFor(() -> league.recyclerView != null && league.dataList.size() > 1);
        // Unlike the team page, the league list is not in ID order.
        assertEquals(Arrays.asList(30, 7, 16, 23, 29), articles(league.dataList, R.layout.news_list_row2));

        ((ViewGroup) main.tabLayout.getChildAt(0)).getChildAt(0).performClick();
        BaseFragment news = main.adapterViewPager.fragments.get(0);
        // Tapping article 26 opens CommunityWriterActivity rather than a web page.
        tap(news.recyclerView, indexOf(news, 26, R.layout.news_list_row2));
        CommunityWriterActivity post = next(main, CommunityWriterActivity.class);
        // Two rows: row 0 carries the post's author and title, row 1 its comment.
        waitFor(() -> post.recyclerView.getAdapter() != null && post.recyclerView.getAdapter().getItemCount() == 2);
        assertTrue(texts(row(post.recyclerView, 0).itemView).containsAll(Arrays.asList("Γιάννης Δοκιμής", "Τι λείπει από την επίθεση")));
        assertTrue(texts(row(post.recyclerView, 1).itemView).containsAll(Arrays.asList("Μαρία Κ.", "Ωραίο κείμενο, συμφωνώ για τον επιθετικό.")));
    }

    @Test
    public void trendingNewsAndVideos() {
        MainActivity main = startMain();
        BaseFragment news = main.adapterViewPager.fragments.get(0);
        // Row 0 of the team news opens MoreNewsActivity with the trending articles.
        tap(news.recyclerView, 0);
        MoreNewsActivity trending = next(main, MoreNewsActivity.class);
        assertEquals(Arrays.asList(30, 7, 16), articles(trending.dataList, R.layout.news_list_row2));
        // The team page shows article 30, the first of the three trending ones, as its only
        // news_list_row1 row.
        assertEquals(Arrays.asList(30), articles(news.dataList, R.layout.news_list_row1));

        ((ViewGroup) main.tabLayout.getChildAt(0)).getChildAt(2).performClick();
        idle();
        BaseFragment videos = main.adapterViewPager.fragments.get(2);
        waitFor(() -> videos.recyclerView != null && videos.dataList.size() > 1);
        // Videos use their own row layout, in descending ID.
        assertEquals(Arrays.asList(27, 22, 18, 13, 8), articles(videos.dataList, R.layout.videos_list_row1));
        tap(videos.recyclerView, indexOf(videos, 22, R.layout.videos_list_row1));
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // A video tap gives a view intent for the video URL, not an in-app screen.
        assertEquals("https://video.example/22", opened.getDataString());
    }
}
