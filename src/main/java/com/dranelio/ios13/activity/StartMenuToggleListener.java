/*
 * Opens or closes the start menu on click. If the launcher settings panel is showing, it is hidden
 * first and the opening waits 250 ms; otherwise a zero-length MenuCountDownTimer opens the menu at
 * once.
 */
package com.dranelio.ios13.activity;

import android.view.View;

class StartMenuToggleListener implements View.OnClickListener {
    final MainActivityInitializer initializer;

    StartMenuToggleListener(MainActivityInitializer initializer) {
        this.initializer = initializer;
    }

    @Override
    public void onClick(View view) {
        int delayMillis = 0;
        if (this.initializer.mainActivity.ll_launcher_settings.getVisibility() == View.VISIBLE) {
            this.initializer.mainActivity.hideLauncherSettingsMenu();
            delayMillis = 250;
        }
        // Only GONE counts as closed; an INVISIBLE menu goes to hideMenu, and closing never waits
        // for the delay.
        if (this.initializer.mainActivity.startMenu.getVisibility() == View.GONE) {
            new MenuCountDownTimer(this, delayMillis, 100).start();
        } else {
            this.initializer.mainActivity.hideMenu();
        }
    }
}
