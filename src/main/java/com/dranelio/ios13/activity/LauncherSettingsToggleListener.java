/*
 * Opens or closes the launcher settings menu on click. If the start menu is showing, it is closed
 * first, so it is shut before the settings menu opens.
 */
package com.dranelio.ios13.activity;

import android.view.View;

class LauncherSettingsToggleListener implements View.OnClickListener {
    LauncherSettingsToggleListener(MainActivityInitializer initializer) {
        this.initializer = initializer;
    }

    @Override
    public void onClick(View v) {
        if (initializer.activity.startMenu.getVisibility() == View.VISIBLE)
            initializer.activity.hideMenu();

        // Only GONE counts as closed, so an INVISIBLE settings menu goes through the hide path
        // rather than being shown.
        if (initializer.activity.ll_launcher_settings.getVisibility() == View.GONE) {
            initializer.activity.showLauncherSettingsMenu();
        } else {
            initializer.activity.hideLauncherSettingsMenu();
        }
    }

    private final MainActivityInitializer initializer;
}
