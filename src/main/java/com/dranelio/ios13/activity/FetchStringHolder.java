package com.dranelio.ios13.activity;

/**
 * Pairs a LiveWallpaperActivity with a string. Both are fixed at construction.
 */
class FetchStringHolder {
    final String fetchString;
    final LiveWallpaperActivity liveWallpaperActivity;

    FetchStringHolder(LiveWallpaperActivity liveWallpaperActivity2, String str) {
        this.liveWallpaperActivity = liveWallpaperActivity2;
        this.fetchString = str;
    }
}
