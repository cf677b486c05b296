/*
 * Loads and stores the user's settings as one JSON string in preferences, using DataManager for
 * storage and Utilities for the JSON conversion. Every query method first reloads SavedData
 * through getUserSavedData and assigns it to AppSharedVars.sData, so calling any of them also
 * refreshes that shared copy. Loading either fills in every collection that came back null or,
 * when nothing is stored yet, builds a first-run default object. Popups that have been shown are
 * kept separately under their own preference key, with a matching get and set pair.
 */
package com.telvano.footballloopgreece.Common;

import android.content.Context;

import com.telvano.footballloopgreece.AppConts;
import com.telvano.footballloopgreece.Objects.NotificationEntry;
import com.telvano.footballloopgreece.Objects.SavedData;
import com.telvano.footballloopgreece.Objects.SavedShownPopups;
import com.telvano.footballloopgreece.Objects.Services.ServerUserSettings;
import com.telvano.footballloopgreece.Objects.UserData;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

public class UserSettings {

    /**
     * Callers pass one of these two values as notificationType; the team checks compare them with
     * equals, so any other value makes those checks return false.
     */
    public static final String Notification_Type_News = "NOTIFICATION_TYPE_NEWS_KEY";
    public static final String Notification_Type_Livescore = "NOTIFICATION_TYPE_LIVESCORE_KEY";

    /**
     * Re-reads preferences on every call instead of trusting the cached AppSharedVars.sData.
     */
    public static boolean isNotificationSoundEnabled(Context context){
        AppSharedVars.sData = getUserSavedData(context);
        return AppSharedVars.sData.isNotificationSoundEnabled;
    }

    /**
     * True only when both news and game notifications are disabled; if either one is on, the
     * result is false.
     */
    public static boolean isNotificationsOFF(Context context){
        AppSharedVars.sData = getUserSavedData(context);
        return (!AppSharedVars.sData.areNotificationsEnableForNews && !AppSharedVars.sData.areNotificationsEnableForGames);
    }

    public static boolean isNotificationsNewsOFF(Context context){
        AppSharedVars.sData = getUserSavedData(context);
        return (!AppSharedVars.sData.areNotificationsEnableForNews);
    }

    public static boolean isNotificationsLivescoreOFF(Context context){
        AppSharedVars.sData = getUserSavedData(context);
        return (!AppSharedVars.sData.areNotificationsEnableForGames);
    }

    /**
     * Scans notificationsMp for keys of the form "teamId_suffix", so "12_x" belongs to team 12. A
     * key without "_", or with more than one "_", keeps team 0 and can only match teamId 0. A
     * non-numeric prefix makes parseInt throw. The method returns true at the first matching entry
     * whose flag for the requested type is false, and false otherwise.
     */
    public static boolean isNotificationForTeamOFF(Context context, int teamId, String notificationType){
        AppSharedVars.sData = getUserSavedData(context);
        if(AppSharedVars.sData.notificationsMp != null && AppSharedVars.sData.notificationsMp.size() > 0) {
            for (Map.Entry<String, NotificationEntry> entry : AppSharedVars.sData.notificationsMp.entrySet()) {
                String key = entry.getKey();
                NotificationEntry row = entry.getValue();
                int team = 0;
                if (!Utilities.isNullOrEmpty(key) && key.contains("_")) {
                    String[] arr = key.split("_");
                    if (arr != null && arr.length == 2) {
                        team = Integer.parseInt(arr[0]);
                        key = arr[1].toUpperCase();
                    }
                }
                if(teamId == team && row != null){
                    if(notificationType.equals(Notification_Type_News)) {
                        if(row.isNewsEnabled == false){
                            return true;
                        }
                    }
                    else if(notificationType.equals(Notification_Type_Livescore)) {
                        if(row.isLiveScoreEnabled == false){
                            return true;
                        }
                    }
                }

            }
        }
        return false;
    }

