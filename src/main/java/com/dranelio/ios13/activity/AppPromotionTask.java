package com.dranelio.ios13.activity;

import java.util.ArrayList;
import java.util.List;

import launcher.utils.BitmapUtils;
import launcher.model.DesktopItem;
import ads.DesktopItemRecord;

/**
 * Runs on the UI thread after AppLoadTask finishes its scan. Publishes the sorted list and, after
 * an install, handles the promoted app.
 */
class AppPromotionTask implements Runnable {
    final AppLoadTask this$1;
    final ArrayList val$sortedAppList;

    AppPromotionTask(AppLoadTask appLoadTask, ArrayList arrayList) {
        this.this$1 = appLoadTask;
        this.val$sortedAppList = arrayList;
    }

    public void run() {
        // appList is refilled in place because startMenuGridAdapter uses it. The adapter may still
        // be null if the start menu was never built.
        this.this$1.this$0.appList.clear();
        this.this$1.this$0.appList.addAll(this.val$sortedAppList);
        if (this.this$1.this$0.startMenuGridAdapter != null) {
            this.this$1.this$0.startMenuGridAdapter.notifyDataSetChanged();
        }
        // Cleared here, on the UI thread, only once the new list is visible.
        this.this$1.this$0.isThreadWorking = false;
        // Runs only if isAppInstall is true (null counts as false) and a promotion package is set.
        if (this.this$1.val$isAppInstall != null && this.this$1.val$isAppInstall.booleanValue() && this.this$1.this$0.promotionAppPkg != null) {
            DesktopItem desktopItem = null;
            // Takes the first non-null entry in apps whose pkg matches.
            for (int i = 0; i < this.this$1.this$0.apps.size(); i++) {
                if (this.this$1.this$0.apps.get(i) != null && this.this$1.this$0.promotionAppPkg.equals(this.this$1.this$0.apps.get(i).pkg)) {
                    desktopItem = new DesktopItem(this.this$1.this$0.apps.get(i).label, "AppIcon", this.this$1.this$0.apps.get(i).pkg, this.this$1.this$0.apps.get(i).info.name, this.this$1.this$0.apps.get(i).isHidden);
                    break;
                }
            }
            if (desktopItem != null) {
                List adItemByPkg = DesktopItemRecord.getAdItemByPkg(desktopItem.pkg);
                // If an ad record exists for this package, it is updated with the installed app
                // and the grid is redrawn.
                if (adItemByPkg.size() > 0) {
                    BitmapUtils.updateDBItem((DesktopItemRecord) adItemByPkg.get(0), desktopItem);
                    this.this$1.this$0.desktopView.refreshAppGrid();
                }
                if (this.this$1.this$0.appIconObj != null) {
                    this.this$1.this$0.startAlarm();
                }
                // Once the promoted app is found, ads are switched off in preferences and its
                // package is saved.
                this.this$1.this$0.editor.putBoolean("isAdEnabled", false);
                this.this$1.this$0.editor.apply();
                this.this$1.this$0.editor.putString("promotionAppPkg", desktopItem.pkg);
                this.this$1.this$0.editor.apply();
            }
        }
    }
}
