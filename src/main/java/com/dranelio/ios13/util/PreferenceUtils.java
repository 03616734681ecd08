/*
 * Wraps the default SharedPreferences in typed static accessors, each of which reads or writes one
 * fixed key. Writes go through apply, so the in-memory values change at once and reach disk in the
 * background. A getter must use the same key string and type as its setter. Some settings, such as
 * the colors and the first-time flags, have only a setter here.
 */
package com.dranelio.ios13.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The launcher's settings, each a getter/setter pair on one key of the default SharedPreferences.
 * Booleans default to false, the grid position to 0 (the first entry of R.array.grid_size).
 */
public final class PreferenceUtils {

    private PreferenceUtils() {
    }

    /**
     * Each call asks PreferenceManager for the default preferences again, so no preferences object
     * is held between calls.
     */
    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Each write opens its own editor and applies it, so two setter calls are two separate
     * commits.
     */
    private static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    private static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    /**
     * Stored with putInt, so this key must never be written with another type, or getInt would
     * throw ClassCastException.
     */
    public static int getGridPos(Context context) {
        return prefs(context).getInt("gridPos", 0);
    }

    public static void setGridPos(Context context, int pos) {
        prefs(context).edit().putInt("gridPos", pos).apply();
    }

    /**
     * All boolean flags read false until their setter has stored a value, so a fresh install
     * starts with every option off.
     */
    public static boolean getRefreshGrid(Context context) {
        return prefs(context).getBoolean("refreshGrid", false);
    }

    public static void setRefreshGrid(Context context, boolean refresh) {
        putBoolean(context, "refreshGrid", refresh);
    }

    public static boolean getShowHiddenApps(Context context) {
        return prefs(context).getBoolean("showHiddenApps", false);
    }

    public static void setShowHiddenApps(Context context, boolean show) {
        putBoolean(context, "showHiddenApps", show);
    }

    public static boolean getReloadApps(Context context) {
        return prefs(context).getBoolean("reloadApps", false);
    }

    public static void setReloadApps(Context context, boolean reload) {
        putBoolean(context, "reloadApps", reload);
    }

    public static boolean getLockFileManager(Context context) {
        return prefs(context).getBoolean("lockFileManager", false);
    }

    public static void setLockFileManager(Context context, boolean lock) {
        putBoolean(context, "lockFileManager", lock);
    }

    public static boolean getNavKeysEnabled(Context context) {
        return prefs(context).getBoolean("navKeysEnabled", false);
    }

    public static void setNavKeysEnabled(Context context, boolean enabled) {
        putBoolean(context, "navKeysEnabled", enabled);
    }

    public static boolean getHideWidgetsEnabled(Context context) {
        return prefs(context).getBoolean("hideWidgetsEnabled", false);
    }

    public static void setHideWidgetsEnabled(Context context, boolean enabled) {
        putBoolean(context, "hideWidgetsEnabled", enabled);
    }

    public static boolean getPushNotiEnabled(Context context) {
        return prefs(context).getBoolean("pushNotiEnabled", false);
    }

    public static void setPushNotiEnabled(Context context, boolean enabled) {
        putBoolean(context, "pushNotiEnabled", enabled);
    }

    public static boolean getFahrenheitUnit(Context context) {
        return prefs(context).getBoolean("fahrenheitUnit", false);
    }

    public static void setFahrenheitUnit(Context context, boolean fahrenheit) {
        putBoolean(context, "fahrenheitUnit", fahrenheit);
    }

    /** The theme's folder drawable name, or null when no theme names one. */
    public static String getThemeFolderName(Context context) {
        // Null is the default here, so callers must check for it before they use the name.
        return prefs(context).getString("themeFolderName", null);
    }

    public static void setThemeFolderName(Context context, String name) {
        putString(context, "themeFolderName", name);
    }

    /** The screen SplashActivity was asked to open ("theme", "lock_screen", "more_app"), or "". */
    public static String getScreen(Context context) {
        // The empty default lets callers compare the value with equals without a null check.
        return prefs(context).getString("screen", "");
    }

    public static void setScreen(Context context, String screen) {
        putString(context, "screen", screen);
    }

    /**
     * Colors are stored as strings in whatever form the caller passes, with no parsing or checking
     * here.
     */
    public static void setDesktopAppColor(Context context, String color) {
        putString(context, "desktopAppColor", color);
    }

    public static void setTimeColor(Context context, String color) {
        putString(context, "timeColor", color);
    }

    /**
     * Portrait and landscape first-time flags use separate keys, so each orientation is tracked on
     * its own.
     */
    public static void setPortFirstTime(Context context, boolean firstTime) {
        putBoolean(context, "portFirstTime", firstTime);
    }

    public static void setLandFirstTime(Context context, boolean firstTime) {
        putBoolean(context, "landFirstTime", firstTime);
    }

    /** Remembers the media-store id of the music widget's current song. */
    public static void setMusicId(Context context, long id) {
        // The key is musicWidgetId, the same one getMusicWidgetId reads; it is stored with
        // putLong, so reading it with getInt would throw ClassCastException.
        prefs(context).edit().putLong("musicWidgetId", id).apply();
    }

    /** The id setMusicId stored, or -1 when none was. */
    public static long getMusicWidgetId(Context context) {
        return prefs(context).getLong("musicWidgetId", -1);
    }
}
