/*
 * Keeps the app's process-wide data cache in static fields and runs the single combined data
 * request that fills it. Each setter stores one request parameter (team, comment thread, game,
 * player, referee, fixture window) and then calls callUnifiedService, which builds the query from
 * those fields and the persisted SavedData in sData. The reply goes through syncDataAsync to a
 * background task. There, setAppData first merges the reply into sData and saves it through
 * syncDataForOfflineMode, then rebuilds the in-memory lists and lookup maps from sData, and the
 * caller's callback then runs on the main thread. The lookup helpers read those rebuilt maps, and
 * filterAllFixtures derives the per-tab fixture lists from them; sData must be set before any
 * request is made.
 */
package com.telvano.footballloopgreece.Common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.telvano.footballloopgreece.Activities.MainActivity;
import com.telvano.footballloopgreece.AppConts;
import com.telvano.footballloopgreece.CustomDialogs.CustomCalendarDialog;
import com.telvano.footballloopgreece.Fragments.BaseFragment;
import com.telvano.footballloopgreece.Interfaces.IWebServiceCallback;
import com.telvano.footballloopgreece.Interfaces.IWebUnifiedServiceCallback;
import com.telvano.footballloopgreece.Objects.PopupBoxEntry;
import com.telvano.footballloopgreece.Objects.SavedData;
import com.telvano.footballloopgreece.Objects.SavedShownPopups;
import com.telvano.footballloopgreece.Objects.Services.ArtCommentEntry;
import com.telvano.footballloopgreece.Objects.Services.DR_CommunityWriter;
import com.telvano.footballloopgreece.Objects.Services.DR_FixtureEntity;
import com.telvano.footballloopgreece.Objects.Services.DR_NewsEntry;
import com.telvano.footballloopgreece.Objects.Services.DataCollection;
import com.telvano.footballloopgreece.Objects.Services.JSONDATA;
import com.telvano.footballloopgreece.Objects.Services.JSON_CONS;
import com.telvano.footballloopgreece.Objects.Services.LivescoreObjects.LiveScore;
import com.telvano.footballloopgreece.Objects.Services.PlayerDetails;
import com.telvano.footballloopgreece.Objects.Services.TSESection;
import com.telvano.footballloopgreece.Objects.Services.TeamNewsData;
import com.telvano.footballloopgreece.Objects.SponsorEntry;
import com.telvano.footballloopgreece.Services.WebApiServices;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Every member is static, so all screens share one copy of each field. Writes come both from the
 * main thread and from the background task started by syncDataAsync.
 */
public class AppSharedVars {
    public static DataCollection datacollection;

    /**
     * These lookup maps are keyed by server ID. Each value is a row of strings whose columns are
     * read with the JSON_CONS index constants. After every reply, setAppData replaces each map
     * with a fresh copy of the matching sData map.
     */
    public static LinkedHashMap<Integer, List<String>> countriesMap = new LinkedHashMap<>();
    public static LinkedHashMap<Integer, List<String>> leagueSeasonMap = new LinkedHashMap<>();
    public static LinkedHashMap<Integer, List<String>> teamsAllMap = new LinkedHashMap<>();
    public static LinkedHashMap<Integer, List<String>> mediaMap = new LinkedHashMap<>();

    /**
     * Squad rows grouped under the section names in Squad_Sections_Order. setAppData fills it only
     * when the selected team's squad payload has exactly as many sections as that array has names.
     */
    public static LinkedHashMap<String, List<List<String>>> squadMap = new LinkedHashMap<>();

    /**
     * Competition ID mapped to the competition's name only. The other columns of the competition
     * rows are not kept.
     */
    public static LinkedHashMap<Integer, String> competitionsMap = new LinkedHashMap<>();
    /**
     * Keyed by each sponsor's CountryID, so a later entry for the same country replaces an earlier
     * one. syncDataForOfflineMode fills it directly, and it is not stored in sData.
     */
    public static LinkedHashMap<Integer, SponsorEntry> sponsorsMap = new LinkedHashMap<>();

    public static boolean NotificationsNeedToBeRegistered = false;
    public static boolean FBNativeAdsLoaded = false;

    /**
     * These views are decoded in setAppData from the stored JSON payloads. Each one is reset to a
     * new empty list before decoding, so a payload absent from the stored map leaves an empty list
     * rather than the previous team's or league's rows.
     */
    public static List<List<String>> radio = new ArrayList<>();
    public static List<List<String>> tv = new ArrayList<>();
    public static List<List<String>> topScorers = new ArrayList<>();
    public static List<List<String>> referees = new ArrayList<>();
    /**
     * The referee tables decoded from the reply's RefereeDetails string. callUnifiedService sets
     * this to null before each request, and it stays null when the reply carries no usable referee
     * data.
     */
    public static List<List<List<String>>> refereeDetails = new ArrayList<>();
    public static List<List<List<String>>> teamStats = new ArrayList<>();
    public static List<List<List<String>>> standings = new ArrayList<>();
    public static List<TSESection> standingsListTSESection = new ArrayList<>();
    public static List<List<List<String>>> squads = new ArrayList<>();
    public static List<TSESection> squadsListTSESection = new ArrayList<>();

    /**
     * Copy of sData.lstFixtures taken by setAppData after each reply. All fixture filters in this
     * class read from it.
     */
    public static List<DR_FixtureEntity> fixtures = new ArrayList<>();

    /**
     * Detail objects for the screen that asked for them. callUnifiedService nulls each one before
     * sending, so no screen can read the previous item's details while a request is in flight.
     * setAppData then fills them from the reply, or leaves them null on failure.
     */
    public static List<ArtCommentEntry> articleComments = new ArrayList<>();
    public static LiveScore liveScoreDetails = new LiveScore();
    public static PlayerDetails playerDetails = new PlayerDetails();
    public static List<DR_FixtureEntity> fixturesDate = new ArrayList<>();
    public static DR_CommunityWriter comWriterEntry = new DR_CommunityWriter();
    public static DR_NewsEntry personalizedNotLastArticle = new DR_NewsEntry();
    public static ArrayList<List<String>> gameDates = new ArrayList<>();
    public static List<List<String>> teamHistory = new ArrayList<>();


    /**
     * Copies of the selected team's news, top news and videos, and of the active country's
     * all-news list. setAppData rebuilds them from sData after each reply.
     */
    public static List<DR_NewsEntry> lstNews = new ArrayList<>();
    public static List<DR_NewsEntry> lstTopNews = new ArrayList<>();
    public static List<DR_NewsEntry> lstAllNews = new ArrayList<>();
    public static List<DR_NewsEntry> lstVideos = new ArrayList<>();


    public static String ServerTimeDate = "";
    /**
     * The team the next request is made for. A value of 0 means no team. It skips the country
     * lookup in callUnifiedService, the LastFixtureTimeGeneral update and the merge of newer team
     * news.
     */
    public static int selectedTeamId = 0;
    public static String selectedTeamName = "-";
    public static String selectedTeamActiveLeague = "";
    public static int selectedCountryID = 0;
    public static int lastSelectedTeamId = 0;
    /**
     * These IDs apply to one request only. Each is sent in the next query string, and
     * syncDataForOfflineMode resets it to 0 once any reply, good or failed, has been handled.
     */
    public static int articleCommentsID = 0;
    public static int comWriterID = 0;
    public static int gameID = 0;
    public static int playerID = 0;
    public static int refereeID = 0;
    /**
     * Stays 5 until setAppData copies sData.AdsFrequency over it after a reply.
     */
    public static int AdsFrequency = 5;

    /**
     * These are one-shot flags and fixture-window strings for the next request. The end of
     * syncDataForOfflineMode resets them to false or the empty string.
     */
    public static boolean loadOldArticles = false;
    public static boolean loadOnlyFixtures = false;
    public static boolean filterFixturesLists = false;
    public static String fixturesCurrentDate = "";
    public static String fixturesFromTo = "";
    public static String fixturesSpecificDate = "";
    public static int fixturesCurrScreenID = 0;
    public static boolean fixturesLoadOlder = false;
    /**
     * Set when a reply carries LastServerUserSettings. callUnifiedService clears it before
     * sending, and setAppData clears it again at its end.
     */
    public static boolean recallDataRequestFunction = false;
    /**
     * The server time from the last good reply that arrived while a team was selected. It is sent
     * as FixturesLastData, and "-" means none is stored yet.
     */
    public static String LastFixtureTimeGeneral = "-";
    /**
     * The local yyyy-MM-dd date on which MatchDateLastData was last stored. When the day changes,
     * callUnifiedService resets MatchDateLastData to "-", so the first request of a new day sends
     * "-" as MatchDayLastData.
     */
    public static String MatchDate_LastDateCall = "";
    public static String MatchDateLastData = "-";

    public static boolean CheckForRateUsQuestion = true;
    /**
     * Copied from the reply's AskForReview flag each time a good reply is merged.
     */
    public static boolean ShowRateUsPopupDialog = false;
    public static boolean RateUsMeetAnAction = false;

    /**
     * The key under which sData.dataRequestMp keeps the map from payload code to raw JSON string.
     * syncDataForOfflineMode writes it and setAppData reads it.
     */
    public static final String unifiedDataRequestKey = "UNIFIED_DATA_REQUEST_KEY";

    /**
     * Names given by position to the sections of the squad payload: section i is filed under
     * element i. Because there are eight names, only squad payloads with exactly eight sections
     * are grouped.
     */
    public static final String[] Squad_Sections_Order = new String[]{"Coach", "Goalkeeper",
            "Defender", "Midfielders", "Strikers", "Left", "Came", "Unknown"};

    /**
     * The persisted user and cache data that almost every method reads and changes. It is written
     * back through UserSettings.storeAndRetrieveUserSavedData. callUnifiedService reads its fields
     * without a null check, so it must be loaded before any request.
     */
    public static SavedData sData;

    /**
     * The per-tab fixture lists built by filterAllFixtures, which replaces each one as a whole.
     * filterFollowingFixturesOnly is the exception: it clears and refills fltLstFollowing in
     * place.
     */
    public static List<DR_FixtureEntity> fltLstTeam = new ArrayList<>();
    public static List<DR_FixtureEntity> fltLstCountry = new ArrayList<>();
    public static List<DR_FixtureEntity> fltLstFollowing = new ArrayList<>();
    public static List<DR_FixtureEntity> fltLstTodayMatches = new ArrayList<>();

    /**
     * Switches the selected team and sends a fresh request for it. The active league is read from
     * AppConts.AppActiveLeague at call time, and the country ID is derived from that league. When
     * setAsFavouriteTeam is true, the favourite fields are written to sData and saved before the
     * request goes out, so they persist even if the request then fails.
     */
    public static void setSelectedTeamId(final Activity AppActivity, int selectedTeamId, String selectedTeamName,
                                         boolean setAsFavouriteTeam, final IWebUnifiedServiceCallback webCallback) {
        AppSharedVars.selectedTeamId = selectedTeamId;
        AppSharedVars.selectedTeamName = selectedTeamName;
        selectedTeamActiveLeague = AppConts.AppActiveLeague.toString();
        selectedCountryID = AppConts.getCountryIDInteger(AppActivity, selectedTeamActiveLeague);
        // This runs before callUnifiedService reads the cached news and videos, so the IDs it
        // sends reflect whatever this call leaves for the team.
        Utilities.clearOldNewsVideosForTeam(AppActivity, AppSharedVars.selectedTeamId);
        if (setAsFavouriteTeam) {
            sData.favouriteTeamId = AppSharedVars.selectedTeamId;
            sData.favouriteTeamName = AppSharedVars.selectedTeamName;
            sData.favouriteTeamActiveLeague = selectedTeamActiveLeague;
            UserSettings.storeAndRetrieveUserSavedData(AppActivity, sData);
        }
        callUnifiedService(AppActivity, webCallback);
    }

