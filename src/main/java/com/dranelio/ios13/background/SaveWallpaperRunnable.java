package com.dranelio.ios13.background;

import android.app.ProgressDialog;
import android.graphics.Bitmap;

import com.dranelio.ios13.util.AppUtils;

import java.io.File;

/**
 * Worker-thread part of saving. It writes the bitmap to the gallery and then has the saved file
 * scanned so it becomes visible.
 */
class SaveWallpaperRunnable implements Runnable {
    final FullScreenViewActivity fullScreenViewActivity;
    final Bitmap finalBitmap;
    final ProgressDialog progress;

    SaveWallpaperRunnable(FullScreenViewActivity fullScreenViewActivity, Bitmap finalBitmap, ProgressDialog progress) {
        this.fullScreenViewActivity = fullScreenViewActivity;
        this.finalBitmap = finalBitmap;
        this.progress = progress;
    }

    @Override
    public void run() {
        String path = fullScreenViewActivity.utils.saveImageToGallary(finalBitmap);
        // A null path skips both the scan and DownloadCompleteRunnable; the helper has already
        // posted the failure toast, and the dialog is closed here.
        if (path != null) {
            AppUtils.scanFiles(fullScreenViewActivity, new File(path));
            fullScreenViewActivity.runOnUiThread(new DownloadCompleteRunnable(this));
        } else {
            progress.dismiss();
        }

    }
}
