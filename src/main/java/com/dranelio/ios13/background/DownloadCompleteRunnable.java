/*
 * Runs on the UI thread after a successful save. It sends a broadcast with a wallpaper-downloaded
 * action and a message extra, then dismisses the progress dialog unless the activity is already
 * finishing.
 */
package com.dranelio.ios13.background;

import android.content.Intent;

class DownloadCompleteRunnable implements Runnable {
    final SaveWallpaperRunnable saveWallpaperRunnable;

    DownloadCompleteRunnable(SaveWallpaperRunnable saveWallpaperRunnable) {
        this.saveWallpaperRunnable = saveWallpaperRunnable;
    }

    @Override
    public void run() {
        Intent i = new Intent("android.intent.action.WALLPAPERDOWNLOADED")
                .putExtra("WALLPAPER_CHANGED", "Wallpaper Downloaded Successfully!");
        saveWallpaperRunnable.fullScreenViewActivity.sendBroadcast(i);
        if (!saveWallpaperRunnable.fullScreenViewActivity.isFinishing()) saveWallpaperRunnable.progress.dismiss();
    }
}
