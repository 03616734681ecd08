/*
 * Opens the file explorer on click when storage permission is held, and requests the permission
 * otherwise. An open launcher settings menu is closed first.
 */
package com.dranelio.ios13.activity;

import android.view.View;

import com.dranelio.ios13.util.AppUtils;
import com.phonexi.launcher.ios13.ilauncher.R;

import pub.devrel.easypermissions.EasyPermissions;

class StoragePermissionClickListener implements View.OnClickListener {
    StoragePermissionClickListener(MainActivityInitializer initializer) {
        this.initializer = initializer;
    }

    @Override
    public void onClick(View v) {
        if (initializer.activity.ll_launcher_settings.getVisibility() == View.VISIBLE)
            initializer.activity.hideLauncherSettingsMenu();

        // Without the permission, EasyPermissions asks for it with the rationale text and request
        // code 38. The explorer does not open on this click, so its opening depends on where that
        // request code's result is handled.
        if (!AppUtils.hasPermissions(initializer.activity, MainActivity.STORAGE_PERMISSION)) {
            EasyPermissions.requestPermissions(initializer.activity, initializer.activity.getString(R.string.rationale_storage),
                                               38, MainActivity.STORAGE_PERMISSION);
        } else {
            initializer.activity.fileExplorerClick();
        }
    }

    private final MainActivityInitializer initializer;
}
