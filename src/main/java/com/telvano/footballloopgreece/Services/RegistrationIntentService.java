/*
 * Registers the device for push notifications with an Azure Notification Hub, using the current
 * Firebase token and tags built from the user's saved notification choices. onHandleIntent asks
 * Firebase for the token asynchronously. On success, a new thread runs RegisterToken, which
 * registers the token with the tags from prepareNotificationTags and posts the user settings to
 * the server. On first registration it also keeps the hub registration ID in default shared
 * preferences under "registrationID". prepareNotificationTags replaces the shared
 * AppSharedVars.sData with freshly loaded settings, and RegisterToken clears
 * AppSharedVars.NotificationsNeedToBeRegistered.
 */
package com.telvano.footballloopgreece.Services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.telvano.footballloopgreece.AppConts;
import com.telvano.footballloopgreece.Common.AppSharedVars;
import com.telvano.footballloopgreece.Common.UserSettings;
import com.telvano.footballloopgreece.Common.Utilities;
import com.telvano.footballloopgreece.Objects.NotificationEntry;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.microsoft.windowsazure.messaging.NotificationHub;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RegistrationIntentService extends IntentService {

    private static final String TAG = "RegIntentService";

    private NotificationHub hub;

    public RegistrationIntentService() {

        super(TAG);
        Log.i(TAG, "RegConstructor");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            // getToken is asynchronous: onHandleIntent returns as soon as the listener is
            // attached, and all registration work happens later in onComplete.
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
                @Override
                public void onComplete(Task<String> task) {
                    // A failed fetch is only logged; no registration is attempted and nothing
                    // retries here.
                    if (!task.isSuccessful()) {
                        Log.w(TAG, "Fetching FCM registration token failed", task.getException());
                        return;
                    }
                    // Get new FCM registration token
                    final String FCM_token = task.getResult();
                    Log.d(TAG, "FCM Registration Token received");

                    // Register the token off the main thread
                    try {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // Any exception from registration or tag building ends here and is
                                // only printed, for example one from a non-numeric team id. The
                                // preference write is then skipped, because it comes after the
                                // register call.
                                try {
                                    RegisterToken(FCM_token);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    } catch (Exception e) {
                        Log.e(TAG, "Failed to complete FCM token refresh", e);
                    }
                }
            });

        } catch (Exception e) {
            Log.e(TAG, "Failed to complete FCM token refresh", e);
        }

    }

    /**
     * Both branches register with the same hub and tags. A stored registration ID only decides the
     * log text and whether the returned ID is written to preferences.
     */
    private void RegisterToken(String FCMToken) throws Exception {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        String regID = null;
        NotificationHub hub;
        // Cleared before any network call, so the flag stays false even when registration then
        // throws.
        AppSharedVars.NotificationsNeedToBeRegistered = false;
        regID = sharedPreferences.getString("registrationID", null);

        if (regID == null) {
            // Register new FCM Token
            hub = new NotificationHub(AppConts.getNotificationHubPathStringProduction(),
                    AppConts.getNotificationConnectionStringProduction(), this);

            String message = "Attempting to register with NH using FCM token";
            Log.i(TAG, message);

            // The tag argument is the single comma-separated string built by
            // prepareNotificationTags.
            regID = hub.register(FCMToken, prepareNotificationTags(this)).getRegistrationId();

            // Settings are posted only after register returns, and before the ID is saved.
            Utilities.postUserSettingToServerAsync(this);
            message = "Registered Successfully - RegId : " + regID;
            Log.i(TAG, message);

            // if registration is successful then save the token to Preferences
            sharedPreferences
                    .edit()
                    .putString("registrationID", regID)
                    .apply();
        } else {
            hub = new NotificationHub(AppConts.getNotificationHubPathStringProduction(),
                    AppConts.getNotificationConnectionStringProduction(), this);

            String message = "Attempting to Re-register with NH using FCM token";
            Log.i(TAG, message);

            // The ID returned here is logged but not written back, so the stored value stays the
            // one from the first registration.
            regID = hub.register(FCMToken, prepareNotificationTags(this)).getRegistrationId();

            Utilities.postUserSettingToServerAsync(this);
            message = "Previously Registered Successfully - RegId : " + regID;

            // The logged text becomes "Re-register with NH using FCM token : Previously Registered
            // Successfully - RegId : " followed by the ID.
            message = "Re-register with NH using FCM token : " + message;
            Log.i(TAG, message);
        }
    }

    /**
     * Returns the hub tags as one comma-separated string. The order is the broadcast tag, then
     * per-team news and game-event tags, then followed games for today, then games disabled for
     * today. The result is never empty, since the broadcast tag is always added first.
     */
    public static String prepareNotificationTags(Context context) {
        List<String> tags = new ArrayList<>();
        String subscribedTagName = "";
        int TeamID;

        String countryCode = "";
        String countryCodeWithSuffix = "";
        String singleGameCountryCodeWithSuffix = "";


        countryCode = AppConts.getLangTag(context);
        countryCodeWithSuffix = "FL_" + countryCode + "_GBROAD";

        tags.add(countryCodeWithSuffix);


        // Overwrites the shared settings object, so other code reading AppSharedVars.sData sees
        // this freshly loaded copy.
        AppSharedVars.sData = UserSettings.getUserSavedData(context);

        Utilities.getFavAndFollowerTeams(context);

        if (AppSharedVars.sData.notificationsMp != null && AppSharedVars.sData.notificationsMp.size() > 0) {

            String FavTeamStringName = "";

            for (Map.Entry<String, NotificationEntry> entry : AppSharedVars.sData.notificationsMp.entrySet()) {
                String Key = entry.getKey();
                NotificationEntry NotificationObj = entry.getValue();
                String[] splitedKeys = null;

                // Reset for each entry, so a key without "_" or one that does not split into
                // exactly two parts, such as "12_A_B", yields TEAM0 tags.
                TeamID = 0;

                // keys are "<teamId>_<teamName>"
                if (!Utilities.isNullOrEmpty(Key) && Key.contains("_")) {

                    splitedKeys = Key.split("_");
                    if (splitedKeys != null && splitedKeys.length == 2) {
                        // parseInt throws NumberFormatException on a non-numeric id; that leaves
                        // this method and stops tag building.
                        TeamID = Integer.parseInt(splitedKeys[0]);
                        FavTeamStringName = splitedKeys[1].toUpperCase();

                    }

                }
                countryCode = AppConts.getLangTag(context);
                countryCodeWithSuffix = "FL_" + countryCode + "_";
                // For the key "12_XYZ" this gives "FL_<lang>_TEAM12_", where <lang> is whatever
                // AppConts.getLangTag returns.
                countryCodeWithSuffix += "TEAM" + TeamID + "_";


                if (NotificationObj != null) {

                    ArrayList<Integer> 	Curr_Team_News = NotificationObj.news;
                    ArrayList<Integer> 	Curr_Team_GameEvents  = NotificationObj.gameEvents;

                    // News tags need a non-empty list plus both the team's news flag and the
                    // global news flag. News type 3 yields "FL_<lang>_TEAM12_3_E0".
                    if (Curr_Team_News != null && Curr_Team_News != null && Curr_Team_News.size() > 0 && NotificationObj.isNewsEnabled && AppSharedVars.sData.areNotificationsEnableForNews) {

                        for (Object newsType : Curr_Team_News) {
                            subscribedTagName = countryCodeWithSuffix + newsType.toString() + "_E0";

                            tags.add(subscribedTagName);
                        }

                    }


                    // Game-event tags need the team's live-score flag and the global games flag,
                    // and they carry no suffix, for example "FL_<lang>_TEAM12_5".
                    if (Curr_Team_GameEvents != null && Curr_Team_GameEvents != null && Curr_Team_GameEvents.size() > 0 && NotificationObj.isLiveScoreEnabled && AppSharedVars.sData.areNotificationsEnableForGames) {

                        for (Object gameEventType : Curr_Team_GameEvents) {
                            subscribedTagName = countryCodeWithSuffix + gameEventType.toString();

                            tags.add(subscribedTagName);
                        }
                    }

                }

            }

        }

        //for user list games follow

        if (AppSharedVars.sData.notificationsForSingleGms != null && AppSharedVars.sData.areNotificationsEnableForGames) {

            // Followed games give "FL_<lang>_Game<id>". Elements are cast to String, so the list
            // must hold strings.
            if (AppSharedVars.sData.notificationsForSingleGms.todayGames != null && AppSharedVars.sData.notificationsForSingleGms.todayGames.size() > 0) {

                for (int i = 0; i < AppSharedVars.sData.notificationsForSingleGms.todayGames.size(); i++) {

                    String gameID = (String) AppSharedVars.sData.notificationsForSingleGms.todayGames.get(i);

                    singleGameCountryCodeWithSuffix = "FL_" + AppConts.getLangTag(context) + "_";
                    singleGameCountryCodeWithSuffix += "Game" + gameID;

                    tags.add(singleGameCountryCodeWithSuffix);

                }
            }


            // Games turned off for today give "FL_<lang>_GameNO<id>", under the same global games
            // flag as followed games.
            if (AppSharedVars.sData.notificationsForSingleGms.todayDisableGames != null && AppSharedVars.sData.notificationsForSingleGms.todayDisableGames.size() > 0) {

                for (int i = 0; i < AppSharedVars.sData.notificationsForSingleGms.todayDisableGames.size(); i++) {

                    String gameID = (String) AppSharedVars.sData.notificationsForSingleGms.todayDisableGames.get(i);

                    singleGameCountryCodeWithSuffix = "FL_" + AppConts.getLangTag(context) + "_";
                    singleGameCountryCodeWithSuffix += "GameNO" + gameID;

                    tags.add(singleGameCountryCodeWithSuffix);

                }
            }
        }


        // Prefixes every tag built so far, so "FL_<lang>_GBROAD" becomes "S1_FL_<lang>_GBROAD".
        if (AppConts.isLanguageSelectionEnabled() && AppSharedVars.sData.subversion == 1) {
            for (int i = 0; i < tags.size(); i++)
                tags.set(i, "S1_" + tags.get(i));
        }
        String TagList = TextUtils.join(",", tags);
        Log.i(TAG, "Tags (FCM) =" + TagList);
        return TagList;

    }
}
