/*
 * Task run on MainActivity once a picked wallpaper is in place; its only step hands the screen
 * orientation back by requesting SCREEN_ORIENTATION_USER.
 */
package com.dranelio.ios13.activity;

import android.content.pm.ActivityInfo;

/** Hands the screen orientation back to the user's preference after a picked wallpaper is set. */
class WallpaperUserOrientationRunnable implements Runnable {
    /**
     * The activity whose requested orientation is changed when the task runs.
     */
    final MainActivity activity;

    WallpaperUserOrientationRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // USER follows the user's rotation preference, so any orientation requested earlier is
        // released.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
    }
}
