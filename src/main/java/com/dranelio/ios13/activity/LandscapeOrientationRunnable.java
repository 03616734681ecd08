package com.dranelio.ios13.activity;

import android.content.pm.ActivityInfo;

class LandscapeOrientationRunnable implements Runnable {
    final MainActivity activity;

    LandscapeOrientationRunnable(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void run() {
        // Hands rotation back to the user's own orientation setting.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
    }
}
