/*
 * Closes the colors screen on click and replaces the exit transition with the left-in and left-out
 * animations.
 */
package com.dranelio.ios13.activity;

import android.view.View;

import com.phonexi.launcher.ios13.ilauncher.R;

class ColorsCloseListener implements View.OnClickListener {
    final ColorsActivity colorsActivity;

    ColorsCloseListener(ColorsActivity colorsActivity) {
        this.colorsActivity = colorsActivity;
    }

    @Override
    public void onClick(View view) {
        this.colorsActivity.finish();
        // This runs right after finish so that the exit uses these animations and not the default
        // ones.
        this.colorsActivity.overridePendingTransition(R.anim.anim_left_in, R.anim.anim_left_out);
    }
}