    /**
     * Stores the comment thread to fetch, sent as ArticleCommentsID, then sends the request. The
     * ID is reset to 0 after the reply, so later requests do not ask for the same thread again.
     */
    public static void setArticleCommentsID(final Activity AppActivity, int articleCommentsID, final IWebUnifiedServiceCallback webCallback) {
        AppSharedVars.articleCommentsID = articleCommentsID;
        callUnifiedService(AppActivity, webCallback);
    }

    /**
     * Stores the community writer to fetch, sent as ComWriterID, for the next request only. The
     * reply's ComWriterEntry lands in comWriterEntry.
     */
    public static void setCommunityWriterID(final Activity AppActivity, int comWriterID, final IWebUnifiedServiceCallback webCallback) {
        AppSharedVars.comWriterID = comWriterID;
        callUnifiedService(AppActivity, webCallback);
    }

    /**
     * Stores the live-score game, sent as GameID, for the next request only. The reply's
     * liveScoreDetails replaces the field that callUnifiedService nulls before sending.
     */
    public static void setLiveScoreGameID(final Activity AppActivity, int gameID, final IWebUnifiedServiceCallback webCallback) {
        AppSharedVars.gameID = gameID;
        callUnifiedService(AppActivity, webCallback);
    }

    /**
     * Stores the player, sent as PlayerID, for the next request only. The reply's playerDetails
     * fills the matching field.
     */
    public static void setPlayerDetailsPlayerID(final Activity AppActivity, int playerID, final IWebUnifiedServiceCallback webCallback) {
        AppSharedVars.playerID = playerID;
        callUnifiedService(AppActivity, webCallback);
    }

    /**
     * When this is true, callUnifiedService sends the negated IDs of the oldest cached entries,
     * and syncDataForOfflineMode appends the reply's news and videos to the end of the cached
     * lists instead of putting them in front. The flag drops back to false after the reply.
     */
    public static void setLoadOldArticles(final Activity AppActivity, boolean loadOldArticles, final IWebUnifiedServiceCallback webCallback) {
        AppSharedVars.loadOldArticles = loadOldArticles;
        callUnifiedService(AppActivity, webCallback);
    }

    /**
     * Stores the referee, sent as RefereeId, for the next request only. setAppData decodes the
     * reply's RefereeDetails JSON into refereeDetails.
     */
    public static void setRefereeDetailsID(final Activity AppActivity, int refereeID, final IWebUnifiedServiceCallback webCallback) {
        AppSharedVars.refereeID = refereeID;
        callUnifiedService(AppActivity, webCallback);
    }

    /**
     * Sets the screen, the current date and the direction for paging fixtures, sent as
     * CurrentScreenId, FixturesCurrentDate and FixturesLoadOlder. All three go back to 0, "" and
     * false after the reply.
     */
    public static void setLoadOldNewFixtures(final Activity AppActivity, int fixturesCurrScreenID,
                                             String fixturesCurrentDate, boolean fixturesLoadOlder, final IWebUnifiedServiceCallback webCallback) {
        AppSharedVars.fixturesCurrScreenID = fixturesCurrScreenID;
        AppSharedVars.fixturesCurrentDate = fixturesCurrentDate;
        AppSharedVars.fixturesLoadOlder = fixturesLoadOlder;
        callUnifiedService(AppActivity, webCallback);
    }

    /**
     * Sets the screen and the FixturesFromTo range for a fixture refresh. Both are cleared after
     * the reply, so the next request sends an empty range.
     */
    public static void setLoadRefreshFixtures(final Activity AppActivity, int fixturesCurrScreenID,
                                              String fixturesFromTo, final IWebUnifiedServiceCallback webCallback) {
        AppSharedVars.fixturesCurrScreenID = fixturesCurrScreenID;
        AppSharedVars.fixturesFromTo = fixturesFromTo;
        callUnifiedService(AppActivity, webCallback);
    }

    /**
     * Sets the screen and the single date for a fixture request, sent as FixturesSpecificDate.
     * Both are cleared after the reply.
     */
    public static void setLoadSpecificDateFixtures(final Activity AppActivity, int fixturesCurrScreenID,
                                                   String fixturesSpecificDate, final IWebUnifiedServiceCallback webCallback) {
        AppSharedVars.fixturesCurrScreenID = fixturesCurrScreenID;
        AppSharedVars.fixturesSpecificDate = fixturesSpecificDate;
        callUnifiedService(AppActivity, webCallback);
    }

