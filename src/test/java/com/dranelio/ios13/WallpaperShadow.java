package com.dranelio.ios13;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Rect;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The device's wallpaper service under Robolectric (its own shadow needs a class this Android jar lacks):
 * keeps a copy of the last wallpaper set, since the app recycles the bitmap it hands over.
 */
@Implements(WallpaperManager.class)
public class WallpaperShadow {
    /** The last wallpaper set, or null. */
    public static Bitmap wallpaper;

    @Implementation
    protected int setBitmap(Bitmap bitmap, Rect visibleCropHint, boolean allowBackup, int which) {
        wallpaper = bitmap.copy(Bitmap.Config.ARGB_8888, false);
        return 1;
    }
}
