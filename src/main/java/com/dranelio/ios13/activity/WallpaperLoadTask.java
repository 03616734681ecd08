package com.dranelio.ios13.activity;

import android.graphics.drawable.Drawable;
import android.os.Build;

import com.dranelio.ios13.util.AppUtils;

class WallpaperLoadTask implements Runnable {
    final MainActivity this$0;
    final int val$wallpaper;

    WallpaperLoadTask(MainActivity mainActivity, int i) {
        this.this$0 = mainActivity;
        this.val$wallpaper = i;
    }

    /**
     * On API 18 and above the drawable is loaded at density 240. Older versions use the default
     * density.
     */
    public void run() {
        Drawable drawableForDensity;
        if (Build.VERSION.SDK_INT >= 18) {
            drawableForDensity = this.this$0.resources.getDrawableForDensity(this.val$wallpaper, 240);
        } else {
            drawableForDensity = this.this$0.resources.getDrawable(this.val$wallpaper);
        }
        this.this$0.runOnUiThread(new BitmapRecycleTask(this));
        this.this$0.bmp = AppUtils.drawableToBmp(this.this$0, drawableForDensity, -1);
        // If the conversion returns null, the wallpaper is left unchanged.
        if (this.this$0.bmp != null) {
            if (Build.VERSION.SDK_INT >= 19) {
                AppUtils.setMobWallpaper(this.this$0, this.this$0.bmp);
            } else {
                AppUtils.setMobWallpaper(this.this$0, this.this$0.bmp);
            }
        }
    }
}
