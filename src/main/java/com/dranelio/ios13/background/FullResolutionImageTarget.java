/*
 * Picasso target for the full-size image. When the bitmap arrives, it is shown in the zoomable
 * view and stored on the activity for the set, share and save actions, and the spinner is replaced
 * by the three action buttons.
 */
package com.dranelio.ios13.background;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import com.davemorrissey.labs.subscaleview.ImageSource;

class FullResolutionImageTarget implements Target {
    final FullScreenViewActivity fullScreenViewActivity;

    FullResolutionImageTarget(FullScreenViewActivity fullScreenViewActivity) {
        this.fullScreenViewActivity = fullScreenViewActivity;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        fullScreenViewActivity.imageViewTouch.setImage(ImageSource.bitmap(bitmap));
        fullScreenViewActivity.bitmap = bitmap;
        fullScreenViewActivity.pbLoader.setVisibility(View.GONE);
        fullScreenViewActivity.llSetWallpaper.setVisibility(View.VISIBLE);
        fullScreenViewActivity.llShare.setVisibility(View.VISIBLE);
        fullScreenViewActivity.llDownloadWallpaper.setVisibility(View.VISIBLE);

    }

    /**
     * If loading fails, the spinner stays visible and the buttons stay hidden, so no action can
     * run without a bitmap.
     */
    @Override
    public void onBitmapFailed(Drawable errorDrawable) {

    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {

    }
}
