/*
 * Last step of sharing, run on the UI thread with the saved file's path. It opens a chooser for an
 * image/jpeg send intent that carries the file as a stream, or shows a failure toast when the path
 * is null, and then dismisses the progress dialog created by FullScreenViewActivity.
 */
package com.dranelio.ios13.background;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.phonexi.launcher.ios13.ilauncher.R;

import java.io.File;

class ShareWallpaperRunnable implements Runnable {
    final PrepareShareRunnable prepareShareRunnable;
    final String path;

    ShareWallpaperRunnable(PrepareShareRunnable prepareShareRunnable, String path) {
        this.prepareShareRunnable = prepareShareRunnable;
        this.path = path;
    }

    @Override
    public void run() {
        try {
            if (path != null) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/jpeg");

                // Versions before N get a plain file URI. N and newer get a FileProvider URI
                // whose authority is the package name plus ".fileprovider", and this must match
                // the provider declared for the app.
                Uri photoURI = Build.VERSION.SDK_INT < Build.VERSION_CODES.N
                        ? Uri.fromFile(new File(path))
                        : FileProvider.getUriForFile(prepareShareRunnable.fullScreenViewActivity, prepareShareRunnable.fullScreenViewActivity.getPackageName() + ".fileprovider",
                        new File(path));
                shareIntent.putExtra(Intent.EXTRA_STREAM, photoURI);


                // A chooser makes the user pick the receiving app each time instead of using a
                // saved default.
                prepareShareRunnable.fullScreenViewActivity.startActivity(Intent.createChooser(shareIntent, "Share Wallpaper!"));
            } else {
                Toast.makeText(prepareShareRunnable.fullScreenViewActivity.getApplicationContext(), prepareShareRunnable.fullScreenViewActivity.getApplicationContext().getString(R.string.toast_wallpaper_shared_failed), Toast.LENGTH_LONG)
                        .show();
            }
        } catch (IllegalArgumentException e) {
            Toast.makeText(prepareShareRunnable.fullScreenViewActivity, prepareShareRunnable.fullScreenViewActivity.getString(R.string.toast_wallpaper_shared_failed), Toast.LENGTH_LONG)
                    .show();
        }
        // Reached after either the share or the toast branch, so the dialog closes once an intent
        // or toast has been issued.
        prepareShareRunnable.progress.dismiss();
    }
}
