/*
 * Finishes an app scan on the UI thread: it replaces appList with the sorted apps, refreshes the
 * start menu grid and clears isThreadWorking. After an install, if the promoted package is among
 * apps, its stored ad record is turned into a desktop app icon, the desktop grid is refreshed,
 * isAdEnabled is set to false and the package is saved as promotionAppPkg.
 */
package com.dranelio.ios13.activity;

import java.util.ArrayList;
import java.util.List;

import launcher.utils.BitmapUtils;
import launcher.model.DesktopItem;
import ads.DesktopItemRecord;

class AppPromotionTask implements Runnable {
    final AppLoadTask loadTask;
    final ArrayList sortedAppList;

    AppPromotionTask(AppLoadTask appLoadTask, ArrayList sortedAppList) {
        this.loadTask = appLoadTask;
        this.sortedAppList = sortedAppList;
    }

    public void run() {
        // appList is cleared and refilled rather than replaced, so the grid adapter is notified
        // about the same list object.
        this.loadTask.activity.appList.clear();
        this.loadTask.activity.appList.addAll(this.sortedAppList);
        if (this.loadTask.activity.startMenuGridAdapter != null) {
            this.loadTask.activity.startMenuGridAdapter.notifyDataSetChanged();
        }
        this.loadTask.activity.isThreadWorking = false;
        // isAppInstall is a Boolean, so null is checked first; null or false skips the promotion
        // part.
        if (this.loadTask.isAppInstall != null && this.loadTask.isAppInstall.booleanValue() && this.loadTask.activity.promotionAppPkg != null) {
            DesktopItem desktopItem = null;
            // Only apps is searched, so a promoted app that AppLoadTask left out as hidden is not
            // found here.
            for (int i = 0; i < this.loadTask.activity.apps.size(); i++) {
                if (this.loadTask.activity.apps.get(i) != null && this.loadTask.activity.promotionAppPkg.equals(this.loadTask.activity.apps.get(i).pkg)) {
                    desktopItem = new DesktopItem(this.loadTask.activity.apps.get(i).label, "AppIcon", this.loadTask.activity.apps.get(i).pkg, this.loadTask.activity.apps.get(i).info.name, this.loadTask.activity.apps.get(i).isHidden);
                    break;
                }
            }
            if (desktopItem != null) {
                List adItemByPkg = DesktopItemRecord.getAdItemByPkg(desktopItem.pkg);
                // Only the first ad record stored for the package is updated.
                if (adItemByPkg.size() > 0) {
                    BitmapUtils.updateDBItem((DesktopItemRecord) adItemByPkg.get(0), desktopItem);
                    this.loadTask.activity.desktopView.refreshAppGrid();
                }
                if (this.loadTask.activity.appIconObj != null) {
                    this.loadTask.activity.startAlarm();
                }
                this.loadTask.activity.editor.putBoolean("isAdEnabled", false);
                this.loadTask.activity.editor.apply();
                this.loadTask.activity.editor.putString("promotionAppPkg", desktopItem.pkg);
                this.loadTask.activity.editor.apply();
            }
        }
    }
}
