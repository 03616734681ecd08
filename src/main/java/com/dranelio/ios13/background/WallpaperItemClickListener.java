/*
 * Opens the tapped wallpaper full screen. It builds the full image URL from the item's path in the
 * activity's photosList and passes it under TAG_SEL_IMAGE. It then starts FullScreenViewActivity
 * for a result with request code 10 and a custom transition.
 */
package com.dranelio.ios13.background;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.phonexi.launcher.ios13.ilauncher.R;

class WallpaperItemClickListener implements AdapterView.OnItemClickListener {
    final BackgroundSelection backgroundSelection;

    WallpaperItemClickListener(BackgroundSelection backgroundSelection) {
        this.backgroundSelection = backgroundSelection;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent i = new Intent(backgroundSelection, FullScreenViewActivity.class);
        String path = backgroundSelection.photosList.get(position).getImage();
        i.putExtra(FullScreenViewActivity.TAG_SEL_IMAGE, "http://203.0.113.10/wallpaper_alex/images/" + path);
        backgroundSelection.startActivityForResult(i, 10);
        backgroundSelection.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }
}
