/*
 * Builds the launcher's app lists: it queries every activity that answers MAIN with the LAUNCHER
 * category, turns each into an AppItem, and fills MainActivity.apps with the apps to show and
 * allApps with every app. While scanning it also saves in shared preferences the packages that
 * look like the messaging, camera and phone apps. After the last app it sorts apps alphabetically
 * and posts AppPromotionTask to the UI thread, which puts the sorted list on screen. An exception
 * ends the scan and is only printed, so in that case no AppPromotionTask is posted.
 */
package com.dranelio.ios13.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.dranelio.ios13.model.AppItem;
import com.dranelio.ios13.util.AppUtils;

import java.util.ArrayList;
import java.util.Iterator;

class AppLoadTask implements Runnable {
    final MainActivity activity;
    /**
     * Handed on unchanged to AppPromotionTask; only a non-null true there starts the promoted-app
     * handling.
     */
    final Boolean isAppInstall;

    AppLoadTask(MainActivity mainActivity, Boolean isAppInstall) {
        this.activity = mainActivity;
        this.isAppInstall = isAppInstall;
    }

    public void run() {
        try {
            PackageManager packageManager = this.activity.getPackageManager();
            // An existing apps list is cleared in place rather than replaced, while allApps gets a
            // new list on every run.
            if (this.activity.apps != null) {
                this.activity.apps.clear();
            } else {
                this.activity.apps = new ArrayList();
            }
            this.activity.allApps = new ArrayList();
            // Set when the current app is hidden and must be left out; the add step below resets
            // it to false, so it never carries over to the next app.
            boolean skip = false;
            Intent intent = new Intent("android.intent.action.MAIN", null);
            intent.addCategory("android.intent.category.LAUNCHER");
            Iterator it = packageManager.queryIntentActivities(intent, 0).iterator();
            while (true) {
                boolean skipBefore = skip;
                if (it.hasNext()) {
                    ResolveInfo resolveInfo = (ResolveInfo) it.next();
                    AppItem appItem = new AppItem();
                    appItem.label = resolveInfo.loadLabel(packageManager).toString();
                    appItem.pkg = resolveInfo.activityInfo.packageName;
                    appItem.info = resolveInfo.activityInfo;
                    appItem.isSorted = false;
                    skip = skipBefore;
                    // Hidden apps are either left out or only marked, depending on the setting
                    if (!this.activity.isShowHiddenApp) {
                        // Hidden apps are matched by label, not package, so two apps that share a
                        // hidden app's label are both left out.
                        int i = 0;
                        while (true) {
                            if (i >= this.activity.hiddenApps.size()) {
                                break;
                            } else if (this.activity.hiddenApps.get(i).name.equals(appItem.label)) {
                                skip = true;
                                break;
                            } else {
                                i++;
                            }
                        }
                    } else {
                        // With hidden apps shown, the item still goes into apps but is flagged
                        // isHidden.
                        for (int i = 0; i < this.activity.hiddenApps.size(); i++) {
                            if (this.activity.hiddenApps.get(i).name.equals(appItem.label)) {
                                appItem.isHidden = true;
                                break;
                            }
                        }
                    }
                    if (!skip) {
                        this.activity.apps.add(appItem);
                    } else {
                        skip = false;
                    }
                    // allApps receives every item, whether hidden or not.
                    this.activity.allApps.add(appItem);
                    // The first package whose name contains "mms" or "messaging" wins, because
                    // msg_pkg is only written while it is empty; camera and phone below have no
                    // such check, so the last match in query order is kept.
                    if ((resolveInfo.activityInfo.packageName.contains("mms") || resolveInfo.activityInfo.packageName.contains("messaging")) && this.activity.sharedPreferences.getString("msg_pkg", "").isEmpty()) {
                        this.activity.editor.putString("msg_pkg", resolveInfo.activityInfo.packageName);
                        this.activity.editor.apply();
                    }
                    if (resolveInfo.loadLabel(packageManager).toString().toLowerCase().equals("camera")) {
                        this.activity.editor.putString("camera_pkg", resolveInfo.activityInfo.packageName);
                        this.activity.editor.apply();
                    }
                    // Phone is matched by label "phone" or an activity name holding "dialler". Both
                    // the package and the activity name are saved.
                    if (resolveInfo.loadLabel(packageManager).toString().toLowerCase().equals("phone") || resolveInfo.activityInfo.name.toLowerCase().contains("dialler")) {
                        this.activity.editor.putString("phone_pkg", resolveInfo.activityInfo.packageName);
                        this.activity.editor.putString("phone_info", resolveInfo.activityInfo.name);
                        this.activity.editor.apply();
                    }
                } else {
                    // Only apps is sorted and handed over; allApps stays in query order.
                    ArrayList sortAppsAlphabetically = AppUtils.sortAppsAlphabetically(this.activity.apps, false);
                    this.activity.runOnUiThread(new AppPromotionTask(this, sortAppsAlphabetically));
                    return;
                }
            }
        } catch (Exception e) {
            // A failure here leaves apps partly filled and isThreadWorking unchanged, since only
            // AppPromotionTask clears that flag.
            e.printStackTrace();
        }
    }
}
