/*
 * Wraps a list of AppEntry records in the field LiveWallpaper.
 */
package com.dranelio.ios13.model;

import java.util.ArrayList;

public class LiveWallpaperHolder {
    public ArrayList<AppEntry> LiveWallpaper;
}
