/*
 * Popup action that starts uninstalling the chosen app, then clears search focus, hides the menu
 * and closes the popup.
 */
package com.dranelio.ios13.activity;

import android.view.View;
import android.widget.PopupWindow;

import com.dranelio.ios13.model.AppItem;

class UninstallAppClickListener implements View.OnClickListener {

    final MainActivity activity;
    final AppItem appDetail;
    final PopupWindow popupWindow;

    UninstallAppClickListener(MainActivity mainActivity, AppItem appItem, PopupWindow popupWindow) {
        activity = mainActivity;
        appDetail = appItem;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View view) {
        // Stores in appToBeDeletedPkg the package of the last entry in apps whose label equals the
        // chosen app's label. Null entries are skipped, and if nothing matches, the previous value
        // stays.
        for (int i = 0; i < activity.apps.size(); i++) {
            if (activity.apps.get(i) != null && activity.apps.get(i).label.equals(appDetail.label)) {
                activity.appToBeDeletedPkg = activity.apps.get(i).pkg;
            }
        }
        // The uninstall uses the chosen app's own package, not the one matched by label.
        activity.uninstallApp(appDetail.pkg);
        activity.searchBar.clearFocus();
        activity.hideMenu();
        popupWindow.dismiss();
    }
}
