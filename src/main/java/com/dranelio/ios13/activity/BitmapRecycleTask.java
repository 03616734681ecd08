package com.dranelio.ios13.activity;

class BitmapRecycleTask implements Runnable {
    final WallpaperLoadTask this$1;

    BitmapRecycleTask(WallpaperLoadTask wallpaperLoadTask) {
        this.this$1 = wallpaperLoadTask;
    }

    /**
     * Recycles and drops the held wallpaper bitmap on the UI thread. Does nothing if none is held.
     */
    public void run() {
        if (this.this$1.this$0.bmp != null) {
            this.this$1.this$0.bmp.recycle();
            this.this$1.this$0.bmp = null;
        }
    }
}
