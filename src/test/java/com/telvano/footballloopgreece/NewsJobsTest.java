package com.telvano.footballloopgreece;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telvano.footballloopgreece.Activities.MainActivity;
import com.telvano.footballloopgreece.Fragments.BaseFragment;
import com.telvano.footballloopgreece.Objects.Services.DR_NewsEntry;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.ApiServer;

public class NewsJobsTest extends NewsJobsBase {

    /** IDs of the article rows of the page, top to bottom. */
    private static List<Integer> articles(BaseFragment page, int rowLayout) {
        List<Integer> ids = new ArrayList<>();
        for (Object o : page.dataList) {
            if (o instanceof DR_NewsEntry && ((DR_NewsEntry) o).layoutID == rowLayout) ids.add(((DR_NewsEntry) o).ID);
        }
        return ids;
    }

    /**
     * The user's pull down on the list: SwipeRefreshLayout calls its OnRefreshListener when the
     * spinner's view animation ends, and Robolectric runs no view animations, so the listener
     * the page registered is called here.
     */
    private static void pullToRefresh(BaseFragment page) throws ReflectiveOperationException {
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(page.refreshLayout)).onRefresh();
    }

    @Test
    public void teamNewsNewestFirstRefreshBringsNewerLoadOlderAppends() throws Exception {
        // The server starts without article 30, which it publishes before the pull to refresh.
        JsonObject data = JsonParser.parseString(Files.readString(Path.of("stubs/server/data.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonArray without = new JsonArray();
        for (JsonElement a : data.getAsJsonArray("articles")) {
            if (a.getAsJsonObject().get("ID").getAsInt() != 30) without.add(a);
        }
        data.add("articles", without);
        Path file = Files.createTempFile("data", ".json");
        Files.writeString(file, data.toString());
        System.setProperty("stubserver.data", file.toString());
        ApiServer before = ApiServer.start(0);
        System.clearProperty("stubserver.data");
        String full = api;
        api = "http://127.0.0.1:" + before.port() + "/";
        try {
            MainActivity main = startMain();
            BaseFragment news = main.adapterViewPager.fragments.get(0);
            assertEquals(Arrays.asList(29, 26, 25, 23, 21), articles(news, R.layout.news_list_row2));

            api = full;
            pullToRefresh(news);
            waitFor(() -> articles(news, R.layout.news_list_row2).size() == 6);
            assertEquals(Arrays.asList(30, 29, 26, 25, 23, 21), articles(news, R.layout.news_list_row2));
            assertTrue(sent("GET /api/DataRequestFLOptimized").get(1).contains("LastTeamNewsID=29&"));
            assertEquals(Arrays.asList("Λιμάνι: νίκη με ανατροπή", "Τρία γκολ στο δεύτερο ημίχρονο.", "15", "2", "4"),
                    texts(row(news.recyclerView, 3).itemView).subList(2, 7));

            row(news.recyclerView, news.dataList.size() - 1);
            waitFor(() -> articles(news, R.layout.news_list_row2).size() > 6);
            assertEquals(Arrays.asList(30, 29, 26, 25, 23, 21, 19, 16, 14, 11, 9), articles(news, R.layout.news_list_row2).subList(0, 11));
            assertTrue(sent("GET /api/DataRequestFLOptimized").get(2).contains("LastTeamNewsID=-21&"));
        } finally {
            before.stop();
        }
    }
}
