/*
 * Reads and writes settings in the private AwesomeWallpapers preferences file. The gallery name,
 * user name and grid column getters return the stored value or a fixed default. Each matching
 * setter writes one key and commits it synchronously.
 */
package com.dranelio.ios13.background;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;

public class WallpaperPreferences {
    // LogCat tag
    private static final String TAG = "o";

    // Shared Preferences
    private SharedPreferences pref;

    // Editor for Shared preferences
    private SharedPreferences.Editor editor;

    private static final String KEY_ALBUMS = "albums";
    private static final String KEY_NO_OF_COLUMNS = "no_of_columns";
    private static final String KEY_GOOGLE_USERNAME = "google_username";
    private static final String KEY_GALLERY_NAME = "gallery_name";

    private static final String PREF_NAME = "AwesomeWallpapers";

    public WallpaperPreferences(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public List<Category> getCategories() {
        return null;
    }

    /**
     * Returns the gallery name, used as the folder for saved wallpapers.
     */
    public String getGalleryName() {
        String galleryName = pref.getString(KEY_GALLERY_NAME,
                "Win 10 Wallpapers");
        return galleryName;
    }

    public String getGoogleUserName() {
        String googleUserName = pref.getString(KEY_GOOGLE_USERNAME,
                "sample.user");
        return googleUserName;
    }

    public int getNoOfGridColumns() {
        // Defaults to 2 columns when nothing is stored. There is no range check, so any int saved
        // by setNoOfGridColumns, including 0 or a negative, comes back unchanged.
        int noOfColums = pref.getInt(KEY_NO_OF_COLUMNS, 2);
        return noOfColums;
    }

    public void setGalleryName(String galleryName) {
        // Each write takes a new editor. commit blocks the calling thread until the value is
        // written to disk.
        editor = pref.edit();
        editor.putString(KEY_GALLERY_NAME, galleryName);
        editor.commit();
    }

    public void setGoogleUsername(String googleUsername) {
        editor = pref.edit();
        editor.putString(KEY_GOOGLE_USERNAME, googleUsername);
        editor.commit();
    }

    public void setNoOfGridColumns(int columns) {
        editor = pref.edit();
        editor.putInt(KEY_NO_OF_COLUMNS, columns);
        editor.commit();
    }

    public void storeCategories(List<Category> categories) {
    }
}
