/*
 * Ad listener for the live wallpaper screen: when an ad fails to load, the base handler runs first
 * and then every child view is removed from the ad container.
 */
package com.dranelio.ios13.activity;

import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;

class LiveWallpaperAdListener extends AdListener {
    final LinearLayout adContainer;
    final LiveWallpaperActivity liveWallpaperActivity;

    LiveWallpaperAdListener(LiveWallpaperActivity liveWallpaperActivity, LinearLayout adContainer) {
        this.liveWallpaperActivity = liveWallpaperActivity;
        this.adContainer = adContainer;
    }

    @Override
    public void onAdFailedToLoad(int i) {
        super.onAdFailedToLoad(i);
        this.adContainer.removeAllViews();
    }
}
