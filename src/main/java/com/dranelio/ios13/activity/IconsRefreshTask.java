/*
 * Reloads the icon id array, applies the icon mask to the stored desktop items, then refreshes the
 * desktop grid, in that order so the refresh shows the masked icons.
 */
package com.dranelio.ios13.activity;

import ads.DesktopItemRecord;

class IconsRefreshTask implements Runnable {
    final MainActivity activity;

    IconsRefreshTask(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public void run() {
        this.activity.getIdsArray();
        DesktopItemRecord.setMaskForIcons();
        this.activity.desktopView.refreshAppGrid();
    }
}