    /**
     * Copies every request parameter into locals, nulls the per-screen detail objects, works out
     * the incremental-sync markers and cached ID ranges from sData, and then sends one GET through
     * WebApiServices. The reply is routed to syncDataAsync, which rebuilds the cache and then
     * calls webCallback on the main thread.
     */
    public static void callUnifiedService(final Activity AppActivity, final IWebUnifiedServiceCallback webCallback) {
        // Captured here so onResponse can compare it with the team that is selected when the reply
        // arrives.
        final int teamId = selectedTeamId;
        String excludedMedia = Utilities.getExcludedMediaForSelectedTeam(AppActivity);
        int ArticleCommentsID = articleCommentsID;
        int gameid = gameID;
        int playerId = playerID;
        int refereeId = refereeID;
        boolean loadOldArts = loadOldArticles;
        int SubversionId = AppConts.getSubVersionID(AppActivity);
        int comWriterId = comWriterID;
        String FollowingTeams = Utilities.getFollowingTeamIDsByComma(AppActivity);
        boolean LoadOldFixtures = fixturesLoadOlder;
        // The device's local time to the minute, sent as CurrentDT. It uses SimpleDateFormat's
        // default locale and time zone.
        SimpleDateFormat dataDateFormatlocal = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String currentDT = dataDateFormatlocal.format(new Date());
        int CurrentScreenId = fixturesCurrScreenID;
        String AppCurrentLanguageCode = AppConts.AppActiveLanguage.toString().toLowerCase();
        // These three reads dereference sData without a check, so a null sData throws here before
        // any request is built.
        String LastUserSettingsDateTimeServer = sData.lastUserSettingsServerDate;
        String LastFollowingTeamData = sData.LastFollowingTeamData;
        String LUA = Utilities.getLUA(AppActivity);
        String LAU_LastUserDecision = sData.LAU_LastUserDecision;

        // The defaults 0 and -100 are sent when no team is selected, or when the team's row or its
        // country row cannot be found. For example, a team row whose Country column is "3" and a
        // country row 3 whose LeagueSeasonID column is "42" send CountryID=3 and
        // LeagueSeasonID=42.
        int countryId = 0;
        int countryLSID = -100;
        if (sData != null && AppSharedVars.selectedTeamId != 0 && sData.teamsAllMap != null && sData.teamsAllMap.size() > 0) {
            List<String> oTeamAll = sData.teamsAllMap.get(AppSharedVars.selectedTeamId);
            if (oTeamAll != null && oTeamAll.size() > 0) {
                // Integer.parseInt throws NumberFormatException if this column is not numeric, and
                // that aborts the whole request.
                countryId = Integer.parseInt(oTeamAll.get(JSON_CONS.JSON_AllTeams.Country));
                if (sData.countriesMap != null && sData.countriesMap.size() > 0) {
                    List<String> countryItem = sData.countriesMap.get(countryId);
                    if (countryItem != null && countryItem.size() > 0) {
                        countryLSID = Integer.parseInt(countryItem.get(JSON_CONS.JSON_Countries.LeagueSeasonID));
                    }
                }
            }
        }

        // Nulling these before sending means screens see null, not the previous item's details,
        // until setAppData assigns the reply's values.
        articleComments = null;
        liveScoreDetails = null;
        playerDetails = null;
        refereeDetails = null;
        comWriterEntry = null;
        personalizedNotLastArticle = null;
        fixturesDate = null;
        recallDataRequestFunction = false;

        // These are emptied now and refilled from the stored payloads by setAppData once the reply
        // is handled.
        squadMap.clear();
        teamStats.clear();
        teamHistory.clear();

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String CurrentDate = simpleDateFormat.format(new Date());
        // When the day has changed since MatchDateLastData was stored, the marker is dropped, so
        // the first request of a new day sends "-" as MatchDayLastData.
        if (!MatchDate_LastDateCall.equals(CurrentDate)) {
            MatchDateLastData = "-";
        }


        // The global, country and team sync markers hold the server time of the last merged reply,
        // or "-" when none is stored. They go out as LastData, LastLeagueData and LastTeamData.
        String LastServerDateTime = "-";
        String LastServerDateTimeForCountry = "-";
        String LastServerDateTimeForTeam = "-";

        // The global marker lives under "0_none". Country markers use "0" plus the country
        // keyword, and team markers use the team ID plus the keyword, so team 12 with keyword
        // "_none" uses "12_none". Missing keys are seeded with "-" so the merge later finds an
        // entry to overwrite.
        if (sData.lastServerDateTimeMp.containsKey("0" + "_" + "none")) {
            LastServerDateTime = sData.lastServerDateTimeMp.get("0" + "_" + "none");
        } else {
            sData.lastServerDateTimeMp.put("0" + "_" + "none", "-");
        }

        // With keyword "_none", the country key would be "0_none", the same as the global key.
        // That is why the country marker is looked up only for other keywords.
        if (!AppConts.getMultiAppActiveCountryKeyword().equals("_none")) {
            if (!sData.lastServerDateTimeMp.containsKey("0" + AppConts.getMultiAppActiveCountryKeyword())) {
                sData.lastServerDateTimeMp.put("0" + AppConts.getMultiAppActiveCountryKeyword(), "-");
            } else {
                LastServerDateTimeForCountry = sData.lastServerDateTimeMp.get("0" + AppConts.getMultiAppActiveCountryKeyword());
            }
        }

        if (!sData.lastServerDateTimeMp.containsKey(AppSharedVars.selectedTeamId + AppConts.getMultiAppActiveCountryKeyword())) {
            sData.lastServerDateTimeMp.put(AppSharedVars.selectedTeamId + AppConts.getMultiAppActiveCountryKeyword(), "-");
        } else {
            LastServerDateTimeForTeam = sData.lastServerDateTimeMp.get(AppSharedVars.selectedTeamId + AppConts.getMultiAppActiveCountryKeyword());
        }
        // Until a good reply has set appCountriesIncluded to 3, all three markers are sent as "-",
        // whatever is stored.
        if (sData.appCountriesIncluded != 3) {
            LastServerDateTimeForTeam = "-";
            LastServerDateTime = "-";
            LastServerDateTimeForCountry = "-";

        }

        // Each ID is sent as 0 when the matching cached list is empty or absent.
        int LastVideoID = 0;
        int LastTeamNewsID = 0;
        int LastAllTeamNewsID = 0;
        int FirstTeamNewsID = 0;
        int LastListedTeamNewsID = 0;
        int LastTopNewsID = 0;
        int internalLastVideoID = 0;
        int internalFirstVideoID = 0;


        // From the cached team news, this reads the stored LastTeamNewsID and the IDs at both ends
        // of the video and news lists. Newer replies are put at the front and older pages at the
        // back, so index 0 is the latest fetch and the last index is the oldest page.
        if (sData.teamNewsMp.containsKey(AppSharedVars.selectedTeamId + AppConts.getMultiAppActiveCountryKeyword())) {
            TeamNewsData internalTeamNewsData = sData.teamNewsMp.get(AppSharedVars.selectedTeamId + AppConts.getMultiAppActiveCountryKeyword());
            LastTeamNewsID = internalTeamNewsData.LastTeamNewsID;
            if (internalTeamNewsData.lstVideos != null && internalTeamNewsData.lstVideos.size() > 0) {
                internalFirstVideoID = internalTeamNewsData.lstVideos.get(0).ID;
                internalLastVideoID = internalTeamNewsData.lstVideos.get(internalTeamNewsData.lstVideos.size() - 1).ID;
            }

            if (internalTeamNewsData.lstNews != null && internalTeamNewsData.lstNews.size() > 0) {
                FirstTeamNewsID = internalTeamNewsData.lstNews.get(0).ID;
                LastListedTeamNewsID = internalTeamNewsData.lstNews.get(internalTeamNewsData.lstNews.size() - 1).ID;
            }
        }

        // The all-news marker kept in sData. The old-articles branch below overrides it with the
        // negated oldest ID.
        LastAllTeamNewsID = sData.LastAllTeamNewsID;

        // Only runs when the team has a cache entry. For example, if the last cached news ID is
        // 5120, LastTeamNewsID is sent as -5120, and a list that is empty leaves its ID unchanged.
        if (loadOldArts) {
            if (sData.teamNewsMp.containsKey(AppSharedVars.selectedTeamId + AppConts.getMultiAppActiveCountryKeyword())) {
                TeamNewsData internalTeamNewsData = sData.teamNewsMp.get(AppSharedVars.selectedTeamId + AppConts.getMultiAppActiveCountryKeyword());

                // Negative IDs ask the server for entries older than the given one
                if (internalTeamNewsData.lstNews != null && internalTeamNewsData.lstNews.size() > 0) {
                    LastTeamNewsID = internalTeamNewsData.lstNews.get(internalTeamNewsData.lstNews.size() - 1).ID;
                    LastTeamNewsID = LastTeamNewsID * (-1);
                }

                if (internalTeamNewsData.lstVideos != null && internalTeamNewsData.lstVideos.size() > 0) {
                    LastVideoID = internalTeamNewsData.lstVideos.get(internalTeamNewsData.lstVideos.size() - 1).ID;
                    LastVideoID = LastVideoID * (-1);
                }

                if (internalTeamNewsData.lstTopNews != null && internalTeamNewsData.lstTopNews.size() > 0) {
                    LastTopNewsID = internalTeamNewsData.lstTopNews.get(internalTeamNewsData.lstTopNews.size() - 1).ID;
                    LastTopNewsID = LastTopNewsID * (-1);
                }

                // The all-news list is keyed by country keyword, not by team, so its oldest entry
                // is read from sData.lstAllNewsMp.
                if (sData.lstAllNewsMp != null && sData.lstAllNewsMp.containsKey(AppConts.getMultiAppActiveCountryKeyword())) {
                    List<DR_NewsEntry> internalAllNews = sData.lstAllNewsMp.get(AppConts.getMultiAppActiveCountryKeyword());
                    if (internalAllNews != null && internalAllNews.size() > 0) {
                        LastAllTeamNewsID = internalAllNews.get(internalAllNews.size() - 1).ID;
                        LastAllTeamNewsID = LastAllTeamNewsID * (-1);
                    }
                }
            }
        }


        // The comma-joined IDs of read articles waiting to be uploaded for the active country:
        // [11, 12] is sent as "11,12", and an empty or missing list is sent as "-".
        // syncDataForOfflineMode empties this list after a good reply, so the IDs are not sent
        // twice.
        String ReadArticles = "";
        if (sData.readArticlesForUploadMp != null && sData.readArticlesForUploadMp.containsKey(AppConts.getMultiAppActiveCountryKeyword())) {
            List<Integer> internalReadArticlesList = sData.readArticlesForUploadMp.get(AppConts.getMultiAppActiveCountryKeyword());
            if (internalReadArticlesList != null && internalReadArticlesList.size() > 0) {
                ReadArticles = TextUtils.join(",", internalReadArticlesList);
            }
        }
        if (ReadArticles.equals("")) {
            ReadArticles = "-";
        }

        String VidFromTo = "";

        // Sent as "oldest|newest", so first ID 900 and last ID 850 give "850|900". When both are
        // 0, meaning no cached videos, "0" is sent instead.
        if (!((internalFirstVideoID + internalLastVideoID) == 0)) {
            VidFromTo += String.valueOf(internalLastVideoID) + "|" + String.valueOf(internalFirstVideoID);
        } else {
            VidFromTo = "0";
        }


        String ArtFromTo = "";

        // Built the same way from the cached news list: "oldest|newest", or "0" when the list is
        // empty.
        if (!((FirstTeamNewsID + LastListedTeamNewsID) == 0)) {
            ArtFromTo += String.valueOf(LastListedTeamNewsID) + "|" + String.valueOf(FirstTeamNewsID);
        } else {
            ArtFromTo = "0";
        }

        // Seeding an empty TeamNewsData means the merge and setAppData find an entry under this
        // team's key even when the reply brings no news.
        if (!sData.teamNewsMp.containsKey(AppSharedVars.selectedTeamId + AppConts.getMultiAppActiveCountryKeyword())) {
            sData.teamNewsMp.put(AppSharedVars.selectedTeamId + AppConts.getMultiAppActiveCountryKeyword(), new TeamNewsData());
        }

        // Sent as an empty UserID when no user data is stored or its UserID is 0.
        String DeviceUserID = "";
        if (sData.userData != null && sData.userData.UserID != 0) {
            DeviceUserID = String.valueOf(sData.userData.UserID);
        }


        // The format arguments are positional and must stay in the same order as the placeholders.
        // Adding a parameter means adding both a placeholder and an argument. RequestedData "-",
        // MobileType "a", LoadOnlyFixtures false and IncludeCountries 3 are fixed. CurrentVersion
        // 130 is the same value that syncDataForOfflineMode requires of a popup box's AppVersion.
        WebApiServices.getInstance().sendRequest(AppActivity,
                String.format("api/DataRequestFLOptimized?TeamID=%d&RequestedData=%s&LastData=%s&LastTeamData=%s&LastTeamNewsID=%d&LastAllNewsID=%d&Exclude=%s&ArticleCommentsID=%d&GameID=%d&LastVideoID=%d&LastTopNewsID=%d&ReadArticles=%s&PlayerID=%d&VidFromTo=%s&ArtFromTo=%s&TrendAll=true&RefereeId=%d&MobileType=%s&SubversionID=%d&LoadOnlyFixtures=%b&ComWriterID=%d&FollowedTeams=%s&FixturesFromTo=%s&FixturesCurrentDate=%s&FixturesLoadOlder=%b&FixturesSpecificDate=%s&CurrentDT=%s&CurrentScreenId=%d&lang=%s&UserID=%s&LastUserSettingsDate=%s&IncludeCountries=%d&FixturesLastData=%s&LeagueSeasonID=%d&CountryID=%d&MatchDayLastData=%s&LastLeagueData=%s&LastFollowingData=%s&LUA=%s&LUAD=%s&CurrentVersion=%d",
                        teamId, "-", LastServerDateTime, LastServerDateTimeForTeam, LastTeamNewsID, LastAllTeamNewsID, excludedMedia,
                        ArticleCommentsID, gameid, LastVideoID, LastTopNewsID, ReadArticles,
                        playerId, VidFromTo, ArtFromTo, refereeId, "a", SubversionId,
                        false, comWriterId, FollowingTeams, fixturesFromTo, fixturesCurrentDate, LoadOldFixtures,
                        fixturesSpecificDate, currentDT, CurrentScreenId, AppCurrentLanguageCode, DeviceUserID, LastUserSettingsDateTimeServer,
                        3, LastFixtureTimeGeneral, countryLSID, countryId, MatchDateLastData,
                        LastServerDateTimeForCountry, LastFollowingTeamData, LUA, LAU_LastUserDecision, 130
                ), DataCollection.class, new IWebServiceCallback<DataCollection>() {

                    @Override
                    public void onResponse(DataCollection mData) {
                        // A null body still counts as success here; syncDataAsync then reports it
                        // through onFail with an empty message. A response for a team that is no
                        // longer selected is not merged and is reported the same way.
                        if (teamId != selectedTeamId) {
                            syncDataAsync(AppActivity, null, false, webCallback, "");
                            return;
                        }
                        syncDataAsync(AppActivity, mData, true, webCallback, "");
                    }

                    @Override
                    public void onErrorResponse(String errorMessage) {
                        // The fail path still runs setAppData, so the one-shot parameters are
                        // reset and screens are rebuilt from cached sData. errorMessage reaches
                        // webCallback.onFail unchanged.
                        syncDataAsync(AppActivity, null, false, webCallback, errorMessage);
                    }
                }
        );
    }

    /**
     * The merge and rebuild run in doInBackground, off the main thread. onPostExecute then calls
     * the callback on the main thread after all shared fields are updated. The callback must not
     * be null, because onPostExecute calls it unconditionally.
     */
    public static void syncDataAsync(final Context context, final DataCollection data, final boolean isSuccess, final IWebUnifiedServiceCallback callback, final String errorMsg) {
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                // This uses the same test as onPostExecute, so the data handed to setAppData and
                // the callback chosen always agree.
                if (data != null && isSuccess) {
                    setAppData(context, data, true, callback);
                } else {
                    setAppData(context, null, false, callback);
                }
                // The Boolean result is not used. onPostExecute decides from the captured data and
                // isSuccess instead.
                return null;
            }

