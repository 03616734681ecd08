/*
 * Calls MainActivity.setFlags again on every system UI visibility change, whatever the new
 * visibility value is.
 */
package com.dranelio.ios13.activity;

import android.view.View;

class MainSystemUiListener implements View.OnSystemUiVisibilityChangeListener {
    final MainActivity activity;

    MainSystemUiListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public void onSystemUiVisibilityChange(int i) {
        this.activity.setFlags();
    }
}
