package com.dranelio.ios13.activity;

import ads.DesktopItemRecord;

class IconsRefreshTask implements Runnable {
    final MainActivity this$0;

    IconsRefreshTask(MainActivity mainActivity) {
        this.this$0 = mainActivity;
    }

    /**
     * Ids are reloaded and icon masks set before the grid is redrawn from them.
     */
    public void run() {
        this.this$0.getIdsArray();
        DesktopItemRecord.setMaskForIcons();
        this.this$0.desktopView.refreshAppGrid();
    }
}
