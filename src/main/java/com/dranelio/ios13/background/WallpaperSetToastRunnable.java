/*
 * Shows the toast_wallpaper_set message as a short toast through the helper's context. Being a
 * Runnable, it can be handed to the UI thread from a background step.
 */
package com.dranelio.ios13.background;

import android.widget.Toast;

import com.phonexi.launcher.ios13.ilauncher.R;

class WallpaperSetToastRunnable implements Runnable {
    final WallpaperHelper wallpaperHelper;

    WallpaperSetToastRunnable(WallpaperHelper wallpaperHelper) {
        this.wallpaperHelper = wallpaperHelper;
    }

    @Override
    public void run() {
        Toast.makeText(wallpaperHelper.context,
                wallpaperHelper.context.getString(R.string.toast_wallpaper_set),
                Toast.LENGTH_SHORT).show();
    }
}
