/*
 * Thin static wrappers over the app's default SharedPreferences that read and write string,
 * boolean and int values by key, plus a key-existence check and a full wipe. Each setter opens an
 * editor, writes one value and calls commit(). commit() writes to storage synchronously on the
 * calling thread and returns a success flag, which these methods discard. Getters return the given
 * default when the key is absent.
 */
package com.telvano.footballloopgreece.Common;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class DataManager {

        /**
         * These are the key strings used for storage. The stored text, not the field name, is what
         * identifies each saved value.
         */
        public static final String Prefs_AppVersionCode = "PREFS_APP_VERSION_CODE_KEY";
        public static final String Prefs_ShownPopups = "PREFS_SHOWN_POPUPS_KEY";
        public static final String Prefs_UserSavedData = "PREFS_USER_SAVED_DATA_KEY";
        public static final String Prefs_ShownRemoveLeagues = "SHOWN_REMOVELEAGUES";

        public static void setStringPreference(Context c, String key, String value) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(c);
            prefs.edit().putString(key, value).commit();
        }

        /**
         * If the key holds a value of another type, SharedPreferences throws ClassCastException
         * instead of returning the default. The same holds for the boolean and int getters.
         */
        public static String getStringPreference(Context c, String key, String defaultVal) {
            return PreferenceManager.getDefaultSharedPreferences(c)
                    .getString(key, defaultVal);
        }

        public static void setBoolPreference(Context c, String key, boolean value) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(c);
            prefs.edit().putBoolean(key, value).commit();
        }

        public static boolean getBoolPreference(Context c, String key, boolean defaultVal) {
            return PreferenceManager.getDefaultSharedPreferences(c)
                    .getBoolean(key, defaultVal);
        }

        public static void setIntPreference(Context c, String key, int value) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(c);
            prefs.edit().putInt(key, value).commit();
        }

        public static int getIntPreference(Context c, String key, int defaultVal) {
            return PreferenceManager.getDefaultSharedPreferences(c)
                    .getInt(key, defaultVal);
        }

        /**
         * Reports presence only, so it is true even when the stored value matches a default.
         */
        public static boolean containsPreferenceKey(Context c, String key) {
            return PreferenceManager.getDefaultSharedPreferences(c).contains(key);
        }

        /**
         * Removes every key in the default preferences file, including any written by other code,
         * not only the Prefs_ keys.
         */
        public static void clearAllPreferences(Context c) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(c);
            prefs.edit().clear().commit();
        }

    }
