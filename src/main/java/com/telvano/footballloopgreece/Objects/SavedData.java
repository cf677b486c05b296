/*
 * Groups the app state kept between runs in one object: fixtures, news, followed teams,
 * notification settings, popups, actions, localizations, request data and user options. It has no
 * methods; other code reads and replaces the public fields. Every list and map starts null and
 * must be created before use, while userData and the scalar settings start with the defaults
 * shown.
 */
package com.telvano.footballloopgreece.Objects;

import com.telvano.footballloopgreece.Objects.Services.DR_FixtureEntity;
import com.telvano.footballloopgreece.Objects.Services.DR_NewsEntry;
import com.telvano.footballloopgreece.Objects.Services.ServerUserSettings;
import com.telvano.footballloopgreece.Objects.Services.TeamNewsData;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class SavedData {
    public List<DR_FixtureEntity> lstFixtures;
    /**
     * LinkedHashMap keeps insertion order, so iterating these maps yields entries in the order
     * they were added.
     */
    public LinkedHashMap<String, TeamEntry> followersMap;
    public List<DR_NewsEntry> lstAllNews;
    public List<String> listPopupsShown;
    public List<String> listBubbleShown;
    public LinkedHashMap<Integer, List<String>> teamsAllMap;
    public LinkedHashMap<Integer, String> competitionsMap;
    public LinkedHashMap<Integer, String> leaguesFilterMap;
    public LinkedHashMap<Integer, List<String>> countriesMap;
    public NotificationEntry notificationsForSingleGms;
    /**
     * notificationsMap and notificationsMp hold the same value type under Integer and String keys;
     * both exist side by side and neither is derived from the other here.
     */
    public LinkedHashMap<Integer, NotificationEntry> notificationsMap;
    public LinkedHashMap<Integer, TeamNewsData> teamNewsMap;
    public LinkedHashMap<Integer, List<PopupBoxEntry>> popupBoxesMap;
    public LinkedHashMap<Integer, GameActionsEntry> gameActionsMap;
    public LinkedHashMap<Integer, ArticleActionsEntry> articleActionsMap;
    /**
     * String-keyed counterparts of gameActionsMap and articleActionsMap; entries are kept
     * separately from the Integer-keyed maps.
     */
    public LinkedHashMap<String, GameActionsEntry> gameActionsMp;
    public LinkedHashMap<String, ArticleActionsEntry> articleActionsMp;
    public LinkedHashMap<Integer, String> lastServerDateTimeMap;
    public LinkedHashMap<String, String> lastServerDateTimeMp;
    public LinkedHashMap<String, String> localizationsMap;
    public LinkedHashMap<String, String> dataRequestMap;
    /**
     * Each string key maps to its own inner ordered map of string pairs.
     */
    public LinkedHashMap<String, LinkedHashMap<String, String>> dataRequestMp;
    /**
     * Generic typed stores: one map each for int, string and boolean values under string keys.
     */
    public LinkedHashMap<String, Integer> genericDataIntMap;
    public LinkedHashMap<String, String> genericDataStringMap;
    public LinkedHashMap<String, Boolean> genericDataBoolMap;
    public LinkedHashMap<Integer, List<String>> leagueSeasonMap;
    public LinkedHashMap<Integer, List<String>> mediaMap;
    public LinkedHashMap<String, List<DR_NewsEntry>> lstAllNewsMp;
    public LinkedHashMap<String, NotificationEntry> notificationsMp;
    public LinkedHashMap<String, TeamNewsData> teamNewsMp;
    public LinkedHashMap<String, Boolean> likesDislikesMap;
    public LinkedHashMap<String, RateEntry> rateEntriesMap;
    public ArrayList<List<String>> gameDates;
    /**
     * The only object field created eagerly, so it is never null on a new instance.
     */
    public UserData userData = new UserData();
    public int favouriteTeamId = 0;
    /**
     * With no team chosen, favouriteTeamId is 0 and favouriteTeamName is "-".
     */
    public String favouriteTeamName = "-";
    public String favouriteTeamActiveLeague;
    public String appActiveLanguage;
    public boolean runWizard = true;
    public boolean hasAdsEnabled = true;
    public boolean showImagesOnlyOnWifi = false;
    public boolean isNotificationSoundEnabled = true;
    public boolean areNotificationsEnableForNews = true;
    public boolean areNotificationsEnableForGames = true;
    public boolean HideNavigationOnScroll = true;
    public boolean HasSkipPopupBeenDisplayed = false;

    public int subversion = 0;
    public int appCountriesIncluded = 0;
    public int LastAllTeamNewsID = 0;
    public int AdsFrequency = 5;
    public int ReloadDataAfterMinutesThreshhold = 5;
    /**
     * The list form and the string-keyed map form both hold integer article ids and are stored
     * independently.
     */
    public List<Integer> lstReadArticlesForUpload;
    public LinkedHashMap<String, List<Integer>> readArticlesForUploadMp;
    public String lastUserSettingsServerDate = "";
    public ServerUserSettings serverUserSettings;
    public LinkedHashMap<Integer, String> followingLeaguesMap;
    public String LastFollowingTeamData = "-";
    public String LAU_LastUserDecision = "";
    public int matchDaySelectedFilter = 0;
    /**
     * Same type as notificationsForSingleGms but a separate field; both start null.
     */
    public NotificationEntry notificationsForSingleGames;
}
