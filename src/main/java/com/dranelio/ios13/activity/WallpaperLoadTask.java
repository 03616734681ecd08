/*
 * Loads a wallpaper drawable resource, turns it into a bitmap on MainActivity and sets that bitmap
 * as the device wallpaper. The old bitmap is recycled by BitmapRecycleTask, which is posted to the
 * UI thread before the new bitmap is assigned.
 */
package com.dranelio.ios13.activity;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;

import com.dranelio.ios13.util.AppUtils;

class WallpaperLoadTask implements Runnable {
    final MainActivity activity;
    final int wallpaper;

    WallpaperLoadTask(MainActivity mainActivity, int wallpaper) {
        this.activity = mainActivity;
        this.wallpaper = wallpaper;
    }

    public void run() {
        Drawable drawableForDensity;
        // From API 18 the high-density version of the resource is loaded; older versions use the
        // default density lookup.
        if (Build.VERSION.SDK_INT >= 18) {
            drawableForDensity = this.activity.resources.getDrawableForDensity(this.wallpaper, DisplayMetrics.DENSITY_HIGH);
        } else {
            drawableForDensity = this.activity.resources.getDrawable(this.wallpaper);
        }
        this.activity.runOnUiThread(new BitmapRecycleTask(this));
        this.activity.bmp = AppUtils.drawableToBmp(this.activity, drawableForDensity, -1);
        // When the conversion gives no bitmap, no wallpaper is set.
        if (this.activity.bmp != null) {
            if (Build.VERSION.SDK_INT >= 19) {
                AppUtils.setMobWallpaper(this.activity, this.activity.bmp);
            } else {
                AppUtils.setMobWallpaper(this.activity, this.activity.bmp);
            }
        }
    }
}
