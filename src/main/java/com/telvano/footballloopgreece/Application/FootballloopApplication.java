/*
 * Application subclass that prepares shared state when the process starts and holds the analytics
 * objects used across the app. onCreate first loads the saved user data into AppSharedVars.sData
 * and wipes data kept in the older format, setting isUpdatingUserToUnifiedApp. It then copies the
 * favourite team and league into the shared selection fields and clears stale caches, and only
 * after that starts App Center, Google Analytics and Firebase Analytics. LogEvent sends Firebase
 * events through the static instance, so it depends on onCreate having run. getDefaultTracker
 * creates one Google Analytics tracker per league on first use, caches it in the static fields,
 * and falls back to the Unified tracker.
 */
package com.telvano.footballloopgreece.Application;

import android.content.Context;
import android.os.Bundle;

import androidx.multidex.MultiDexApplication;

import com.telvano.footballloopgreece.AppConts;
import com.telvano.footballloopgreece.Common.AppConsts;
import com.telvano.footballloopgreece.Common.AppSharedVars;
import com.telvano.footballloopgreece.Common.DataManager;
import com.telvano.footballloopgreece.Common.UserSettings;
import com.telvano.footballloopgreece.Common.Utilities;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.microsoft.appcenter.AppCenter;
import com.microsoft.appcenter.analytics.Analytics;
import com.microsoft.appcenter.crashes.Crashes;

public class FootballloopApplication extends MultiDexApplication {

    /**
     * Assigned in onCreate; LogEvent calls through it, so events can only be logged after the
     * Application has started.
     */
    public static FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Becomes true when old-format data (a non-null dataRequestMap) was found and wiped at this
     * launch, and false when saved data exists without it. It keeps its default false if sData is
     * null.
     */
    public static boolean isUpdatingUserToUnifiedApp;

    // This keeps all analytics trackers
    public static GoogleAnalytics sAnalytics;
    /**
     * Each tracker is created on first request by getDefaultTracker and then reused; Greece2 and
     * Cyprus2 share the Greece and Cyprus trackers.
     */
    public static Tracker
            sTrackerUnified,
            sTrackerGreece,
            sTrackerCyprus,
            sTrackerEngland,
            sTrackerRussia,
            sTrackerBrazil,
            sTrackerGermany,
            sTrackerSpain,
            sTrackerItaly,
            sTrackerFrance,
            sTrackerPortugal,
            sTrackerEcuador,
            sTrackerChile,
            sTrackerPeru,
            sTrackerArgentina,
            sTrackerColombia;

    @Override
    public void onCreate() {
        super.onCreate();

        // Runs before the analytics setup below, so nothing it triggers can rely on sAnalytics or
        // mFirebaseAnalytics being set yet.
        initializeAppStaticData(this);

        // Start the Microsoft App Center services
        final String appSecret = "<APP_CENTER_APP_SECRET>";
        AppCenter.start(this, appSecret, Analytics.class, Crashes.class);

        sAnalytics = GoogleAnalytics.getInstance(this);

        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }

    public static void LogEvent(String ItemName, String ItemType, String ItemID, String ScreenName)
    {
        Bundle bundle = new Bundle();

        // isEmpty is called on every argument, so none may be null; an empty string just leaves
        // the matching parameter out of the bundle.
        if (!ScreenName.isEmpty())
        {
            bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, ScreenName);
        }

