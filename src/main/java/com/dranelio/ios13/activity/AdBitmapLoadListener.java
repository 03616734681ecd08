/*
 * Receives the result of a Picasso image load and gives any usable bitmap to the activity's
 * desktop view as its ad image, then redraws the app grid. Load failures and the placeholder
 * before loading are ignored.
 */
package com.dranelio.ios13.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

class AdBitmapLoadListener implements Target {
    final MainActivity activity;

    AdBitmapLoadListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        // A null bitmap, or one with a zero width or height, is dropped, so the desktop keeps
        // whatever ad bitmap it already had.
        if (bitmap == null || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
            return;
        } else {
            activity.desktopView.adsBitmap = bitmap;
            activity.desktopView.refreshAppGrid();
            return;
        }
    }

    @Override
    public void onBitmapFailed(Drawable drawable) {
    }

    @Override
    public void onPrepareLoad(Drawable drawable) {
    }

}