            @Override
            protected void onPostExecute(Boolean aVoid) {
                if (data != null && isSuccess) {
                    callback.onSuccess(data);
                } else {
                    callback.onFail(errorMsg);
                }
            }
        }.execute();
    }

    /**
     * Merges a good reply into sData and saves it. The steps run in order: settings, sync markers,
     * localizations, all-news, fixtures, lookup payloads, team news, counts, popups and sponsors,
     * then the save. Whatever the outcome, it ends by resetting the one-shot request parameters.
     */
    public static void syncDataForOfflineMode(Context context, final DataCollection data, final boolean isSuccess) {

        if (isSuccess) {
            if (data != null) {
                ShowRateUsPopupDialog = data.AskForReview;
                sData.HideNavigationOnScroll = data.HideNavigationOnScroll;
                sData.AdsFrequency = data.AdsFrequency;
                sData.ReloadDataAfterMinutesThreshhold = data.ReloadDataAfterMinutesThreshhold;

                // Once this is 3, callUnifiedService sends the stored sync markers instead of
                // forcing them all to "-".
                if (sData.appCountriesIncluded != 3) {
                    sData.appCountriesIncluded = 3;
                }


                // The stored game dates are replaced only when exactly four arrive; any other
                // count keeps the previous ones.
                if (data.GameDates != null && data.GameDates.length == 4) {
                    sData.gameDates.clear();
                    sData.gameDates.add(data.GameDates[0]);
                    sData.gameDates.add(data.GameDates[1]);
                    sData.gameDates.add(data.GameDates[2]);
                    sData.gameDates.add(data.GameDates[3]);
                }

                // The cleared list is put back under the same key, so the next request sends "-"
                // for ReadArticles.
                if (sData.readArticlesForUploadMp != null && sData.readArticlesForUploadMp.containsKey(AppConts.getMultiAppActiveCountryKeyword())) {
                    List<Integer> internalReadArticlesList = sData.readArticlesForUploadMp.get(AppConts.getMultiAppActiveCountryKeyword());
                    internalReadArticlesList.clear();
                    sData.readArticlesForUploadMp.put(AppConts.getMultiAppActiveCountryKeyword(), internalReadArticlesList);
                }

                // The reply's ServerTimeDate becomes the global, country and team marker for the
                // next request. LastFixtureTimeGeneral is updated only while a team is selected.
                // The following-teams and match-day markers are updated only for a real country
                // keyword, and today's local date is recorded with them for the day-change check.
                if (!Utilities.isNullOrEmpty(data.ServerTimeDate)) {

                    if (selectedTeamId != 0) {
                        LastFixtureTimeGeneral = data.ServerTimeDate;
                    }

                    if (!AppConts.getMultiAppActiveCountryKeyword().equals("_none")) {
                        sData.LastFollowingTeamData = data.ServerTimeDate;
                        MatchDateLastData = data.ServerTimeDate;
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        MatchDate_LastDateCall = simpleDateFormat.format(new Date());
                    }

                    sData.lastServerDateTimeMp.put("0" + "_" + "none", data.ServerTimeDate);
                    sData.lastServerDateTimeMp.put("0" + AppConts.getMultiAppActiveCountryKeyword(), data.ServerTimeDate);
                    // The key uses selectedTeamId as it is now, which may differ from the team the
                    // request was made for.
                    sData.lastServerDateTimeMp.put(AppSharedVars.selectedTeamId + AppConts.getMultiAppActiveCountryKeyword(), data.ServerTimeDate);

                }

                // Entries must be exactly "key|value". "a|b|c" splits into three parts and is
                // skipped. "key|" splits into one part, because split drops trailing empty
                // strings, and is also skipped.
                if (data.lstLocalizations != null && data.lstLocalizations.size() > 0) {
                    for (String textEntry : data.lstLocalizations) {
                        if (textEntry != null) {
                            if (textEntry.contains("|")) {
                                String[] arrValues = textEntry.split("\\|");
                                if (arrValues != null && arrValues.length == 2) {
                                    String key = arrValues[0];
                                    String value = arrValues[1];
                                    sData.localizationsMap.put(key, value);
                                }
                            }
                        }
                    }
                }


                // The active country's all-news list is replaced as a whole with a copy of the
                // reply's list, not merged.
                if (data.lstAllNews != null && data.lstAllNews.size() > 0) {
                    if (sData.lstAllNewsMp == null) {
                        sData.lstAllNewsMp = new LinkedHashMap<>();
                    }
                    sData.lstAllNewsMp.put(AppConts.getMultiAppActiveCountryKeyword(), new ArrayList<>(data.lstAllNews));
                }

                // When nothing is cached, the reply's fixtures are taken as they are. Otherwise,
                // each incoming fixture is matched to a cached one by absolute GameID. A negative
                // ID removes the match, and an unchanged GameDateTime replaces the match in place.
                // A changed time removes the match and re-inserts the fixture in strGameDateTime
                // order. Any exception inside is caught and ignored, so the steps after the merge
                // still run.
                try {
                    if (data.lstFixtures != null && data.lstFixtures.size() > 0) {
                        if (sData.lstFixtures == null || sData.lstFixtures.size() == 0) {
                            sData.lstFixtures = data.lstFixtures;
                        } else {
                            // searchindex carries the insert position from one incoming fixture to
                            // the next, so a batch sorted by time keeps scanning forward instead
                            // of restarting at 0.
                            boolean IsFixtureFound;
                            int searchindex = 0;

                            // This map is built once from the cache before the loop, so every
                            // lookup sees the cached objects as they were when the merge began.
                            HashMap<Integer, DR_FixtureEntity> fixturesMap = new HashMap<>();
                            if (sData.lstFixtures != null && sData.lstFixtures.size() > 0) {
                                for (DR_FixtureEntity insideFixture : sData.lstFixtures) {
                                    fixturesMap.put(insideFixture.GameID, insideFixture);
                                }
                            }

                            for (int index = 0; index < data.lstFixtures.size(); index++) {

                                DR_FixtureEntity oldFixture = null;
                                // Math.abs lets a removal entry, which carries the negated ID,
                                // find the cached fixture it refers to.
                                if (fixturesMap.size() > 0 && fixturesMap.containsKey(Math.abs(data.lstFixtures.get(index).GameID))) {
                                    oldFixture = fixturesMap.get(Math.abs(data.lstFixtures.get(index).GameID));
                                }

                                // A negative game ID marks a fixture removed on the server
                                if (data.lstFixtures.get(index).GameID < 0) {
                                    if (oldFixture != null) {
                                        sData.lstFixtures.remove(oldFixture);
                                    }
                                    continue;
                                }
                                IsFixtureFound = false;
                                if (oldFixture != null) {
                                    // With the same kick-off time, the new object takes the old
                                    // one's slot, so the list order is unchanged.
                                    if (oldFixture.GameDateTime.equals(data.lstFixtures.get(index).GameDateTime)) {
                                        int oldFixtureINDEX = sData.lstFixtures.indexOf(oldFixture);
                                        sData.lstFixtures.set(oldFixtureINDEX, data.lstFixtures.get(index));
                                        IsFixtureFound = true;
                                    } else {
                                        // Otherwise the old entry is dropped and the fixture is
                                        // re-inserted below. searchindex steps back one, never
                                        // below 0, because the list is now one element shorter.
                                        sData.lstFixtures.remove(oldFixture);
                                        if (searchindex > 0) {
                                            searchindex--;
                                        }
                                    }
                                }

                                if (!IsFixtureFound) {
                                    if (sData.lstFixtures.size() != 0) {
                                        int j = searchindex;
                                        // j runs up to size inclusive: reaching size means no
                                        // cached fixture sorts later, so the new one is appended.
                                        // The scan stops at the first cached strGameDateTime that
                                        // compares greater and inserts before it. For example,
                                        // cached "10:00","12:00" with incoming "11:00" inserts at
                                        // index 1 and sets searchindex to 2. Entries with an empty
                                        // time on either side are passed over.
                                        while (j <= sData.lstFixtures.size()) {
                                            if (j == sData.lstFixtures.size()) {
                                                searchindex = sData.lstFixtures.size() - 1;
                                                sData.lstFixtures.add(data.lstFixtures.get(index));
                                                IsFixtureFound = true;
                                                break;
                                            } else {
                                                String oldItemGameDateTime = sData.lstFixtures.get(j).strGameDateTime;
                                                String currentGameDateTime = data.lstFixtures.get(index).strGameDateTime;
                                                if (!Utilities.isNullOrEmpty(oldItemGameDateTime) && !Utilities.isNullOrEmpty(currentGameDateTime)) {
                                                    if (oldItemGameDateTime.compareTo(currentGameDateTime) > 0) {
                                                        searchindex = j + 1;
                                                        sData.lstFixtures.add(j, data.lstFixtures.get(index));
                                                        IsFixtureFound = true;
                                                        break;
                                                    }
                                                }
                                            }
                                            j++;
                                        }
                                    } else {
                                        // This case is reached when earlier removals have emptied
                                        // the cache, so the fixture is simply appended.
                                        sData.lstFixtures.add(data.lstFixtures.get(index));
                                        continue;
                                    }
                                }

                            }
                        }
                    }
                } catch (Exception ex) {

                }


                // Holds the raw JSON of every payload code ever received. Codes absent from this
                // reply keep their stored JSON, which lets setAppData still decode squads, stats
                // and standings from earlier replies.
                if (sData.dataRequestMp == null) {
                    sData.dataRequestMp = new LinkedHashMap<>();
                }

                LinkedHashMap<String, String> dataRequestMap = null;
                if (sData.dataRequestMp != null && sData.dataRequestMp.containsKey(unifiedDataRequestKey)) {
                    dataRequestMap = sData.dataRequestMp.get(unifiedDataRequestKey);
                }
                if (dataRequestMap == null) {
                    dataRequestMap = new LinkedHashMap<>();
                }


                // Each flag marks a lookup table that came with this reply and must be rebuilt
                // from its new JSON.
                boolean Reset_Media = false;
                boolean Reset_Competitions = false;
                boolean Reset_Teams = false;
                boolean Reset_Countries = false;
                boolean Reset_LeagueSeason = false;

                // Each payload code in the reply replaces the stored JSON for that code.
                for (int index = 0; index < data.lstData.size(); index++) {
                    String key = data.lstData.get(index).Code;
                    String value = data.lstData.get(index).json;
                    if (!dataRequestMap.containsKey(key)) {
                        dataRequestMap.put(key, value);
                    } else {
                        dataRequestMap.put(key, value);
                    }
                    if (key.equals("99_data")) {
                        Reset_Media = true;
                    }

                    if (key.equals("98_data")) {
                        Reset_Competitions = true;
                    }

                    if (key.equals("1000_data")) {
                        Reset_Teams = true;
                    }
                    if (key.equals("96_data")) {
                        Reset_Countries = true;
                    }
                    if (key.equals("95_data")) {
                        Reset_LeagueSeason = true;
                    }
                }

                // The countries table is rebuilt when it is missing, empty or re-sent. The payload
                // must hold exactly one table, and rows are keyed by their ID column, so a row
                // with ID "7" becomes countriesMap entry 7. A non-numeric ID throws and ends this
                // task.
                if (sData.countriesMap == null || Reset_Countries || sData.countriesMap.size() == 0) {

                    if (dataRequestMap.containsKey("96_data")) {
                        sData.countriesMap = new LinkedHashMap<>();
                        JSONDATA countriesData = Utilities.getJsonToObject(context, dataRequestMap.get("96_data"), JSONDATA.class);
                        if (countriesData != null && countriesData.data != null && countriesData.data.size() == 1) {
                            List<List<String>> result = countriesData.data.get(0);
                            if (result != null && result.size() > 0) {
                                for (List<String> item : result) {
                                    int key = Integer.parseInt(item.get(JSON_CONS.JSON_Countries.ID));
                                    sData.countriesMap.put(key, item);
                                }
                            }
                        }
                    }
                }

                // League seasons are rebuilt under the same rules, keyed by the ID column of each
                // row.
                if (sData.leagueSeasonMap == null || Reset_LeagueSeason || sData.leagueSeasonMap.size() == 0) {
                    if (dataRequestMap.containsKey("95_data")) {
                        sData.leagueSeasonMap = new LinkedHashMap<>();
                        JSONDATA leagueSeasonData = Utilities.getJsonToObject(context, dataRequestMap.get("95_data"), JSONDATA.class);
                        if (leagueSeasonData != null && leagueSeasonData.data != null && leagueSeasonData.data.size() == 1) {
                            List<List<String>> result = leagueSeasonData.data.get(0);
                            if (result != null && result.size() > 0) {

                                for (List<String> item : result) {
                                    int key = Integer.parseInt(item.get(JSON_CONS.JSON_LeagueSeason.ID));

                                    sData.leagueSeasonMap.put(key, item);
                                }

                            }
                        }
                    }
                }

                // Media rows are rebuilt under the same rules, keyed by the media ID column.
                if (sData.mediaMap == null || Reset_Media || sData.mediaMap.size() == 0) {
                    if (dataRequestMap.containsKey("99_data")) {
                        sData.mediaMap = new LinkedHashMap<>();
                        JSONDATA mediaData = Utilities.getJsonToObject(context, dataRequestMap.get("99_data"), JSONDATA.class);
                        if (mediaData != null && mediaData.data != null && mediaData.data.size() == 1) {
                            List<List<String>> result = mediaData.data.get(0);
                            if (result != null && result.size() > 0) {

                                for (List<String> item : result) {
                                    int key = Integer.parseInt(item.get(JSON_CONS.JSON_Media.ID));
                                    sData.mediaMap.put(key, item);
                                }

                            }
                        }
                    }
                }

                // The all-teams table is keyed by its TeamID column, which callUnifiedService and
                // getTeamCountryIdByTeamId use to find a team's country.
                if (sData.teamsAllMap == null || Reset_Teams || sData.teamsAllMap.size() == 0) {
                    if (dataRequestMap.containsKey("1000_data")) {
                        sData.teamsAllMap = new LinkedHashMap<>();
                        JSONDATA allTeamsData = Utilities.getJsonToObject(context, dataRequestMap.get("1000_data"), JSONDATA.class);
                        if (allTeamsData != null && allTeamsData.data != null && allTeamsData.data.size() == 1) {
                            List<List<String>> result = allTeamsData.data.get(0);
                            if (result != null && result.size() > 0) {

                                for (List<String> item : result) {
                                    int key = Integer.parseInt(item.get(JSON_CONS.JSON_AllTeams.TeamID));
                                    sData.teamsAllMap.put(key, item);

                                }

                            }
                        }
                    }
                }

                // Competitions keep only the Name column per ID, which is why competitionsMap maps
                // to a String.
                if (sData.competitionsMap == null || Reset_Competitions || sData.competitionsMap.size() == 0) {
                    if (dataRequestMap.containsKey("98_data")) {
                        sData.competitionsMap = new LinkedHashMap<>();
                        JSONDATA competitionData = Utilities.getJsonToObject(context, dataRequestMap.get("98_data"), JSONDATA.class);
                        if (competitionData != null && competitionData.data != null && competitionData.data.size() == 1) {
                            List<List<String>> result = competitionData.data.get(0);
                            if (result != null && result.size() > 0) {

                                for (List<String> item : result) {
                                    int key = Integer.parseInt(item.get(JSON_CONS.JSON_Competitions.ID));
                                    String name = item.get(JSON_CONS.JSON_Competitions.Name);
                                    sData.competitionsMap.put(key, name);
                                }

                            }
                        }
                    }
                }

                // The merged payload map is stored back so setAppData and later replies both see
                // it.
                sData.dataRequestMp.put(AppSharedVars.unifiedDataRequestKey, dataRequestMap);

                TeamNewsData teamNewsData = sData.teamNewsMp.get(AppSharedVars.selectedTeamId + AppConts.getMultiAppActiveCountryKeyword());
                if (teamNewsData == null) {
                    teamNewsData = new TeamNewsData();
                }

                // An older page is appended after the cached entries, which keeps the oldest items
                // at the back where callUnifiedService reads the next paging ID.
                if (loadOldArticles) {

                    if (data.lstNews != null && data.lstNews.size() > 0) {
                        teamNewsData.lstNews.addAll(data.lstNews);
                    }

                    if (data.lstVideos != null && data.lstVideos.size() > 0) {
                        teamNewsData.lstVideos.addAll(data.lstVideos);
                    }

                    sData.teamNewsMp.put(AppSharedVars.selectedTeamId + AppConts.getMultiAppActiveCountryKeyword(), teamNewsData);

                } else if (!loadOldArticles) {
                    // Newer items are merged only while a team is selected and the reply has a
                    // non-null news list; that condition also covers the videos. LastIncomingID
                    // takes the first incoming news ID, floored at 0, or the first video ID if
                    // larger.
                    if (data.lstNews != null && AppSharedVars.selectedTeamId != 0) {
                        int LastIncomingID = 0;


                        if (data.lstNews != null && data.lstNews.size() > 0) {

                            LastIncomingID = data.lstNews.get(0).ID;
                            LastIncomingID = Math.max(0, LastIncomingID);

                            // A batch exactly as large as data.Quantity replaces the cache; a
                            // smaller batch is put in front of it. With Quantity 20, for example,
                            // 20 incoming news items clear the list, while 3 are prepended to the
                            // existing ones.
                            if (data.lstNews.size() == data.Quantity) {
                                if (teamNewsData.lstNews == null) {
                                    teamNewsData.lstNews = new ArrayList<>();
                                }
                                teamNewsData.lstNews.clear();
                            }
                            teamNewsData.lstNews.addAll(0, data.lstNews);
                        }

                        if (data.lstVideos != null && data.lstVideos.size() > 0) {

                            LastIncomingID = Math.max(LastIncomingID, data.lstVideos.get(0).ID);
                            if (data.lstVideos.size() == data.Quantity) {
                                if (teamNewsData.lstVideos == null) {
                                    teamNewsData.lstVideos = new ArrayList<>();
                                }
                                teamNewsData.lstVideos.clear();
                            }
                            teamNewsData.lstVideos.addAll(0, data.lstVideos);

                        }

                        // The stored ID only ever rises, so a reply whose first ID is lower than
                        // the stored one leaves it unchanged.
                        if (LastIncomingID > teamNewsData.LastTeamNewsID) {
                            teamNewsData.LastTeamNewsID = LastIncomingID;
                        }

                        sData.teamNewsMp.put(AppSharedVars.selectedTeamId + AppConts.getMultiAppActiveCountryKeyword(), teamNewsData);

                    }
                }

                // Counts for comments, likes and dislikes are copied onto cached entries whose ID
                // matches the reply's ArticleID, and the search stops at the first match. Entries
                // not in the cache are ignored.
                teamNewsData = sData.teamNewsMp.get(AppSharedVars.selectedTeamId + AppConts.getMultiAppActiveCountryKeyword());
                if (data.lstArt != null && data.lstArt.size() > 0) {
                    for (int i = 0; i < data.lstArt.size(); i++) {
                        for (int j = 0; j < teamNewsData.lstNews.size(); j++) {
                            if (teamNewsData.lstNews.get(j).ID == data.lstArt.get(i).ArticleID) {
                                teamNewsData.lstNews.get(j).Comments = data.lstArt.get(i).Comments;
                                teamNewsData.lstNews.get(j).UpVote = data.lstArt.get(i).Likes;
                                teamNewsData.lstNews.get(j).DownVote = data.lstArt.get(i).Dislikes;
                                break;
                            }
                        }
                    }
                }

                if (data.lstVid != null && data.lstVid.size() > 0) {
                    for (int i = 0; i < data.lstVid.size(); i++) {
                        for (int j = 0; j < teamNewsData.lstVideos.size(); j++) {
                            if (teamNewsData.lstVideos.get(j).ID == data.lstVid.get(i).ArticleID) {
                                teamNewsData.lstVideos.get(j).Comments = data.lstVid.get(i).Comments;
                                teamNewsData.lstVideos.get(j).UpVote = data.lstVid.get(i).Likes;
                                teamNewsData.lstVideos.get(j).DownVote = data.lstVid.get(i).Dislikes;
                                break;
                            }
                        }
                    }
                }


                // Top news is replaced as a whole when the reply has any; otherwise the cached
                // list stays.
                if (data.lstTopNews != null && data.lstTopNews.size() > 0) {
                    teamNewsData.lstTopNews.clear();
                    teamNewsData.lstTopNews.addAll(0, data.lstTopNews);
                }

                sData.teamNewsMp.put(AppSharedVars.selectedTeamId + AppConts.getMultiAppActiveCountryKeyword(), teamNewsData);


                if (!Utilities.isNullOrEmpty(data.LastDateTimeServerUserSettings)) {
                    sData.lastUserSettingsServerDate = data.LastDateTimeServerUserSettings;
                }

                // New server-side settings replace the stored ones and raise
                // recallDataRequestFunction.
                if (data.LastServerUserSettings != null) {
                    sData.serverUserSettings = data.LastServerUserSettings;
                    recallDataRequestFunction = true;
                }

                // A popup is added to its ScreenID list only if all these hold: it is not flagged
                // shown, its AppVersion is 130, it is not in the saved shown-popups map, and no
                // popup with the same PopupID is already listed. Its ToDate must also compare at
                // or after today's yyyy-MM-dd string, which works as a date check when ToDate uses
                // the same format.
                if (data.lstPopupBoxes != null && data.lstPopupBoxes.size() > 0) {
                    if (sData.popupBoxesMap == null) {
                        sData.popupBoxesMap = new LinkedHashMap<>();
                    }
                    boolean PopupBoxAlreadyExists = false;

                    SavedShownPopups ssp = UserSettings.getShownPopups(context);
                    if (ssp == null) {
                        ssp = new SavedShownPopups();
                        ssp.shownPopupsMap = new LinkedHashMap<>();
                    }

                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    Date currentDate = new Date();
                    String CurrentDateString = dateFormat.format(currentDate);
                    int result = 1;

                    for (PopupBoxEntry oPopupBox : data.lstPopupBoxes) {
                        if (oPopupBox != null) {
                            PopupBoxAlreadyExists = false;

                            int ScreenID = oPopupBox.ScreenID;
                            List<PopupBoxEntry> listPopupBoxes = new ArrayList<>();
                            if (sData.popupBoxesMap.containsKey(ScreenID)) {
                                if (sData.popupBoxesMap.get(ScreenID) != null) {
                                    listPopupBoxes = sData.popupBoxesMap.get(ScreenID);
                                }
                            }


                            if (listPopupBoxes != null && listPopupBoxes.size() > 0) {
                                for (PopupBoxEntry popupbox : listPopupBoxes) {
                                    if (popupbox != null) {
                                        if (popupbox.PopupID == oPopupBox.PopupID) {
                                            PopupBoxAlreadyExists = true;
                                            break;
                                        }
                                    }
                                }
                            }
                            result = CurrentDateString.compareTo(oPopupBox.ToDate);

                            if (!oPopupBox.IsAlreadyShown && oPopupBox.AppVersion == 130 && result <= 0 && !ssp.shownPopupsMap.containsKey(oPopupBox.PopupID) && !PopupBoxAlreadyExists) {

                                // When either bubble key is missing from listBubbleShown, a
                                // "whats_new" popup is flagged shown and saved to the shown map
                                // right away, and it is still added to the screen's list below.
                                if (sData != null && sData.listBubbleShown != null &&
                                        (!sData.listBubbleShown.contains("SPINNER_CH_TEAM_BUBBLE")
                                                || !sData.listBubbleShown.contains("SIDE_DRAWER_BUBBLE")
                                        )) {
                                    if (oPopupBox.HeaderKey != null) {
                                        if (oPopupBox.HeaderKey.equals("whats_new")) {
                                            oPopupBox.IsAlreadyShown = true;
                                            ssp.shownPopupsMap.put(oPopupBox.PopupID, "");
                                            UserSettings.setShownPopups(context, ssp);
                                        }
                                    }
                                }

                                listPopupBoxes.add(oPopupBox);
                                sData.popupBoxesMap.put(ScreenID, listPopupBoxes);
                            }
                        }
                    }
                }

                // Sponsors go straight into the static map, not into sData, so the save below does
                // not cover them.
                if (data.lstSponsors != null && data.lstSponsors.size() > 0) {
                    if (sponsorsMap == null) {
                        sponsorsMap = new LinkedHashMap<>();
                    }
                    for (SponsorEntry sponEntry : data.lstSponsors) {
                        if (sponEntry != null) {
                            sponsorsMap.put(sponEntry.CountryID, sponEntry);
                        }
                    }
                }
                // Saves everything merged above in one write, after all the changes to sData are
                // made.
                UserSettings.storeAndRetrieveUserSavedData(context, sData);
            }
        }
        // These run after every reply, good or failed, so a parameter set by a setter applies to
        // one request only.
        loadOldArticles = false;
        loadOnlyFixtures = false;
        fixturesLoadOlder = false;
        fixturesCurrentDate = "";
        fixturesFromTo = "";
        fixturesSpecificDate = "";
        articleCommentsID = 0;
        comWriterID = 0;
        playerID = 0;
        gameID = 0;
        refereeID = 0;
        fixturesCurrScreenID = 0;
    }

    /**
     * Runs inside syncDataAsync's background task. It merges first, then assigns the reply's
     * detail objects, or nulls them on failure. It then rebuilds every in-memory list and map from
     * sData, so a failed request still shows cached data. The copies are new collection objects,
     * but they share their entries with sData.
     */
    public static void setAppData(Context context, final DataCollection data, final boolean isSuccess, final IWebUnifiedServiceCallback callback) {

        syncDataForOfflineMode(context, data, isSuccess);

        if (data != null && isSuccess) {
            articleComments = data.lstArticleComments;
            liveScoreDetails = data.liveScoreDetails;
            playerDetails = data.playerDetails;
            fixturesDate = data.lstFixturesSpecificDate;
            comWriterEntry = data.ComWriterEntry;
            personalizedNotLastArticle = data.LastArticle;
            // Referee details arrive as a JSON string and are decoded here. When the string is
            // empty, refereeDetails keeps the null set by callUnifiedService.
            if (!Utilities.isNullOrEmpty(data.RefereeDetails)) {
                JSONDATA refereeData = Utilities.getJsonToObject(context, data.RefereeDetails, JSONDATA.class);
                if (refereeData != null && refereeData.data != null && refereeData.data.size() > 0) {
                    refereeDetails = refereeData.data;
                }
            }
        } else {
            articleComments = null;
            liveScoreDetails = null;
            playerDetails = null;
            fixturesDate = null;
            refereeDetails = null;
            comWriterEntry = null;
            personalizedNotLastArticle = null;
        }

        // Reads the selected team's cached news, or an empty TeamNewsData when the team has none.
        TeamNewsData teamNewsData = sData.teamNewsMp.get(AppSharedVars.selectedTeamId + AppConts.getMultiAppActiveCountryKeyword());
        if (teamNewsData == null) {
            teamNewsData = new TeamNewsData();
        }

        lstNews = new ArrayList<>(teamNewsData.lstNews);
        lstTopNews = new ArrayList<>(teamNewsData.lstTopNews);
        lstVideos = new ArrayList<>(teamNewsData.lstVideos);

        List<DR_NewsEntry> newsLst = sData.lstAllNewsMp.get(AppConts.getMultiAppActiveCountryKeyword());
        if (newsLst == null) {
            newsLst = new ArrayList<>();
        }

        LinkedHashMap<String, String> dataRequestMap = sData.dataRequestMp.get(unifiedDataRequestKey);
        if (dataRequestMap == null) {
            dataRequestMap = new LinkedHashMap<>();
        }

        // The loop below iterates over a copy, so changes to the stored map do not affect this
        // pass.
        LinkedHashMap<String, String> dataRequestMap2 = new LinkedHashMap<>(dataRequestMap);
        lstAllNews = new ArrayList<>(newsLst);
        fixtures = new ArrayList<>(sData.lstFixtures);
        AdsFrequency = sData.AdsFrequency;

        countriesMap = new LinkedHashMap<>(sData.countriesMap);
        leagueSeasonMap = new LinkedHashMap<>(sData.leagueSeasonMap);
        teamsAllMap = new LinkedHashMap<>(sData.teamsAllMap);
        mediaMap = new LinkedHashMap<>(sData.mediaMap);
        competitionsMap = new LinkedHashMap<>(sData.competitionsMap);


        // Cleared first and set again inside filterAllFixtures. When fixtures is empty, the filter
        // is skipped, so the flag stays false and the old per-tab lists remain.
        filterFixturesLists = false;

        if (fixtures != null && fixtures.size() > 0) {
            filterAllFixtures(context, 0, true);
            lastSelectedTeamId = AppSharedVars.selectedTeamId;
        }

        // Every team and league view is reset before decoding, so a payload missing for the new
        // team or league yields empty lists, not stale ones.
        if (squadMap != null) {
            squadMap.clear();
        }
        teamStats = new ArrayList<>();
        topScorers = new ArrayList<>();
        referees = new ArrayList<>();
        standings = new ArrayList<>();
        standingsListTSESection = new ArrayList<>();
        squads = new ArrayList<>();
        squadsListTSESection = new ArrayList<>();
        tv = new ArrayList<>();
        radio = new ArrayList<>();
        teamHistory.clear();

        // This reads countriesMap, which was replaced just above, so the league season comes from
        // this reply's country data.
        int countryIDByTeamActiveLeague = AppConts.getCountryIDInteger(context, selectedTeamActiveLeague);
        int countryLeagueSeasonId = getSeasonIDForCountry(context, countryIDByTeamActiveLeague);


        // Team payloads are suffixed "_" plus the selected team ID, league payloads "_" plus the
        // country's league season ID, and the rest have no suffix. For team 12, for example, the
        // squad is read from "2_data_12". Entries for other teams or seasons are skipped.
        if (dataRequestMap2 != null && dataRequestMap2.size() > 0) {
            for (Map.Entry<String, String> entry : dataRequestMap2.entrySet()) {
                String keyValue = entry.getKey();
                String data_json = entry.getValue();
                if (keyValue != null && data_json != null) {
                    if (keyValue.equals("2_data" + "_" + AppSharedVars.selectedTeamId)) {
                        JSONDATA squadData = Utilities.getJsonToObject(context, data_json, JSONDATA.class);
                        if (squadData != null && squadData.data != null && squadData.data.size() > 0) {
                            squads = squadData.data;

                            // Sections are filed under Squad_Sections_Order by position only when
                            // there are exactly eight. Otherwise squads holds the tables but
                            // squadMap stays empty.
                            if (squads != null && Squad_Sections_Order != null && Squad_Sections_Order.length == squads.size()) {
                                squadMap.clear();
                                int index = 0;
                                for (List<List<String>> sectionItem : squads) {
                                    if (!squadMap.containsKey(Squad_Sections_Order[index])) {
                                        squadMap.put(Squad_Sections_Order[index], sectionItem);
                                    }
                                    index++;
                                }
                            }

                        }
                    } else if (keyValue.equals("5_data" + "_" + AppSharedVars.selectedTeamId)) {
                        JSONDATA teamstatsData = Utilities.getJsonToObject(context, data_json, JSONDATA.class);
                        if (teamstatsData != null && teamstatsData.data != null && teamstatsData.data.size() > 0) {
                            teamStats = teamstatsData.data;
                        }
                    } else if (keyValue.equals("10_data" + "_" + AppSharedVars.selectedTeamId)) {
                        JSONDATA history = Utilities.getJsonToObject(context, data_json, JSONDATA.class);
                        // The history payload must contain exactly one table. Its rows become
                        // teamHistory, which the history and display-name helpers read from row 0.
                        if (history != null && history.data != null && history.data.size() == 1) {
                            teamHistory = history.data.get(0);
                        }
                    } else if (keyValue.equals("1_data" + "_" + countryLeagueSeasonId)) {
                        JSONDATA topScorersData = Utilities.getJsonToObject(context, data_json, JSONDATA.class);
                        if (topScorersData != null && topScorersData.data != null && topScorersData.data.size() == 1) {
                            topScorers = topScorersData.data.get(0);
                        }
                    } else if (keyValue.equals("3_data" + "_" + countryLeagueSeasonId)) {
                        JSONDATA refereeData = Utilities.getJsonToObject(context, data_json, JSONDATA.class);
                        if (refereeData != null && refereeData.data != null && refereeData.data.size() == 1) {
                            referees = refereeData.data.get(0);
                        }
                    } else if (keyValue.equals("6_data" + "_" + countryLeagueSeasonId)) {
                        JSONDATA standingsData = Utilities.getJsonToObject(context, data_json, JSONDATA.class);
                        if (standingsData != null && standingsData.data != null && standingsData.data.size() > 0) {
                            standings = standingsData.data;
                        }
                    } else if (keyValue.equals("6_struct" + "_" + countryLeagueSeasonId)) {
                        // Arrays.asList gives a fixed-size list backed by the parsed array, so
                        // callers cannot add or remove sections.
                        TSESection[] tseObjects = Utilities.getJsonToObject(context, data_json, TSESection[].class);
                        if (tseObjects != null && tseObjects.length > 0) {
                            standingsListTSESection = Arrays.asList(tseObjects);
                        }
                    } else if (keyValue.equals("2_struct")) {
                        TSESection[] tseObjects = Utilities.getJsonToObject(context, data_json, TSESection[].class);
                        if (tseObjects != null && tseObjects.length > 0) {
                            squadsListTSESection = Arrays.asList(tseObjects);
                        }
                    } else if (keyValue.equals("4_data")) {
                        JSONDATA compInfoData = Utilities.getJsonToObject(context, data_json, JSONDATA.class);
                        if (compInfoData != null && compInfoData.data != null) {
                            compInfoData.data.size();
                        }
                    } else if (keyValue.equals("7_data")) {
                        JSONDATA tvData = Utilities.getJsonToObject(context, data_json, JSONDATA.class);
                        if (tvData != null && tvData.data != null && tvData.data.size() == 1) {
                            tv = tvData.data.get(0);
                        }
                    } else if (keyValue.equals("8_data")) {
                        JSONDATA radioData = Utilities.getJsonToObject(context, data_json, JSONDATA.class);
                        if (radioData != null && radioData.data != null && radioData.data.size() == 1) {
                            radio = radioData.data.get(0);
                        }
                    }
                }
            }
        }


        if (recallDataRequestFunction) {
            recallDataRequestFunction = false;
        }
    }

    /**
     * Selects the saved favourite team, re-saving it as favourite, and requests its data. Whether
     * the request succeeds or fails, it refilters fixtures and restarts MainActivity as a new task
     * with the back stack cleared, passing on this Activity's Intent extras. The context must be
     * an Activity, because it is cast without a check.
     */
    public static void fetchSyncDataForFavTeamAndRedirectToMain(final Context context) {
        setSelectedTeamId((Activity) context, sData.favouriteTeamId, sData.favouriteTeamName,
                true, new IWebUnifiedServiceCallback() {

                    @Override
                    public void onSuccess(DataCollection mData) {
                        // The callback runs from onPostExecute on the main thread, after
                        // setAppData has rebuilt the fixtures for the favourite team.
                        filterAllFixtures(context, 0, true);
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(context, "Syncing..", Toast.LENGTH_LONG).show();
                                Intent intent = new Intent((Activity) context, MainActivity.class);
                                intent.putExtras(((Activity) context).getIntent()); // a tapped notification's entry
                                // CLEAR_TASK together with NEW_TASK removes every Activity in the
                                // task before MainActivity starts, and finish() also closes the
                                // current one.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                ((Activity) context).startActivity(intent);
                                ((Activity) context).finish();
                            }
                        });

                    }

                    @Override
                    public void onFail(String message) {
                        // The failure path takes the same route as success, so the app still
                        // reaches MainActivity with whatever cached data it has.
                        filterAllFixtures(context, 0, true);
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(context, "Syncing..", Toast.LENGTH_LONG).show();
                                Intent intent = new Intent((Activity) context, MainActivity.class);
                                intent.putExtras(((Activity) context).getIntent()); // a tapped notification's entry
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                ((Activity) context).startActivity(intent);
                                ((Activity) context).finish();
                            }
                        });

                    }
                }
        );
    }


    /**
     * Returns the CompetitionID of the first league-season row, in map order, whose Country column
     * equals countryID, or 0 when none match. Every row's ID, Country and CompetitionID are parsed
     * along the way, so a non-numeric value throws even in a row that does not match.
     */
    public static int getCompetitionId(int countryID) {
        List<List<String>> lstLeagues = new ArrayList<>();
        if (leagueSeasonMap != null && leagueSeasonMap.size() > 0) {
            for (Map.Entry<Integer, List<String>> entry : leagueSeasonMap.entrySet()) {
                int key = entry.getKey();
                List<String> leagueObject = entry.getValue();
                if (leagueObject != null && leagueObject.size() > 0) {
                    String name = leagueObject.get(JSON_CONS.JSON_LeagueSeason.Name);
                    int id = Integer.parseInt(leagueObject.get(JSON_CONS.JSON_LeagueSeason.ID));
                    int country_id = Integer.parseInt(leagueObject.get(JSON_CONS.JSON_LeagueSeason.Country));
                    int competition = Integer.parseInt(leagueObject.get(JSON_CONS.JSON_LeagueSeason.CompetitionID));

                    if (countryID == country_id) {
                        lstLeagues.add(leagueObject);
                    }
                }
            }
        }

        if (lstLeagues != null && lstLeagues.size() > 0) {
            List<String> competitionObject = lstLeagues.get(0);
            if (competitionObject != null && competitionObject.size() > 0) {
                return Integer.parseInt(competitionObject.get(JSON_CONS.JSON_LeagueSeason.CompetitionID));
            }

        }
        return 0;

    }

    /**
     * Returns the country's Name column, or "" when the country is not in countriesMap.
     */
    public static String getCountryNameByKey(Context AppActivity, int countryKey) {
        String countryName = "";
        List<String> selectedCountry = countriesMap.get(countryKey);
        if (selectedCountry != null && selectedCountry.size() > 0) {
            countryName = Utilities.getEmptyOrWithValueString(selectedCountry.get(JSON_CONS.JSON_Countries.Name));
            // Names starting with "^" are keys of localized string resources
            if (countryName != null && countryName.startsWith("^") && countryName.length() >= 2) {
                // "^cyprus" and "^greece" get "_1st" appended, and any "-" becomes "_". So
                // "^greece" is looked up as "greece_1st", and "^a-b" is looked up as "a_b", after
                // the leading "^" is dropped.
                if (countryName.equals("^cyprus")) {
                    countryName += "_1st";
                }
                if (countryName.equals("^greece")) {
                    countryName += "_1st";
                }
                if (countryName.contains("-")) {
                    countryName = countryName.replace("-", "_");
                }
                countryName = Utilities.getStringResourceByKey(AppActivity, countryName.substring(1), "");
            }
        }
        return countryName;
    }


    /**
     * Returns the country's LeagueSeasonID column, or 0 when the country is not in countriesMap.
     * setAppData uses it to choose league payload keys.
     */
    public static int getSeasonIDForCountry(Context AppActivity, int countryKey) {
        int LeagueSeasonID = 0;
        List<String> selectedCountry = countriesMap.get(countryKey);
        if (selectedCountry != null && selectedCountry.size() > 0) {
            LeagueSeasonID = Integer.parseInt(selectedCountry.get(JSON_CONS.JSON_Countries.LeagueSeasonID));
        }
        return LeagueSeasonID;
    }

    /**
     * Returns the team's row from teamsAllMap, or null when the team is not listed.
     */
    public static List<String> getTeamAllByKey(int teamKey) {
        List<String> returnResult = teamsAllMap.get(teamKey);
        if (returnResult != null) {
            return returnResult;
        }
        return null;
    }

    /**
     * Returns the media row for the ID, or null when it is not in mediaMap.
     */
    public static List<String> getMediaByKey(int mediaKey) {
        List<String> returnResult = mediaMap.get(mediaKey);
        if (returnResult != null) {
            return returnResult;
        }
        return null;
    }

    /**
     * Collects media rows, in map order, whose TeamID column equals teamKey or 15 and whose
     * Country column equals countryKey. The result is a new list that is empty when nothing
     * matches.
     */
    public static List<List<String>> getTeamMediasByTeamId(int teamKey, int countryKey) {
        List<List<String>> lstTeamMedias = new ArrayList<>();
        if (mediaMap != null && mediaMap.size() > 0) {
            for (Map.Entry<Integer, List<String>> entry : mediaMap.entrySet()) {
                int key = entry.getKey();
                List<String> mediaObject = entry.getValue();
                if (mediaObject != null && mediaObject.size() > 0) {
                    int team_id = Integer.parseInt(mediaObject.get(JSON_CONS.JSON_Media.TeamID));
                    int country_id = Integer.parseInt(mediaObject.get(JSON_CONS.JSON_Media.Country));
                    if (team_id == teamKey || team_id == 15) {
                        if (country_id == countryKey) {
                            lstTeamMedias.add(mediaObject);
                        }
                    }
                }
            }
        }
        return lstTeamMedias;
    }

    /**
     * Returns the competition name, or "" when the ID is unknown.
     */
    public static String getCompetitionByKey(int competitionKey) {
        String returnResult = competitionsMap.get(competitionKey);
        if (returnResult != null) {
            return returnResult;
        }
        return "";
    }

    /**
     * The stored Boolean is unboxed, so a key that is absent throws NullPointerException. Check
     * isLikesDislikesMapContainsKey first.
     */
    public static boolean getLikesDislikesMapByKey(String key) {
        return sData.likesDislikesMap.get(key);
    }

    public static boolean isLikesDislikesMapContainsKey(String key) {
        if (sData.likesDislikesMap.containsKey(key)) {
            return true;
        }
        return false;
    }

    /**
     * This only changes sData in memory. The change is saved with the next
     * storeAndRetrieveUserSavedData call.
     */
    public static void addOrUpdateLikesDislikesMapKeyValue(String key, boolean value) {
        sData.likesDislikesMap.put(key, value);
    }

    public static void removeLikesDislikesMapKey(String key) {
        if (sData.likesDislikesMap.containsKey(key)) {
            sData.likesDislikesMap.remove(key);
        }
    }

    /**
     * Returns the rows for a section named in Squad_Sections_Order, or null when squadMap was not
     * filled for the current team.
     */
    public static List<List<String>> getSquadSectionByKey(String sectionName) {
        List<List<String>> returnResult = squadMap.get(sectionName);
        if (returnResult != null) {
            return returnResult;
        }
        return null;
    }

    /**
     * Returns the team's Country column as an int, or 0 when the team is not in teamsAllMap.
     */
    public static int getTeamCountryIdByTeamId(int teamId) {
        int teamCountryId = 0;
        if (teamsAllMap != null && teamsAllMap.size() > 0) {
            List<String> teamObject = getTeamAllByKey(teamId);
            if (teamObject != null && teamObject.size() > 0) {
                teamCountryId = Integer.parseInt(teamObject.get(JSON_CONS.JSON_AllTeams.Country));
            }
        }
        return teamCountryId;
    }

    public static String getTeamNameById(int teamId) {
        String tName = "";
        if (teamsAllMap != null && teamsAllMap.size() > 0) {
            List<String> teamObject = getTeamAllByKey(teamId);
            if (teamObject != null && teamObject.size() > 0) {
                tName = teamObject.get(JSON_CONS.JSON_AllTeams.Name);
            }
        }
        return tName;
    }

    /**
     * Reads row 0 of teamHistory, which setAppData fills for the selected team only. The text
     * returned therefore belongs to that team whatever teamId is passed, and it is "" when no
     * history was loaded.
     */
    public static String getHistoryTextByID(int teamId) {
        String historyText = "";
        if (teamHistory != null && teamHistory.size() > 0) {
            List<String> historyObject = teamHistory.get(0);
            if (historyObject != null && historyObject.size() > 0) {
                historyText = historyObject.get(JSON_CONS.JSON_AllTeamsHistory.HistoryText);
            }
        }
        return historyText;
    }

    /**
     * Reads the HistoryURL column from the same row 0 of teamHistory, which holds the selected
     * team's history, and returns "" when none is loaded.
     */
    public static String getHistoryUrlByID(int teamId) {
        String historyURL = "";
        if (teamHistory != null && teamHistory.size() > 0) {
            List<String> historyObject = teamHistory.get(0);
            if (historyObject != null && historyObject.size() > 0) {
                historyURL = historyObject.get(JSON_CONS.JSON_AllTeamsHistory.HistoryURL);
            }
        }
        return historyURL;
    }

    /**
     * Uses the history row's DisplayName column, and falls back to selectedTeamName when that is
     * empty or when reading it throws, such as on a row too short for the column.
     */
    public static String getDisplayNameByIDInFixturesTab(int teamId) {
        String displayName;
        try {
            displayName = "";
            if (teamHistory != null && teamHistory.size() > 0) {
                List<String> historyItem = teamHistory.get(0);
                if (historyItem != null && historyItem.size() > 0) {
                    displayName = historyItem.get(JSON_CONS.JSON_AllTeamsHistory.DisplayName);
                }
            }

            if (Utilities.isNullOrEmpty(displayName)) {
                displayName = Utilities.getEmptyOrWithValueString(selectedTeamName);
            }
        } catch (Exception exc) {
            displayName = Utilities.getEmptyOrWithValueString(selectedTeamName);
        }
        return displayName;
    }

    /**
     * A team ID of 15 keeps the short name passed in. Any other ID is looked up in teamsAllMap and
     * yields "" when the team is not listed.
     */
    public static String getTeamShortName(String currentShortName, int teamId) {
        if (teamId == 15) {
            return currentShortName;
        } else {
            return getTeamShortNameById(teamId);
        }
    }

    public static String getTeamShortNameById(int teamId) {
        String tName = "";
        if (teamsAllMap != null && teamsAllMap.size() > 0) {
            List<String> teamObject = getTeamAllByKey(teamId);
            if (teamObject != null && teamObject.size() > 0) {
                tName = teamObject.get(JSON_CONS.JSON_AllTeams.ShortName);
            }
        }
        return tName;
    }

    /**
     * Status acts as a team ID filter, and 0 takes every fixture. From those, IsFavorite keeps
     * ShowType 2 only, otherwise ShowType 0 or 1.
     */
    public static List<DR_FixtureEntity> getFixturesByStatus(int Status, boolean IsFavorite) {
        List<DR_FixtureEntity> allFixturesLst = new ArrayList<>();
        allFixturesLst.clear();

        if (fixtures != null && fixtures.size() > 0) {

            for (DR_FixtureEntity fixture : fixtures) {
                if (Status == 0) {
                    filterFixtureEntry(allFixturesLst, fixture, IsFavorite);
                } else {
                    if (Status == fixture.HomeTeamId || Status == fixture.AwayTeamID) {
                        filterFixtureEntry(allFixturesLst, fixture, IsFavorite);
                    }
                }
            }
        }
        return allFixturesLst;
    }

    /**
     * A fixture with any other ShowType is never added, whichever value IsFavorite has.
     */
    public static void filterFixtureEntry(List<DR_FixtureEntity> allFixturesLst, DR_FixtureEntity fixture, boolean IsFavorite) {
        if (IsFavorite) {
            if (fixture.ShowType == 2) {
                allFixturesLst.add(fixture);
            }
        } else {
            if (fixture.ShowType == 0 || fixture.ShowType == 1) {
                allFixturesLst.add(fixture);
            }
        }
    }

    /**
     * Status 0 returns a copy of all fixtures; any other value keeps the fixtures where that team
     * plays home or away.
     */
    public static List<DR_FixtureEntity> getAllFixturesByTeamID(int Status) {
        List<DR_FixtureEntity> allFixturesLst = new ArrayList<>();

        allFixturesLst.clear();

        if (fixtures != null && fixtures.size() > 0) {

            if (Status == 0) {
                allFixturesLst = new ArrayList<>(fixtures);
            } else {
                for (DR_FixtureEntity fixture : fixtures) {
                    if (Status == fixture.HomeTeamId || Status == fixture.AwayTeamID) {
                        allFixturesLst.add(fixture);
                    }
                }
            }
        }
        return allFixturesLst;
    }

    /**
     * With ForceFilter set, rebuilds the team, country, following and today lists from fixtures,
     * then returns the one matching the menu item ID. An unknown ID gets the team list. Without
     * ForceFilter, it just returns the lists from the last rebuild.
     */
    public static List<DR_FixtureEntity> filterAllFixtures(Context context, int currentSelectedMenuItemId, boolean ForceFilter) {
        if (ForceFilter) {
            int countryIdByTeamActiveLeague = AppConts.getCountryIDInteger(context, selectedTeamActiveLeague);

            Utilities.getFavAndFollowerTeams(context);

            // The current date and the date three hours earlier are both kept. At 01:30, for
            // example, a fixture dated the previous day still joins the today list.
            Calendar calendar = Calendar.getInstance();
            int currentMonth = calendar.get(Calendar.MONTH);
            int currentYear = calendar.get(Calendar.YEAR);
            int currentDay = calendar.get(Calendar.DAY_OF_MONTH);

            // Matches up to three hours before now still count as today's
            calendar.add(Calendar.HOUR, -3);

            int previousDay_month = calendar.get(Calendar.MONTH);
            int previousDay_year = calendar.get(Calendar.YEAR);
            int previousDay_day = calendar.get(Calendar.DAY_OF_MONTH);

            // Filled here and published at the end, so lists already handed out are never changed
            // while this runs on the worker thread.
            List<DR_FixtureEntity> newLstTeam = new ArrayList<>();
            List<DR_FixtureEntity> newLstCountry = new ArrayList<>();
            List<DR_FixtureEntity> newLstFollowing = new ArrayList<>();
            List<DR_FixtureEntity> newLstTodayMatches = new ArrayList<>();

            if (fixtures != null && fixtures.size() > 0) {
                for (DR_FixtureEntity fixture : fixtures) {
                    // The display flags of every fixture are reset on each rebuild, so an expanded
                    // fixture appears collapsed after a refilter.
                    fixture.showFullSeparator = true;
                    fixture.isExpandCollapseFixture = false;
                    if (selectedTeamId == fixture.HomeTeamId || selectedTeamId == fixture.AwayTeamID) {
                        newLstTeam.add(fixture);
                    }

                    // A team's country comes from teamsAllMap, and a team missing there has
                    // country 0. That matches only when the active league's country ID is also 0.
                    if (countryIdByTeamActiveLeague == getTeamCountryIdByTeamId(fixture.HomeTeamId)
                            || countryIdByTeamActiveLeague == getTeamCountryIdByTeamId(fixture.AwayTeamID)) {
                        newLstCountry.add(fixture);
                    }

                    if (Utilities.isTeamExistsInFollowers(context,
                            fixture.HomeTeamId, AppConts.getCountryIDString(context, getTeamCountryIdByTeamId(fixture.HomeTeamId)))
                            || Utilities.isTeamExistsInFollowers(context,
                            fixture.AwayTeamID, AppConts.getCountryIDString(context, getTeamCountryIdByTeamId(fixture.AwayTeamID)))
                            ) {
                        newLstFollowing.add(fixture);
                    }

                    // GameDateTime is converted to a local Date. A value that does not parse gives
                    // null, and that fixture is then left out of the today list.
                    Date newDate = Utilities.convertLocalStrToDate(Utilities.getEmptyOrWithValueString(
                            Utilities.formatEnToLocalDate(Utilities.getEmptyOrWithValueString(fixture.GameDateTime), true)));

                    if (newDate != null) {
                        Date CurrentFixtureDate = newDate;
                        Calendar calendarCurrentFixture = Calendar.getInstance();
                        calendarCurrentFixture.setTime(CurrentFixtureDate);

                        int month = calendarCurrentFixture.get(Calendar.MONTH);
                        int year = calendarCurrentFixture.get(Calendar.YEAR);
                        int day = calendarCurrentFixture.get(Calendar.DAY_OF_MONTH);

                        if ((currentMonth == month && currentYear == year && currentDay == day) ||
                                (previousDay_month == month && previousDay_year == year && previousDay_day == day)) {
                            newLstTodayMatches.add(fixture);
                        }

                    }
                }
            }
            fltLstTeam = newLstTeam;
            fltLstCountry = newLstCountry;
            fltLstFollowing = newLstFollowing;
            fltLstTodayMatches = newLstTodayMatches;
            filterFixturesLists = true;
        }
        // The same four tab IDs select the date lists in getFixtureDatesForFragment and the screen
        // IDs in getFixtureScreenIDForFragment.
        switch (currentSelectedMenuItemId) {
            case BaseFragment.FragmentU0Tab3_ID:
                return fltLstTeam;
            case BaseFragment.FragmentU1Tab3_ID:
                return fltLstCountry;
            case BaseFragment.FragmentU2Tab3_ID:
                return fltLstFollowing;
            case BaseFragment.FragmentU3Tab3_ID:
                return fltLstTodayMatches;
            default:
                return fltLstTeam;
        }
    }

    /**
     * Refills only the following list, using the same follower test as filterAllFixtures. It
     * clears and refills the existing list object, so any reference to fltLstFollowing already
     * handed out sees the new contents.
     */
    public static void filterFollowingFixturesOnly(Context context, boolean ForceFilter) {
        if (ForceFilter) {
            fltLstFollowing.clear();

            if (fixtures != null && fixtures.size() > 0) {
                for (DR_FixtureEntity fixture : fixtures) {
                    fixture.showFullSeparator = true;
                    fixture.isExpandCollapseFixture = false;

                        if (Utilities.isTeamExistsInFollowers(context,
                                fixture.HomeTeamId, AppConts.getCountryIDString(context, getTeamCountryIdByTeamId(fixture.HomeTeamId)))
                                || Utilities.isTeamExistsInFollowers(context,
                                fixture.AwayTeamID, AppConts.getCountryIDString(context, getTeamCountryIdByTeamId(fixture.AwayTeamID)))
                                ) {
                            fltLstFollowing.add(fixture);
                        }
                }
            }
        }
    }

    /**
     * Maps a fixtures tab to its game-date list in CustomCalendarDialog. It returns a new empty
     * list for an unknown tab or a null list, so callers never receive null.
     */
    public static List<String> getFixtureDatesForFragment(Context context, int currentSelectedMenuItemId) {
        List<String> selectedList;
        switch (currentSelectedMenuItemId) {
            case BaseFragment.FragmentU0Tab3_ID:
                selectedList = CustomCalendarDialog.lstTeamGameDates;
                break;
            case BaseFragment.FragmentU1Tab3_ID:
                selectedList = CustomCalendarDialog.lstLeagueGameDates;
                break;
            case BaseFragment.FragmentU2Tab3_ID:
                selectedList = CustomCalendarDialog.lstFollowingGameDates;
                break;
            case BaseFragment.FragmentU3Tab3_ID:
                selectedList = CustomCalendarDialog.lstGameDayGameDates;
                break;
            default:
                selectedList = new ArrayList<>();
        }
        if (selectedList == null) {
            selectedList = new ArrayList<>();
        }
        return selectedList;
    }

    /**
     * Maps the four fixtures tabs to screen IDs 1 to 4; any other menu item ID yields 0.
     */
    public static int getFixtureScreenIDForFragment(Context context, int menuItemId) {
        int screenID = 0;
        switch (menuItemId) {
            case BaseFragment.FragmentU0Tab3_ID:
                screenID = 1;
                break;
            case BaseFragment.FragmentU1Tab3_ID:
                screenID = 2;
                break;
            case BaseFragment.FragmentU2Tab3_ID:
                screenID = 3;
                break;
            case BaseFragment.FragmentU3Tab3_ID:
                screenID = 4;
                break;
        }
        return screenID;
    }
}
