/*
 * Robolectric shadow of WallpaperManager: setBitmap keeps an immutable ARGB_8888 copy in a static
 * field, and getDrawable wraps that copy or falls back to the system's default wallpaper drawable
 * when nothing has been set yet.
 */
package com.dranelio.ios13;

import android.app.WallpaperManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The device's wallpaper service under Robolectric (its own shadow needs a class this Android jar lacks):
 * keeps a copy of the last wallpaper set, since the app recycles the bitmap it hands over, and hands it back.
 */
@Implements(WallpaperManager.class)
public class WallpaperShadow {
    /** The last wallpaper set, or null. */
    public static Bitmap wallpaper;

    @Implementation
    protected int setBitmap(Bitmap bitmap, Rect visibleCropHint, boolean allowBackup, int which) {
        // The copy is made in ARGB_8888 whatever the source's config, and the false makes it
        // immutable. The field is static, so every WallpaperManager instance in the process sees
        // the same last wallpaper.
        wallpaper = bitmap.copy(Bitmap.Config.ARGB_8888, false);
        // Every call returns the fixed id 1, whatever which and the crop hint say.
        return 1;
    }

    /** The wallpaper set, or the system's default one, as the compositor draws it behind a window that shows it. */
    @Implementation
    protected Drawable getDrawable() {
        Resources system = Resources.getSystem();
        // Each call builds a new BitmapDrawable over the same stored copy. The default wallpaper
        // is used only while the field is null.
        return wallpaper != null ? new BitmapDrawable(system, wallpaper)
                : system.getDrawable(com.android.internal.R.drawable.default_wallpaper, null);
    }
}