        if (!ItemType.isEmpty())
        {
            bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, ItemType);
        }

        if (!ItemID.isEmpty())
        {
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, ItemID);
        }

        //send log to server
        ItemName = ItemName.replace("[", "");
        // Together with the line above, this removes square brackets and turns spaces into
        // underscores, e.g. "[Home] Tab Open" becomes "Home_Tab_Open", since Firebase event names
        // may hold only letters, digits and underscores.
        ItemName = ItemName.replace("]", "");
        ItemName = ItemName.replace(" ", "_");
        mFirebaseAnalytics.logEvent(ItemName, bundle);
    }

    /**
     * Synchronized so two threads cannot each create a tracker for the same league. The name must
     * be an exact FootballLoopLanguage constant or valueOf throws; any constant without its own
     * case, such as None, gets the Unified tracker.
     */
    public synchronized Tracker getDefaultTracker(String selectedLanguage) {

        // To track app-level data, use the app's context to get a Tracker object
        switch (AppConts.FootballLoopLanguage.valueOf(selectedLanguage)) {
            case Greece:
            case Greece2: {
                if (sTrackerGreece == null) {
                    // The tracking id is looked up by the base country name, so both Greece
                    // variants report to the same id.
                    sTrackerGreece = sAnalytics.newTracker(AppConts.getTrackingID(AppConts.FootballLoopLanguage.Greece.toString()));
                }
                return sTrackerGreece;
            }
            case Cyprus:
            case Cyprus2: {
                if (sTrackerCyprus == null) {
                    sTrackerCyprus = sAnalytics.newTracker(AppConts.getTrackingID(AppConts.FootballLoopLanguage.Cyprus.toString()));
                }
                return sTrackerCyprus;
            }
            case England: {
                if (sTrackerEngland == null) {
                    sTrackerEngland = sAnalytics.newTracker(AppConts.getTrackingID(AppConts.FootballLoopLanguage.England.toString()));
                }
                return sTrackerEngland;
            }
            case Russia: {
                if (sTrackerRussia == null) {
                    sTrackerRussia = sAnalytics.newTracker(AppConts.getTrackingID(AppConts.FootballLoopLanguage.Russia.toString()));
                }
                return sTrackerRussia;
            }
            case Germany: {
                if (sTrackerGermany == null) {
                    sTrackerGermany = sAnalytics.newTracker(AppConts.getTrackingID(AppConts.FootballLoopLanguage.Germany.toString()));
                }
                return sTrackerGermany;
            }
            case Spain: {
                if (sTrackerSpain == null) {
                    sTrackerSpain = sAnalytics.newTracker(AppConts.getTrackingID(AppConts.FootballLoopLanguage.Spain.toString()));
                }
                return sTrackerSpain;
            }
            case Italy: {
                if (sTrackerItaly == null) {
                    sTrackerItaly = sAnalytics.newTracker(AppConts.getTrackingID(AppConts.FootballLoopLanguage.Italy.toString()));
                }
                return sTrackerItaly;
            }
            case France: {
                if (sTrackerFrance == null) {
                    sTrackerFrance = sAnalytics.newTracker(AppConts.getTrackingID(AppConts.FootballLoopLanguage.France.toString()));
                }
                return sTrackerFrance;
            }
            case Portugal: {
                if (sTrackerPortugal == null) {
                    sTrackerPortugal = sAnalytics.newTracker(AppConts.getTrackingID(AppConts.FootballLoopLanguage.Portugal.toString()));
                }
                return sTrackerPortugal;
            }
            case Ecuador: {
                if (sTrackerEcuador == null) {
                    sTrackerEcuador = sAnalytics.newTracker(AppConts.getTrackingID(AppConts.FootballLoopLanguage.Ecuador.toString()));
                }
                return sTrackerEcuador;
            }
            case Chile: {
                if (sTrackerChile == null) {
                    sTrackerChile = sAnalytics.newTracker(AppConts.getTrackingID(AppConts.FootballLoopLanguage.Chile.toString()));
                }
                return sTrackerChile;
            }
            case Peru: {
                if (sTrackerPeru == null) {
                    sTrackerPeru = sAnalytics.newTracker(AppConts.getTrackingID(AppConts.FootballLoopLanguage.Peru.toString()));
                }
                return sTrackerPeru;
            }
            case Argentina: {
                if (sTrackerArgentina == null) {
                    sTrackerArgentina = sAnalytics.newTracker(AppConts.getTrackingID(AppConts.FootballLoopLanguage.Argentina.toString()));
                }
                return sTrackerArgentina;
            }
            case Colombia: {
                if (sTrackerColombia == null) {
                    sTrackerColombia = sAnalytics.newTracker(AppConts.getTrackingID(AppConts.FootballLoopLanguage.Colombia.toString()));
                }
                return sTrackerColombia;
            }
            case Brazil: {
                if (sTrackerBrazil == null) {
                    sTrackerBrazil = sAnalytics.newTracker(AppConts.getTrackingID(AppConts.FootballLoopLanguage.Brazil.toString()));
                }
                return sTrackerBrazil;
            } case Unified:{
                if (sTrackerUnified == null) {
                    sTrackerUnified = sAnalytics.newTracker(AppConts.getTrackingID(AppConts.FootballLoopLanguage.Unified.toString()));
                }
                return sTrackerUnified;
            }
            // Shares the Unified tracker field with the case above, so at most one Unified tracker
            // is ever created.
            default: {
                if (sTrackerUnified == null) {
                    sTrackerUnified = sAnalytics.newTracker(AppConts.getTrackingID(AppConts.FootballLoopLanguage.Unified.toString()));
                }
                return sTrackerUnified;
            }
        }
    }

    /**
     * ---------------------------------------------
     * Helper methods
     * ---------------------------------------------
     */
    public void initializeAppStaticData(Context context) {
        // initialize main static object
        AppSharedVars.sData = UserSettings.getUserSavedData(context);

        // this is used to map the old data to the data of a user in the unified version of app
        this.mapAllOldDataToUnifiedApp(context);

        // Copies the saved favourite team into the shared fields that the rest of the app reads.
        AppSharedVars.selectedTeamId = AppSharedVars.sData.favouriteTeamId;
        AppSharedVars.selectedTeamName = AppSharedVars.sData.favouriteTeamName;
        AppSharedVars.selectedTeamActiveLeague = AppSharedVars.sData.favouriteTeamActiveLeague;
        // An unfinished wizard sets the active league to None, but a non-empty saved league in the
        // next block overrides it.
        if (AppSharedVars.sData.runWizard) {
            AppConts.AppActiveLeague = AppConts.FootballLoopLanguage.valueOf("None");
        }

        // The saved league must be an exact FootballLoopLanguage constant name, or valueOf throws
        // during startup.
        if (!Utilities.isNullOrEmpty(AppSharedVars.selectedTeamActiveLeague)) {
            AppConts.AppActiveLeague = AppConts.FootballLoopLanguage.valueOf(AppSharedVars.selectedTeamActiveLeague);
            AppSharedVars.selectedCountryID = AppConts.getCountryIDInteger(context, AppSharedVars.selectedTeamActiveLeague);
        }


        if (!Utilities.isNullOrEmpty(AppSharedVars.sData.appActiveLanguage)) {
            AppConts.AppActiveLanguage = AppConts.FootballLoopLanguage.valueOf(AppSharedVars.sData.appActiveLanguage);
        }

        // Starts equal to the current selection, so the first comparison against it sees no team
        // change.
        AppSharedVars.lastSelectedTeamId = AppSharedVars.selectedTeamId;

        // clear old cached news and videos for the selected team
        Utilities.clearOldNewsVideosForTeam(context, AppSharedVars.selectedTeamId);
        // Runs after clearOldNewsVideosForTeam, which uses the team id copied above.
        Utilities.setRateUsAction(context, AppConsts.RateUsOpenAppSessionEvent);

        // clear the shown flags for generic expired popup boxes
        Utilities.clearGenericExpiredShownPopupBoxes(FootballloopApplication.this);

        // check for first launch
        checkAppForFirstLaunchOrUpdate(this);
    }

    /**
     * This is used to map the old data to the data of a user in the unified version of app
     */
    public void mapAllOldDataToUnifiedApp(Context context) {
        // Old-format saved data is recognised by a non-null dataRequestMap; nothing happens when
        // sData itself is null.
        if (AppSharedVars.sData != null) {
            if (AppSharedVars.sData.dataRequestMap != null) {

                // old data is present, so drop it and clear all previously cached data
                AppSharedVars.sData.dataRequestMap = null;
                UserSettings.storeAndRetrieveUserSavedData(context, AppSharedVars.sData);

                // clear all cashed data
                clearAllData(context);
                FootballloopApplication.isUpdatingUserToUnifiedApp = true;
            } else {
                FootballloopApplication.isUpdatingUserToUnifiedApp = false;
            }
        }
    }

    /**
     * Clear all cashed data
     */
    public void clearAllData(Context context) {
        // AccountType is read before clearUserData runs, and an account type of 2 triggers the
        // disconnect.
        if (AppSharedVars.sData.userData.AccountType == 2) {
            // Only for facebook connection, disconnect the user credentials
            Utilities.disconnectFromFacebook(context);
        }

        Utilities.clearUserData(context);

        // this field is going to be the one and only to keep the user as its before clear up
        boolean hasAdsEnabled = AppSharedVars.sData.hasAdsEnabled;

        // Blanking the saved-data preference and reloading makes sData start over from whatever
        // getUserSavedData builds for an empty value, with only hasAdsEnabled carried across.
        DataManager.setStringPreference(context, "PREFS_USER_SAVED_DATA_KEY", "");
        AppSharedVars.sData = UserSettings.getUserSavedData(context);

        // restore the kept ads setting
        AppSharedVars.sData.hasAdsEnabled = hasAdsEnabled;
        UserSettings.storeAndRetrieveUserSavedData(context, AppSharedVars.sData);
    }

    /**
     * check the version after every update
     */
    public void checkAppForFirstLaunchOrUpdate(Context context) {
        // Any exception from preference access is swallowed, so a failure here cannot stop the app
        // from starting.
        try {
            int currentAppVersion = DataManager.getIntPreference(context, "PREFS_APP_VERSION_CODE_KEY", 0);

            // Both a missing value (the default 0) and any stored value other than 130 clear the
            // cache and store 130, e.g. a stored 128 is cleared and becomes 130; only a stored 130
            // skips both steps.
            if (currentAppVersion == 0) {
                // this means the first install. clear all cached data and reload
                Utilities.clearCachedDataAndReload(context, false);

                // keep in preferences the current version
                DataManager.setIntPreference(context, "PREFS_APP_VERSION_CODE_KEY", 130);
            } else if (currentAppVersion != 130) {
                Utilities.clearCachedDataAndReload(context, false);

                // keep in preferences the current version
                DataManager.setIntPreference(context, "PREFS_APP_VERSION_CODE_KEY", 130);
            }
        } catch (Exception ex) {
        }
    }

}//end class
