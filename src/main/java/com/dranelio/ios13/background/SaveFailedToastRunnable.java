/*
 * Shows the toast_saved_failed message as a short toast through the helper's context. Being a
 * Runnable, it can be posted to the UI thread, where toasts must be shown.
 */
package com.dranelio.ios13.background;

import android.widget.Toast;

import com.phonexi.launcher.ios13.ilauncher.R;

class SaveFailedToastRunnable implements Runnable {
    final WallpaperHelper wallpaperHelper;

    SaveFailedToastRunnable(WallpaperHelper wallpaperHelper) {
        this.wallpaperHelper = wallpaperHelper;
    }

    @Override
    public void run() {
        Toast.makeText(wallpaperHelper.context,
                wallpaperHelper.context.getString(R.string.toast_saved_failed),
                Toast.LENGTH_SHORT).show();
    }
}
