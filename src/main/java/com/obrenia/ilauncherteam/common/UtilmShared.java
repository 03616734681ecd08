/*
 * Thin static wrappers over the default shared preferences, with one getter and one setter per
 * value type, all keyed by a string. Every call fetches the preferences again and holds no state,
 * so any caller can read what another wrote.
 */
package com.obrenia.ilauncherteam.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Reads and writes the ad and rating settings (remote ad switches, ad unit ids, rate-prompt
 * counters) in the app's default shared preferences.
 */
public class UtilmShared {
    private static SharedPreferences prefs(Context context) {
        // Every method goes through here, so all of them use the one default preferences file for
        // this context's package.
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static boolean getBool(Context context, String key, boolean defaultValue) {
        // The given default comes back when the key has never been written.
        return prefs(context).getBoolean(key, defaultValue);
    }

    public static void setBool(Context context, String key, boolean value) {
        // apply() changes the in-memory values at once and writes to disk in the background, so a
        // following get already sees the new value.
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return prefs(context).getInt(key, defaultValue);
    }

    public static void setInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static String getString(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }

    public static void setString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }
}
