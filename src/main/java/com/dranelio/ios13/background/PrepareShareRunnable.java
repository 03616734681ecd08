/*
 * First step of sharing, run on a worker thread. It writes the bitmap through the activity's
 * WallpaperHelper to a file named ShareWallpaper.jpg, then posts ShareWallpaperRunnable to the UI
 * thread with the returned path; a null path is handled there.
 */
package com.dranelio.ios13.background;

import android.app.ProgressDialog;
import android.graphics.Bitmap;

class PrepareShareRunnable implements Runnable {
    final FullScreenViewActivity fullScreenViewActivity;
    final Bitmap finalBitmap;
    final ProgressDialog progress;

    PrepareShareRunnable(FullScreenViewActivity fullScreenViewActivity, Bitmap finalBitmap, ProgressDialog progress) {
        this.fullScreenViewActivity = fullScreenViewActivity;
        this.finalBitmap = finalBitmap;
        this.progress = progress;
    }

    @Override
    public void run() {
        String path = fullScreenViewActivity.utils.saveToPrivateDirectory(finalBitmap, "ShareWallpaper.jpg");
        fullScreenViewActivity.runOnUiThread(new ShareWallpaperRunnable(this, path));
    }
}
