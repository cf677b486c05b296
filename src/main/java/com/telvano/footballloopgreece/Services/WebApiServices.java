/*
 * Sends authenticated HTTP calls to the app's web API through one shared Volley queue and turns
 * the JSON replies into typed objects with Gson. A caller fills an endpoint template with
 * String.format and passes it to the GET, POST or DELETE sender. Each sender adds the domain,
 * escapes the URL, attaches a Base64 Authorization header and sets a retry policy. Parsed objects
 * go to the caller's IWebServiceCallback.onResponse. Transport failures and parse exceptions go to
 * onErrorResponse as a message string, and a 400 reply's server message is also shown as a toast.
 * The queue is built from the first non-null context and then reused by every later call on the
 * singleton.
 */
package com.telvano.footballloopgreece.Services;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.telvano.footballloopgreece.AppConts;
import com.telvano.footballloopgreece.Common.AppSharedVars;
import com.telvano.footballloopgreece.Common.Utilities;
import com.telvano.footballloopgreece.Interfaces.IWebServiceCallback;
import com.telvano.footballloopgreece.Objects.TopScorers;
import com.telvano.footballloopgreece.Objects.VideoEntry;
import com.telvano.footballloopgreece.Objects.WordingEntry;
import com.telvano.footballloopgreece.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WebApiServices {
    /**
     * Sent as the Base64 Authorization header. This value is used by GET calls, and the forum
     * value below by POST and DELETE calls.
     */
    private static final String _WebApiPwd = "WEB_API_PASSWORD_PLACEHOLDER";
    private static final String _WebApiPwdForForum = "WEB_API_FORUM_PASSWORD_PLACEHOLDER";

    /**
     * Initial per-attempt timeout in milliseconds. With a backoff multiplier of 1f, Volley adds
     * the current timeout to itself on each retry, so the one default retry waits 10000 ms.
     */
    private static final int socketTimeout = 5000; // 5 seconds
    /**
     * Built on the first request from the application context, so an activity passed in is not
     * kept alive by the queue.
     */
    private RequestQueue requestQueue;

    //<editor-fold desc="Api Calls References">
    public final static String _PersonalNotificationsAPI = "api/PersonalNotifications?UserID=%d&Lang=%s&AfterDate=%s";

    /**
     * Each path is appended to AppConts.getDomainString(). Templates with %d, %s or %b slots must
     * be filled with String.format first, with arguments in slot order; a wrong argument type
     * makes String.format throw IllegalFormatConversionException.
     */
    public final static String _WordingsAPI = "api/Wording";
    public final static String _CheckUserSettingsAPI = "api/UserSettings?UserID=%s&LastUserSettingsDate=%s";
    public final static String _UserSettingsAPI = "api/UserSettings";
    public final static String _TopScorersAPI = "api/TopScorers?Season=2015&CompetitionID=1";
    public final static String _ProfilePhotoAPI = "api/ProfilePhoto";
    /**
     * Values map to slots purely by position, so adding a parameter means inserting its value at
     * the matching position in the format call.
     */
    public final static String _DataRequestAPI = "api/DataRequestFLOptimized?TeamID=%d&RequestedData=%s&LastData=%s&LastTeamData=%s&LastTeamNewsID=%d&LastAllNewsID=%d&Exclude=%s&ArticleCommentsID=%d&GameID=%d&LastVideoID=%d&LastTopNewsID=%d&ReadArticles=%s&PlayerID=%d&VidFromTo=%s&ArtFromTo=%s&TrendAll=true&RefereeId=%d&MobileType=%s&SubversionID=%d&LoadOnlyFixtures=%b&ComWriterID=%d&FollowedTeams=%s&FixturesFromTo=%s&FixturesCurrentDate=%s&FixturesLoadOlder=%b&FixturesSpecificDate=%s&CurrentDT=%s&CurrentScreenId=%d&lang=%s&UserID=%s&LastUserSettingsDate=%s&IncludeCountries=%d&FixturesLastData=%s&LeagueSeasonID=%d&CountryID=%d&MatchDayLastData=%s&LastLeagueData=%s&LastFollowingData=%s&LUA=%s&LUAD=%s&CurrentVersion=%d";
    public final static String _FixturesDatesAPI = "api/FixturesDates?TeamID=%d&CountryID=%d&CurrentScreen=%s&IncludeCountries=%d&FollowedTeams=%s&CurrentDT=%s";
    public final static String _VoteAPI = "api/LiveScore";
    public final static String _LoginUserAPI = "api/UserData";
    public final static String _LoginUserByEmailPhase1API = "api/UserData?username=%s";
    public final static String _LoginUserByEmailPhase2API = "api/UserData?username=%s&code1=%s&code2=%s&MobileType=1";
    public final static String _DeleteUserDataAPI = "api/UserData";
    public final static String _ResetPassAPI = "api/PwdManager";
    public final static String _RestoreRemoveAdsAPI = "api/RemoveAds?mail=%s&code=%s";
    public final static String _CommentsRequestAPI = "api/ArticleComments";
    /**
     * quant is a %s slot, so it takes a string such as "50" rather than an int.
     */
    public final static String _VideosAPI = "/api/videos?CountryId=%d&quant=%s";
    //</editor-fold>

    //<editor-fold desc="Singelton">
    private static WebApiServices instance = new WebApiServices();

    /**
     * The instance is created eagerly when the class loads, so this never returns null.
     */
    public static WebApiServices getInstance() {
        return instance;
    }

    /**
     * Private, so getInstance is the only way to reach the shared queue.
     */
    private WebApiServices() {

    }
    //</editor-fold>

    //houses the json conversion data for all web requests
    private Gson gson;
    /**
     * Both fields are rebuilt with default settings at the start of every send. The response
     * listeners read the gson field when a reply arrives, not the value it held when the request
     * was queued.
     */
    private GsonBuilder gsonBuilder;

    //<editor-fold desc="Send Requests">
    public <T> void sendRequest(final Context context, String apiEndpoint, final Class<T> clazz, final IWebServiceCallback<T> callback) {
        // A null context is reported to the callback, if one was given, and nothing is sent,
        // because the queue cannot be created without a context.
        if (context == null) {
            if (callback != null)
                callback.onErrorResponse("Context is null");
            return ;
        }

        // Only the first call creates the queue; later calls reuse it whatever context they pass.
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());

        gsonBuilder = new GsonBuilder();
        gson = gsonBuilder.create();

        String url = AppConts.getDomainString() + apiEndpoint;

        // StringRequest decodes the body with the charset named in the response headers, and the
        // listener below parses that text.
        StringRequest request = new StringRequest(Request.Method.GET, escapeUrl(url),
                new Response.Listener<String>() {
                    public void onResponse(String response) {
                        try {
                            // Gson maps the JSON onto clazz. A malformed body throws, and so does
                            // the callback's own onResponse, which may surprise. Either exception
                            // is caught and turned into an error message, so the caller sees one
                            // error path for both cases.
                            T responseJson = gson.fromJson(response, clazz);

                            callback.onResponse(responseJson);
                        } catch (Exception e) {
                            callback.onErrorResponse(e.getMessage());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Some VolleyError types, such as a timeout, carry no message, so toString
                // supplies at least the class name.
                String msg =   error == null ? "error null" : error.getMessage();
                if (msg == null) {
                    msg = error.toString();
                }
                // The toast for a 400 reply is shown before the caller's error handler runs.
                showVolleyError(context, error);

                callback.onErrorResponse(msg);
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Volley calls this when it builds the request, so a fresh header map is made for
                // every send.
                return createBasicAuthHeader(_WebApiPwd);
            }
        };

        // Uses Volley's default retry count with the timeout above; each retry resends the
        // request.
        request.setRetryPolicy(new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1f));
        requestQueue.add(request);
    }

    /**
     * Same flow as sendRequest, but it POSTs requestBody as UTF-8 JSON, authenticates with the
     * forum password and converts the raw reply through Utilities.getObjectToJson.
     */
    public <T> void sendPostRequest(final Context context, String apiEndpoint, final String requestBody, final Class<T> clazz, final IWebServiceCallback<T> callback) {
        if (context == null) {
            if (callback != null)
                callback.onErrorResponse("Context is null");
            return ;
        }

        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());

        gsonBuilder = new GsonBuilder();
        gson = gsonBuilder.create();

        String url = AppConts.getDomainString() + apiEndpoint;

        StringRequest request = new StringRequest(Request.Method.POST, escapeUrl(url),
                new Response.Listener<String>() {
                    public void onResponse(String response) {
                        try {
                            T responseJson = gson.fromJson(response, clazz);
                            callback.onResponse(responseJson);
                        } catch (Exception e) {
                            callback.onErrorResponse(e.getMessage());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String msg =   error == null ? "error null" : error.getMessage();
                if (msg == null) {
                    msg = error.toString();
                }
                showVolleyError(context, error);

                callback.onErrorResponse(msg);
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return createBasicAuthHeader(_WebApiPwdForForum);
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                try {
                    // A null body sends the POST with no content.
                    return requestBody == null ? null : requestBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    // UTF-8 is always supported on Android, so this branch is only a formal catch;
                    // it sends an empty body.
                    VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", requestBody, "utf-8");
                    return null;
                }
            }
            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                try {
                    // Overrides StringRequest's own decoding. Any exception from the conversion or
                    // from header parsing becomes a ParseError, which Volley routes to the error
                    // listener above.
                    String responseString = response != null ? Utilities.getObjectToJson(context, response) : "";
                    return Response.success(responseString,
                            HttpHeaderParser.parseCacheHeaders(response));
                } catch (Exception e) {
                    return Response.error(new ParseError(e));
                }
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1f));
        requestQueue.add(request);
    }

    /**
     * Same flow as sendRequest, but it issues DELETE and adds the current user's identity headers.
     */
    public <T> void sendUserDeleteRequest(final Context context, String apiEndpoint, final Class<T> clazz, final IWebServiceCallback<T> callback) {
        if (context == null) {
            if (callback != null)
                callback.onErrorResponse("Context is null");
            return ;
        }
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());

        gsonBuilder = new GsonBuilder();
        gson = gsonBuilder.create();

        String url = AppConts.getDomainString() + apiEndpoint;

        StringRequest request = new StringRequest(Request.Method.DELETE, escapeUrl(url),
                new Response.Listener<String>() {
                    public void onResponse(String response) {
                        try {
                            T responseJson = gson.fromJson(response, clazz);
                            callback.onResponse(responseJson);
                        } catch (Exception e) {
                            callback.onErrorResponse(e.getMessage());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String msg =   error == null ? "error null" : error.getMessage();
                if (msg == null) {
                    msg = error.toString();
                }
                showVolleyError(context, error);

                callback.onErrorResponse(msg);
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // createBasicAuthHeader returns a new map on each call, so adding entries here
                // does not affect other requests.
                Map<String, String> headers =  createBasicAuthHeader(_WebApiPwdForForum);
                // The identity is read from AppSharedVars when Volley builds the headers, not when
                // the call is queued, so sData.userData must be non-null by then. Each value is
                // turned into a string and then Base64 encoded.
                headers.put("UserID", Base64.encodeToString(String.valueOf(AppSharedVars.sData.userData.UserID).getBytes(), Base64.NO_WRAP));
                headers.put("AccountID", Base64.encodeToString(String.valueOf(AppSharedVars.sData.userData.AccountID).getBytes(), Base64.NO_WRAP));
                headers.put("AccountType", Base64.encodeToString(String.valueOf(AppSharedVars.sData.userData.AccountType).getBytes(), Base64.NO_WRAP));
                return headers;
            }

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                try {
                    String responseString = response != null ? Utilities.getObjectToJson(context, response) : "";
                    return Response.success(responseString,
                            HttpHeaderParser.parseCacheHeaders(response));
                } catch (Exception e) {
                    return Response.error(new ParseError(e));
                }
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1f));
        requestQueue.add(request);
    }
    //</editor-fold>


    //<editor-fold desc="Helpers">
    private final Map<String, String> createBasicAuthHeader(String password) {
        Map<String, String> headers = new HashMap<String, String>();
        String creds = password;
        // The header value is the bare Base64 of the given text. NO_WRAP stops Android's encoder
        // from adding a trailing newline, which a header value cannot contain.
        headers.put("Authorization", Base64.encodeToString(creds.getBytes(), Base64.NO_WRAP));

        return headers;
    }

    // Shows the server's message for a 400 response, e.g. {"message":"..."}
    private void showVolleyError(Context context, VolleyError error) {
        // A failure with no response, such as a timeout or lost connection, has no
        // networkResponse, so nothing is shown.
        NetworkResponse networkResponse = error.networkResponse;
        if (networkResponse != null && networkResponse.data != null) {
            // Only status 400 is handled; every other code passes through silently.
            switch (networkResponse.statusCode) {
                case 400:
                    // The body is decoded with the platform default charset. For a body that is
                    // not a JSON object or has no message key, trimMessage returns null and no
                    // toast appears.
                    String errMsg = trimMessage(new String(networkResponse.data),"message");
                    if(errMsg != null){
                        Utilities.ToastNotify(context, errMsg);
                    }
                    break;
            }
        }

    }

    /**
     * Returns the value at key in a top-level JSON object, or null if parsing or lookup fails.
     * getString converts non-string values, so {"message":5} yields "5".
     */
    public String trimMessage(String json, String key){
        String trimmedString = null;

        try{
            JSONObject obj = new JSONObject(json);
            trimmedString = obj.getString(key);
        } catch(JSONException e){
            e.printStackTrace();
            return null;
        }

        return trimmedString;
    }

    private String escapeUrl(String urlString) {
        URL url = null;
        try {
            url = new URL(urlString);
            // The multi-argument URI constructor percent-encodes characters that are illegal in
            // each part. For example, Exclude=a b in the query becomes Exclude=a%20b.
            url = new URI(url.getProtocol(), url.getUserInfo(), url.getHost(), url.getPort(), url.getPath(), url.getQuery(), url.getRef()).toURL();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }

        // A URL that cannot be parsed is only logged, and an empty string is returned instead of
        // an exception.
        if (url == null)
            return "";

        return url.toString();
    }


    //</editor-fold>

    /* Example use of calling the service */
    public void fetchWordings(Context context) {
        // Passing an array class lets Gson parse a top-level JSON array. Errors are ignored here.
        WebApiServices.getInstance()
                .sendRequest(context, _WordingsAPI, WordingEntry[].class, new IWebServiceCallback<WordingEntry[]>() {
                    @Override
                    public void onResponse(WordingEntry[] response) {
                        // If this throws, for example because an empty body gave a null array,
                        // sendRequest's listener catches it and calls onErrorResponse.
                        List<WordingEntry> result = Arrays.asList(response);
                        Log.i("MainActivity", result.size() + " wordings loaded.");
                        for (WordingEntry entry : result) {
                            Log.i("MainActivity", entry.Code + ": " + entry.Title);
                        }
                    }
                    @Override
                    public void onErrorResponse(String err) { }
                });
    }

    public void fetchTopScorers(Context context) {
        WebApiServices.getInstance()
                .sendRequest(context, _TopScorersAPI, TopScorers[].class, new IWebServiceCallback<TopScorers[]>() {
                    @Override
                    public void onResponse(TopScorers[] response) {
                        // A null or empty array is skipped.
                        if (response != null && response.length > 0)
                        {
                            List<TopScorers> result = Arrays.asList(response);
                            Log.i("MainActivity", result.size() + " topscorers loaded.");
                            // Each entry is tagged with the layout resource used to draw its row.
                            for(TopScorers ts : result)
                                ts.layoutID = R.layout.topscorers_list_row1;
                        }
                    }
                    @Override
                    public void onErrorResponse(String err) { }
                });
    }

    public void fetchVideos(Context context, int countryId) {
        // With countryId 3, the formatted path is /api/videos?CountryId=3&quant=50.
        WebApiServices.getInstance()
                .sendRequest(context, String.format(_VideosAPI, countryId, "50"), VideoEntry[].class, new IWebServiceCallback<VideoEntry[]>() {
                    @Override
                    public void onResponse(VideoEntry[] response) {
                        List<VideoEntry> result = Arrays.asList(response);
                        Log.i("MainActivity", result.size() + " videos loaded.");
                        for (VideoEntry entry : result) {
                            Log.i("MainActivity", entry.Title );
                        }
                    }
                    @Override
                    public void onErrorResponse(String err) { }
                });
    }

}
