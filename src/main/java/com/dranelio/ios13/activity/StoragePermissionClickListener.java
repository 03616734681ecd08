package com.dranelio.ios13.activity;

import android.view.View;

import com.dranelio.ios13.util.AppUtils;
import com.phonexi.launcher.ios13.ilauncher.R;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Opens the file explorer, asking for storage permission first when it is missing.
 */
class StoragePermissionClickListener implements View.OnClickListener {
    StoragePermissionClickListener(MainActivityInitializer holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Closes the launcher settings menu so it does not stay open over the explorer.
        if (holder.activity.ll_launcher_settings.getVisibility() == View.VISIBLE)
            holder.activity.hideLauncherSettingsMenu();

        if (!AppUtils.hasPermissions(holder.activity, MainActivity.STORAGE_PERMISSION)) {
            // The permission result reaches the activity under request code 38.
            EasyPermissions.requestPermissions(holder.activity, holder.activity.getString(R.string.rationale_storage),
                                               38, MainActivity.STORAGE_PERMISSION);
        } else {
            holder.activity.fileExplorerClick();
        }
    }

    private final MainActivityInitializer holder;
}