    /**
     * Selects keys that begin with "teamId_" through a sorted range. It decides only when exactly
     * one key matches, returning that entry's inverted flag; with no match or several matches it
     * returns false.
     */
    public static boolean isNotificationForTeamOFF2(Context context, int teamId, String notificationType){
        AppSharedVars.sData = getUserSavedData(context);
        if(AppSharedVars.sData.notificationsMp != null && AppSharedVars.sData.notificationsMp.size() > 0) {

            // String order keeps other teams out of the range: "12_x" sorts below "1_" because '2'
            // comes before '_', so team 1's range excludes team 12.
            String from = teamId + "_";
            // Character.MAX_VALUE sorts above any character that can follow the prefix, so the
            // exclusive upper bound covers every "teamId_..." key.
            String to = teamId + "_" + Character.MAX_VALUE;
            TreeMap<String, NotificationEntry> map = new TreeMap<String, NotificationEntry>();
            // Copies the entries into a TreeMap so that subMap can select them by sorted key
            // range.
            map.putAll(AppSharedVars.sData.notificationsMp);
            SortedMap<String, NotificationEntry> selectedelem = map.subMap(from, to);
            if(selectedelem != null && selectedelem.size() == 1) {
                for (Map.Entry<String, NotificationEntry> entry : selectedelem.entrySet()) {
                    NotificationEntry row = entry.getValue();
                    if (row != null) {
                        if (notificationType.equals(Notification_Type_News)) {
                            if (row.isNewsEnabled == false) {
                                return true;
                            }
                            return false;
                        } else if (notificationType.equals(Notification_Type_Livescore)) {
                            if (row.isLiveScoreEnabled == false) {
                                return true;
                            }
                            return false;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Reading the data back after writing leaves AppSharedVars.sData holding the JSON round-trip
     * result, not the caller's object.
     */
    public static void storeAndRetrieveUserSavedData(Context context, SavedData data){
        setUserSavedData(context, data);
        AppSharedVars.sData = getUserSavedData(context);
    }

    /**
     * The whole object is serialized under a single key, so each call replaces everything stored
     * before.
     */
    public static void setUserSavedData(Context context, SavedData data){
        DataManager.setStringPreference(context, "PREFS_USER_SAVED_DATA_KEY", Utilities.getObjectToJson(context, data));
    }

    /**
     * A missing or empty preference yields fresh defaults. Otherwise the JSON is parsed and every
     * listed collection or object that is absent from it is replaced, so callers can use those
     * fields without null checks.
     */
    public static SavedData getUserSavedData(Context context){
        String retVal = DataManager.getStringPreference(context, "PREFS_USER_SAVED_DATA_KEY", "");
        if(retVal != null && !retVal.isEmpty()){
            SavedData converted = Utilities.getJsonToObject(context, retVal, SavedData.class);
            if(converted.likesDislikesMap == null)
                converted.likesDislikesMap = new LinkedHashMap<>();

            if(converted.notificationsMp == null)
                converted.notificationsMp = new LinkedHashMap<>();

            if(converted.localizationsMap == null)
                converted.localizationsMap = new LinkedHashMap<>();

            if(converted.countriesMap == null)
                converted.countriesMap = new LinkedHashMap<>();

            if(converted.leagueSeasonMap == null)
                converted.leagueSeasonMap = new LinkedHashMap<>();

            if(converted.mediaMap == null)
                converted.mediaMap = new LinkedHashMap<>();

            if(converted.teamsAllMap == null)
                converted.teamsAllMap = new LinkedHashMap<>();

            if(converted.competitionsMap == null)
                converted.competitionsMap = new LinkedHashMap<>();

            if(converted.lstFixtures == null)
                converted.lstFixtures = new ArrayList<>();

            if(converted.lastServerDateTimeMp == null)
                converted.lastServerDateTimeMp = new LinkedHashMap<>();

            if(converted.teamNewsMp == null)
                converted.teamNewsMp = new LinkedHashMap<>();

            if(converted.lstAllNewsMp == null)
                converted.lstAllNewsMp = new LinkedHashMap<>();

            if(converted.dataRequestMp == null)
                converted.dataRequestMp = new LinkedHashMap<>();

            if(converted.articleActionsMp == null)
                converted.articleActionsMp = new LinkedHashMap<>();

            if(converted.readArticlesForUploadMp == null)
                converted.readArticlesForUploadMp = new LinkedHashMap<>();

            if(converted.gameActionsMp == null)
                converted.gameActionsMp = new LinkedHashMap<>();

            if(converted.listBubbleShown == null)
                converted.listBubbleShown = new ArrayList<>();

            if(converted.notificationsForSingleGms == null)
                converted.notificationsForSingleGms = new NotificationEntry();

            if(converted.genericDataStringMap == null)
                converted.genericDataStringMap = new LinkedHashMap<>();

            if(converted.genericDataBoolMap == null)
                converted.genericDataBoolMap = new LinkedHashMap<>();

            if(converted.genericDataIntMap == null)
                converted.genericDataIntMap = new LinkedHashMap<>();

            if(converted.followersMap == null)
                converted.followersMap = new LinkedHashMap<>();

            if(converted.gameDates == null)
                converted.gameDates = new ArrayList<>();

            if(converted.listPopupsShown == null)
                converted.listPopupsShown = new ArrayList<>();

            if(converted.serverUserSettings == null)
                converted.serverUserSettings = new ServerUserSettings();

            if(converted.rateEntriesMap == null)
                converted.rateEntriesMap = new LinkedHashMap<>();

            if(converted.popupBoxesMap == null)
                converted.popupBoxesMap = new LinkedHashMap<>();

            if(converted.leaguesFilterMap == null)
                converted.leaguesFilterMap = new LinkedHashMap<>();

            if(converted.followingLeaguesMap == null)
                converted.followingLeaguesMap = new LinkedHashMap<>();

            return converted;
        }
        else{
            // First-run defaults: the wizard runs, all notification switches and sound are on, and
            // every collection starts empty.
            SavedData dataOut = new SavedData();

            dataOut.favouriteTeamId = 0;
            dataOut.favouriteTeamName = "-";
            dataOut.favouriteTeamActiveLeague = "";
            dataOut.appActiveLanguage = "";
            dataOut.runWizard = true;
            dataOut.likesDislikesMap = new LinkedHashMap<>();
            dataOut.isNotificationSoundEnabled = true;
            dataOut.areNotificationsEnableForNews = true;
            dataOut.areNotificationsEnableForGames = true;
            dataOut.showImagesOnlyOnWifi = false;
            dataOut.gameDates = new ArrayList<>();
            // Despite the method's name, this is true when no removal purchase is recorded.
            dataOut.hasAdsEnabled = UserSettings.isUserAlreadyPurchasedProduct(context);

            dataOut.notificationsMp = new LinkedHashMap<>();
            dataOut.localizationsMap = new LinkedHashMap<>();

            dataOut.followersMap = new LinkedHashMap<>();
            dataOut.lastUserSettingsServerDate = "";
            dataOut.LastFollowingTeamData = "-";
            dataOut.serverUserSettings = new ServerUserSettings();
            dataOut.userData = new UserData();
            dataOut.userData.AccountType = 0;
            dataOut.HideNavigationOnScroll = true;
            dataOut.HasSkipPopupBeenDisplayed = false;
            dataOut.subversion = 0;
            dataOut.appCountriesIncluded = 0;
            dataOut.rateEntriesMap = new LinkedHashMap<>();
            dataOut.LAU_LastUserDecision = "";
            dataOut.popupBoxesMap = new LinkedHashMap<>();
            dataOut.leaguesFilterMap = new LinkedHashMap<>();
            dataOut.followingLeaguesMap = new LinkedHashMap<>();
            dataOut.matchDaySelectedFilter = 0;

            dataOut.countriesMap = new LinkedHashMap<>();
            dataOut.leagueSeasonMap = new LinkedHashMap<>();
            dataOut.mediaMap = new LinkedHashMap<>();
            dataOut.teamsAllMap = new LinkedHashMap<>();
            dataOut.competitionsMap = new LinkedHashMap<>();
            dataOut.lstFixtures = new ArrayList<>();
            dataOut.lastServerDateTimeMp = new LinkedHashMap<>();
            dataOut.teamNewsMp = new LinkedHashMap<>();
            dataOut.lstAllNewsMp = new LinkedHashMap<>();
            dataOut.dataRequestMp = new LinkedHashMap<>();
            dataOut.LastAllTeamNewsID = 0;
            dataOut.articleActionsMp = new LinkedHashMap<>();
            dataOut.readArticlesForUploadMp = new LinkedHashMap<>();
            dataOut.gameActionsMp = new LinkedHashMap<>();
            dataOut.listBubbleShown = new ArrayList<>();
            dataOut.notificationsForSingleGms = new NotificationEntry();

            dataOut.listPopupsShown = new ArrayList<>();
            dataOut.genericDataStringMap = new LinkedHashMap<>();
            dataOut.genericDataBoolMap = new LinkedHashMap<>();
            dataOut.genericDataIntMap = new LinkedHashMap<>();

            return dataOut;
        }
    }

    /**
     * Returns the inverse of the stored flag keyed by the remove-ads product id: false when the
     * purchase is recorded, and true when the flag is false or absent.
     */
    public static boolean isUserAlreadyPurchasedProduct(Context context){
        boolean hasPurchasedIt = DataManager.getBoolPreference(context, AppConts.getProcuctIdRemoveAds(), false);
        return (hasPurchasedIt == true) ? false : true;
    }

    /**
     * Works like getUserSavedData but stores only the popup map: stored JSON gets a null map
     * replaced, and a missing entry gets an empty map.
     */
    public static SavedShownPopups getShownPopups(Context context){
        String retVal = DataManager.getStringPreference(context, "PREFS_SHOWN_POPUPS_KEY", "");
        if(retVal != null && !retVal.isEmpty()){
            SavedShownPopups converted = Utilities.getJsonToObject(context, retVal, SavedShownPopups.class);
            if(converted.shownPopupsMap == null)
                converted.shownPopupsMap = new LinkedHashMap<>();
            return converted;
        }
        else{
            SavedShownPopups dataOut = new SavedShownPopups();
            dataOut.shownPopupsMap = new LinkedHashMap<>();
            return dataOut;
        }
    }
    /**
     * Overwrites the whole popup record under its own key, separate from the main settings.
     */
    public static void setShownPopups(Context context, SavedShownPopups data){
        DataManager.setStringPreference(context, "PREFS_SHOWN_POPUPS_KEY", Utilities.getObjectToJson(context, data));
    }
}
