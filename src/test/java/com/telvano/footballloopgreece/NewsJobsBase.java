package com.telvano.footballloopgreece;

import static org.junit.Assert.assertTrue;


import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sun.net.httpserver.HttpServer;
import com.telvano.footballloopgreece.Activities.MainActivity;
import com.telvano.footballloopgreece.Common.AppSharedVars;
import com.telvano.footballloopgreece.Common.UserSettings;
import com.telvano.footballloopgreece.CustomDialogs.CustomPopupDialog;
import com.telvano.footballloopgreece.Fragments.BaseFragment;
import com.telvano.footballloopgreece.Objects.Services.DR_NewsEntry;
import com.telvano.footballloopgreece.Objects.UserData;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Shared steps of the news, comments and notifications jobs: the app starts with the favourite
 * team 21 saved, every request to the local web API is recorded on its way (method, decoded
 * path and query, body), and list rows are reached as the user scrolls to them.
 */
public abstract class NewsJobsBase extends AppTestBase {

    /** "METHOD /path?query body", query and body decoded, in the order the app sent them. */
    protected final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private HttpServer recorder;
    /** Where the recorder passes requests on: the test's stub server unless a test swaps it. */
    protected volatile String api;

    @Before
    public void recordRequests() throws IOException {
        api = System.getProperty("footballloop.api");
        recorder = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        recorder.createContext("/", ex -> {
            byte[] body = ex.getRequestBody().readAllBytes();
            requests.add(ex.getRequestMethod() + " " + URLDecoder.decode(ex.getRequestURI().getRawPath() + "?"
                    + ex.getRequestURI().getRawQuery(), StandardCharsets.UTF_8) + " " + new String(body, StandardCharsets.UTF_8));
            HttpURLConnection c = (HttpURLConnection) new URL(api + ex.getRequestURI().toString().substring(1)).openConnection();
            c.setRequestMethod(ex.getRequestMethod());
            ex.getRequestHeaders().forEach((k, v) -> c.setRequestProperty(k, v.get(0)));
            if (body.length > 0) {
                c.setDoOutput(true);
                c.getOutputStream().write(body);
            }
            InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
            byte[] reply = in.readAllBytes();
            ex.getResponseHeaders().set("Content-Type", c.getContentType());
            ex.getResponseHeaders().set("Cache-Control", "no-store");
            ex.sendResponseHeaders(c.getResponseCode(), reply.length);
            ex.getResponseBody().write(reply);
            ex.close();
        });
        recorder.start();
        System.setProperty("footballloop.api", "http://127.0.0.1:" + recorder.getAddress().getPort() + "/");
    }

    @After
    public void stopRecorder() {
        recorder.stop(0);
    }

    /** The requests sent so far to this endpoint (e.g. "GET /api/DataRequestFLOptimized"). */
    protected List<String> sent(String prefix) {
        List<String> out = new ArrayList<>();
        synchronized (requests) {
            for (String r : requests) {
                if (r.startsWith(prefix)) out.add(r);
            }
        }
        return out;
    }

    /**
     * Saves a finished first run: Greek chosen in the language dialog (CustomUnifiedLangDialog)
     * and the favourite team 21. The language is set because AppConts keeps it in a static field,
     * which an earlier test may have changed.
     */
    protected static void saveFavourite() {
        chooseLanguage(AppConts.FootballLoopLanguage.Greece);
        saveFavouriteTeam(21, "Λιμάνι Πειραιά", AppConts.FootballLoopLanguage.Greece);
    }

    /** Opens the app after a finished first run and waits for MainActivity's news page. */
    protected MainActivity startMain() {
        saveFavourite();
        MainActivity main = next(launch(null), MainActivity.class);
        waitFor(() -> main.adapterViewPager.fragments.get(0).recyclerView != null);
        return main;
    }

    /** Saves the demo user as a finished e-mail login does (SignInUpActivity.onUserLoggedIn). */
    protected static void logIn() {
        UserData user = new UserData();
        user.UserID = 1;
        user.AccountType = 1;
        user.AccountID = "demo@example.com";
        user.EmailAddress = "demo@example.com";
        user.Name = "Γιάννης Δοκιμής";
        AppSharedVars.sData.userData = user;
        UserSettings.storeAndRetrieveUserSavedData(RuntimeEnvironment.getApplication(), AppSharedVars.sData);
    }

    /**
     * Scrolls the list to the row, as the user does, and returns its holder once no older page is
     * loading (a scroll near the end of the news loads one).
     */
    protected static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        waitFor(() -> {
            RecyclerView.Adapter<?> rows = list.getAdapter();
            for (int i = 0; i < rows.getItemCount(); i++) {
                if (rows.getItemViewType(i) == R.layout.progressbar_list_row1) return false;
            }
            return true;
        });
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position);
    }

    /** IDs of the article rows of a list, top to bottom. */
    protected static List<Integer> articles(List<?> rows, int rowLayout) {
        List<Integer> ids = new ArrayList<>();
        for (Object o : rows) {
            if (o instanceof DR_NewsEntry && ((DR_NewsEntry) o).layoutID == rowLayout) ids.add(((DR_NewsEntry) o).ID);
        }
        return ids;
    }

    /**
     * The user's pull down on the list: SwipeRefreshLayout calls its OnRefreshListener when the
     * spinner's view animation ends, and Robolectric runs no view animations, so the listener
     * the page registered is called here.
     */
    protected static void pullToRefresh(SwipeRefreshLayout list) {
        try {
            java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(list)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Position of the article's row in the page's list. */
    protected static int indexOf(BaseFragment page, int articleId, int rowLayout) {
        for (int i = 0; i < page.dataList.size(); i++) {
            Object o = page.dataList.get(i);
            if (o instanceof DR_NewsEntry && ((DR_NewsEntry) o).ID == articleId && ((DR_NewsEntry) o).layoutID == rowLayout) return i;
        }
        throw new AssertionError("no row for article " + articleId);
    }

    /** The user's tap on a list row. */
    protected static void tap(RecyclerView list, int position) {
        row(list, position).itemView.performClick();
        idle();
    }

    /** The message of the app's popup now shown (CustomPopupDialog), which is then closed. */
    protected static String popupMessage() {
        CustomPopupDialog popup = (CustomPopupDialog) ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        popup.dismiss();
        return popup.descTxtView.getText().toString();
    }
}
