package com.dranelio.ios13.background;

import android.widget.Toast;

import com.phonexi.launcher.ios13.ilauncher.R;

/**
 * Runnable which is executed when wallpaper set to the device fails.
 */
class WallpaperFailureToast implements Runnable {
    /**
     * Wallpaper helper instance
     */
    final WallpaperHelper wallpaperHelper;

    /**
     * Sole constructor to initialize wallpaper helper instance
     *
     * @param wallpaperHelper Wallpaper helper instance
     */
    WallpaperFailureToast(final WallpaperHelper wallpaperHelper) {
        this.wallpaperHelper = wallpaperHelper;
    }

    /**
     * Shows the failure toast
     */
    @Override
    public void run() {
        // WallpaperHelper posts this through runOnUiThread, so the toast is always built on the UI
        // thread, using the helper's context.
        Toast.makeText(wallpaperHelper.context, wallpaperHelper.context.getString(R.string.toast_wallpaper_set_failed), Toast.LENGTH_SHORT).show();
    }
}
