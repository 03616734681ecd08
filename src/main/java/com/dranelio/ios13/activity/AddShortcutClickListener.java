/*
 * Popup action that turns the chosen app into a desktop shortcut and then closes the popup. Which
 * DesktopItem constructor is used depends on whether a theme package is set and whether that theme
 * has an icon for this app.
 */
package com.dranelio.ios13.activity;

import android.view.View;
import android.widget.PopupWindow;

import com.dranelio.ios13.model.AppItem;

import launcher.model.DesktopItem;

class AddShortcutClickListener implements View.OnClickListener {

    final MainActivity activity;
    final AppItem appDetail;
    final PopupWindow popupWindow;

    AddShortcutClickListener(MainActivity mainActivity, AppItem appItem, PopupWindow popupWindow) {
        activity = mainActivity;
        appDetail = appItem;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View view) {
        // pkgeName is the active theme package. When it is null, the shortcut is built with the
        // short constructor and carries no theme fields.
        if (activity.pkgeName != null) {
            int iconIndex = activity.getThemeIconIndex(appDetail.pkg);
            // -1 means the theme has no icon for the app.
            if (iconIndex >= 0) {
                // A theme icon was found, so the item carries the theme package, the icon name
                // from themeInfo at that index, and the second flag set to false.
                DesktopItem desktop = new DesktopItem(appDetail.label, "AppIcon",
                        appDetail.pkg, appDetail.info.name, appDetail.isHidden, 0,
                        true, false, activity.pkgeName, activity.themeInfo.get(iconIndex).iconName);
                activity.addShortcut(desktop);
            } else {
                // No theme icon was found, so the item keeps the theme package but gets a null
                // icon name and the second flag set to true.
                DesktopItem desktop = new DesktopItem(appDetail.label, "AppIcon",
                        appDetail.pkg, appDetail.info.name, appDetail.isHidden, 0,
                        true, true, activity.pkgeName, null);
                activity.addShortcut(desktop);
            }
        } else {
            DesktopItem desktop = new DesktopItem(appDetail.label, "AppIcon",
                    appDetail.pkg, appDetail.info.name, appDetail.isHidden, 0);
            activity.addShortcut(desktop);
        }
        popupWindow.dismiss();
    }
}
