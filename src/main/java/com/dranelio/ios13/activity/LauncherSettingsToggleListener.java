package com.dranelio.ios13.activity;

import android.view.View;

/**
 * Toggles the launcher settings menu. The start menu is closed first, so the two are never open
 * together.
 */
class LauncherSettingsToggleListener implements View.OnClickListener {
    LauncherSettingsToggleListener(MainActivityInitializer holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (holder.activity.startMenu.getVisibility() == View.VISIBLE)
            holder.activity.hideMenu();

        if (holder.activity.ll_launcher_settings.getVisibility() == View.GONE) {
            holder.activity.showLauncherSettingsMenu();
        } else {
            holder.activity.hideLauncherSettingsMenu();
        }
    }

    private final MainActivityInitializer holder;
}
