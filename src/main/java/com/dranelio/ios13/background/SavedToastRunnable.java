/*
 * Shows a long toast built from toast_saved, with every "#" replaced by a quoted folder path. For
 * example, a gallery named Beach becomes "Pictures/Beach", because DIRECTORY_PICTURES is
 * "Pictures".
 */
package com.dranelio.ios13.background;

import android.os.Environment;
import android.widget.Toast;

import com.phonexi.launcher.ios13.ilauncher.R;

class SavedToastRunnable implements Runnable {
    final WallpaperHelper wallpaperHelper;

    SavedToastRunnable(WallpaperHelper wallpaperHelper) {
        this.wallpaperHelper = wallpaperHelper;
    }

    @Override
    public void run() {
        Toast.makeText(wallpaperHelper.context,
                wallpaperHelper.context.getString(R.string.toast_saved).
                        replace("#", "\"" +
                                Environment.DIRECTORY_PICTURES + "/"
                                + wallpaperHelper.pref.getGalleryName() + "\""),
                Toast.LENGTH_LONG).show();

    }
}
