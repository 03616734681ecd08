/*
 * A posted task that calls setRequestedOrientation on MainActivity with SCREEN_ORIENTATION_USER,
 * so whatever fixed orientation was requested earlier is replaced when it runs.
 */
package com.dranelio.ios13.activity;

import android.content.pm.ActivityInfo;

/** Hands the screen orientation back to the user's preference after the desktop is arranged. */
class DesktopUserOrientationRunnable implements Runnable {
    final MainActivity activity;

    DesktopUserOrientationRunnable(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void run() {
        // Hands rotation back to the user's own orientation setting.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
    }
}
