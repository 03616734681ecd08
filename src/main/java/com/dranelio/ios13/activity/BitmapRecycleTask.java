/*
 * Posted by WallpaperLoadTask to the UI thread, it recycles MainActivity's current bitmap and sets
 * the field to null.
 */
package com.dranelio.ios13.activity;

class BitmapRecycleTask implements Runnable {
    final WallpaperLoadTask loadTask;

    BitmapRecycleTask(WallpaperLoadTask wallpaperLoadTask) {
        this.loadTask = wallpaperLoadTask;
    }

    public void run() {
        if (this.loadTask.activity.bmp != null) {
            this.loadTask.activity.bmp.recycle();
            this.loadTask.activity.bmp = null;
        }
    }
}
